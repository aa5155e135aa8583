package support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import cn.lorrolix.BubbleGame;

/** Starts the game as the launcher does and plays it: frames, taps in stage coordinates, keys. */
public final class GameDriver {

    private GameDriver() {
    }

    /** A new game, created as the launcher creates it; it shows the logo screen. */
    public static BubbleGame start() {
        BubbleGame game = new BubbleGame();
        game.create();
        return game;
    }

    /** Renders frames until the game shows a screen of the given class (at most 600 frames). */
    public static Screen runUntil(BubbleGame game, Class<?> screenClass) {
        for (int i = 0; i < 600 && !screenClass.isInstance(game.getScreen()); i++) {
            game.render();
        }
        return game.getScreen();
    }

    /** Renders the given number of frames of 1/60 s each. */
    public static void frames(BubbleGame game, int count) {
        for (int i = 0; i < count; i++) {
            game.getScreen().render(1 / 60f);
        }
    }

    /**
     * A tap at the middle of the actor, in stage coordinates: the touch goes to whatever actor of
     * the stage is hit there (a dialog above takes it) and bubbles up from it.
     */
    public static void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
        tap(actor.getStage(), p.x, p.y);
    }

    public static void tap(Stage stage, float x, float y) {
        Actor target = stage.hit(x, y, true);
        if (target == null) {
            return;
        }
        for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
            InputEvent event = new InputEvent();
            event.setStage(stage);
            event.setType(type);
            event.setStageX(x);
            event.setStageY(y);
            event.setPointer(0);
            event.setButton(Input.Buttons.LEFT);
            target.fire(event);
        }
    }

    /** The Android back key, as the screen's input receives it. */
    public static void back() {
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
    }

    /** The first actor of the given class on the stage, or null. */
    public static <T extends Actor> T find(Stage stage, Class<T> type) {
        for (Actor actor : stage.getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /** The first actor of the given class anywhere in the group, or null. */
    public static <T extends Actor> T findIn(Group group, Class<T> type) {
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Group) {
                T found = findIn((Group) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
