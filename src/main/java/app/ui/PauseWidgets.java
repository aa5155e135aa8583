package app.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.ui.widgets.LabelButton;

/**
 * Holds the actors of the pause dialog; the dialog fills the fields.
 */
public final class PauseWidgets {
    public Image life;
    public Image musicOff;
    public Image musicOn;
    public Image soundOff;
    public Image soundOn;
    public ImageButton close;
    public LabelButton quit;
    public LabelButton resume;
}
