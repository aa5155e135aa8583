/*
 * Holds public widget references: four labels, a label button, left and right groups and images,
 * two more labels, a textured progress bar and a spine actor. There are no methods, so each field
 * stays null until assigned elsewhere.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import app.ui.widgets.TexturedProgressBar;

public final class InfoPanel {
    public Label titleLabel;
    public Label nameLabel;
    public Label valueLabel;
    public LabelButton actionButton;
    public Group leftGroup;
    public Group rightGroup;
    public Image leftImage;
    public Image rightImage;
    public Label noteLabel;
    public Label hintLabel;
    public TexturedProgressBar coinWidget;
    public SpineActor slotWidget;
}
