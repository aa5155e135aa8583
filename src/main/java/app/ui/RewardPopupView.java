/*
 * Holds a reward popup's two buttons, three labels, two images and five groups as public fields;
 * nothing in this class assigns them, so each starts null.
 */
package app.ui;

import app.ui.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class RewardPopupView {
    public LabelButton firstButton;
    public Label primaryLabel;
    public Label secondaryLabel;
    public Label tertiaryLabel;
    public Group leftGroup;
    public Group rightGroup;
    public Group topGroup;
    public Group bottomGroup;
    public Image leftImage;
    public Image rightImage;
    public LabelButton secondButton;
    public Group centerGroup;
}
