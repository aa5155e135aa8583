/*
 * Holds public references to three labels, an icon image, three groups and a LabelButton; it has
 * no logic, and each field starts null until assigned.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.LabelButton;

public final class BadgePanel {

    public Label levelLabel;
    public Label titleLabel;
    public Label valueLabel;
    public Image iconImage;
    public Group leftGroup;
    public Group rightGroup;
    public Group stripGroup;
    public LabelButton button;
}
