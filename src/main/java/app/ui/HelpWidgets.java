package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Holds the actors of the help dialog; the dialog fills the fields.
 */
public final class HelpWidgets {
    public Label infoLabel;
    public Label titleLabel;
    public Group pointerGroup;
    public Image image;
    public ImageButton next;
    public ImageButton prev;
}
