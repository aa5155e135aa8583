package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holds the actors of one booster slot of the in-game booster panel; the slot fills the fields.
 */
public final class BoosterWidgets {
    public Label label;
    public Group numGroup;
    public Image boosterImg;
    public Image numBg;
    public Image selectBg;
    public ImageButton addButton;
    public ImageButton lockedButton;
}
