/*
 * Holds public references to seven labels, one image, two image buttons and two label buttons,
 * with no methods, so each stays null until code elsewhere assigns it.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.LabelButton;

public final class ResultPanel2 {
    public Image iconImage;
    public Label challengeLevelLabel;
    public Label subtitleLabel;
    public Label valueLabel;
    public Label passLevelLabel;
    public Label countLabel;
    public Label scoreLabel;
    public Label totalLabel;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public LabelButton primaryButton;
    public LabelButton secondaryButton;
}
