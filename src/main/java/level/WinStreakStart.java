package level;

import app.game.level.GameLevelController;
import cn.lorrolix.match3.core.enums.ElementType;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;

/**
 * Win-streak opening: the aircraft drops one reward bubble per streak level (bomb, horizontal,
 * vertical, then tint) into the board, then the callback continues the level start.
 */
public final class WinStreakStart implements Runnable {
    public final GameLevelController controller;
    public final Callback callback;

    /** Runs when the opening is over. */
    public interface Callback extends Runnable {
    }

    public WinStreakStart(GameLevelController controller, Callback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void run() {
        ElementType[] rewards = {ElementType.bomb, ElementType.horizontal, ElementType.vertical, ElementType.tint};
        int count = Math.min(Math.max(controller.state.levelData.getWinStreakLevels(), 0), rewards.length);
        float cx = controller.stage.getWidth() / 2f;
        float cy = controller.stage.getHeight() - 200f;
        HashMap<ElementType, Vector2> map = new HashMap<>();
        for (int i = 0; i < count; i++) {
            map.put(rewards[i], new Vector2(cx + (i - (count - 1) / 2f) * 80f, cy));
        }
        controller.passActor.playWinStreakAnimation(map, callback);
    }
}
