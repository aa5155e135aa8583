/*
 * Holds public references to seven labels, six groups, three images and two label buttons. There
 * are no methods, so each field stays null until code elsewhere assigns it.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.LabelButton;

public final class SettingsPanel {
    public Label titleLabel;
    public Label subtitleLabel;

    public Group topGroup;
    public Group midGroup;

    public Group bottomGroup;
    public Group leftGroup;
    public Group rightGroup;
    public Group contentGroup;

    public Image bgImage;
    public Label countLabel;
    public Image iconImage;

    public Image coverImage;
    public LabelButton confirmButton;

    public LabelButton cancelButton;

    public Label valueLabel;
    public Label statusLabel;
    public Label nameLabel;
    public Label hintLabel;
}
