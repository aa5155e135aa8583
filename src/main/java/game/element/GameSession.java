package game.element;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

/** Run-wide values shared by elements. */
public final class GameSession {
    private GameSession() {
    }

    /** Helper actors that found no target and wait on the stage. */
    public static final List<Actor> helperActors = new ArrayList<>();
    /** Score step of vortex bubbles (1 = 10 points). */
    public static int scoreLevel = 1;
}
