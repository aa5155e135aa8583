package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holds the actors of the Facebook-event level screen; the screen fills the fields.
 */
public final class FBScreenUi {
    public Label timeLabel;
    public Group scrollGroup;
    public Group timeGroup;
    public Group titleGroup;
    public ImageButton closeButton;
}
