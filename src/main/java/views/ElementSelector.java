package views;

import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Actors of the level screen layout that the screen uses directly. */
public final class ElementSelector {
    /** The level background. */
    public Image gameBg;
    /** The glow shown while a partner role is powered. */
    public SpineActor powerBg;
}
