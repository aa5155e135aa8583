package util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.anim.AnimationSet;
import app.anim.ParticleActor;
import app.ui.widgets.DialogBox;

/**
 * One-shot visual effects at a point. A name with a '/' ("game/cheer") is a Spine skeleton that
 * plays one animation (by default "explode") once, optionally in a skin, and then removes
 * itself; a plain name ("soapExplode") is a particle effect (see {@link AnimationSet}) that
 * removes itself when it ends. The point is in the coordinates of the stage or group the effect
 * is added to; the skeleton's origin (bottom centre) is put there.
 */
public final class EffectPlayer {

    public static final String DEFAULT_ANIMATION = "explode";

    private EffectPlayer() {
    }

    /** Plays the skeleton's animation once at (x, y) on the stage. */
    public static Actor play(String path, float scale, String skin, String animation, float x, float y, Stage stage) {
        return play(path, scale, skin, animation, x, y, stage.getRoot(), null);
    }

    /**
     * Plays the skeleton's animation once at (x, y) in the parent; then the callback runs (when
     * not null) and the effect removes itself.
     */
    public static Actor play(String path, float scale, String skin, String animation, float x, float y,
            Group parent, Runnable onEnd) {
        DialogBox box = new DialogBox(path, scale, skin, animation, onEnd);
        box.setPosition(x, y);
        parent.addActor(box);
        return box;
    }

    /** Plays the named effect at (x, y) on the stage. */
    public static Actor play(String name, float x, float y, Stage stage) {
        if (name.indexOf('/') >= 0) {
            return play(name, 1f, null, DEFAULT_ANIMATION, x, y, stage);
        }
        ParticleActor actor = new ParticleActor(new AnimationSet.AnimationKey(name));
        actor.setPosition(x, y);
        stage.addActor(actor);
        return actor;
    }

    public static Actor playEffect(String path, float scale, String skin, String animation, float x, float y,
            Stage stage) {
        return play(path, scale, skin, animation, x, y, stage);
    }

    public static Actor playEffect(String path, float scale, String skin, String animation, float x, float y,
            Group parent, Runnable onEnd) {
        return play(path, scale, skin, animation, x, y, parent, onEnd);
    }

    public static Actor playEffectAt(String path, float scale, String skin, String animation, float x, float y,
            Stage stage) {
        return play(path, scale, skin, animation, x, y, stage);
    }

    public static Actor playAnimation(String path, float scale, String skin, String animation, float x, float y,
            Stage stage) {
        return play(path, scale, skin, animation, x, y, stage);
    }

    public static Actor playEffect(String name, float x, float y, Stage stage) {
        return play(name, x, y, stage);
    }

    public static Actor playAt(String name, float x, float y, Stage stage) {
        return play(name, x, y, stage);
    }

    public static Actor playNamed(String name, float x, float y, Stage stage) {
        return play(name, x, y, stage);
    }

    public static Actor playLooped(String name, float x, float y, Stage stage) {
        return play(name, x, y, stage);
    }
}
