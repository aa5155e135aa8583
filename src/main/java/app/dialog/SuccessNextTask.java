package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LevelScreen;

import java.util.HashMap;

/**
 * Leaves the won level for the level map, opened at the level just played; when that level was
 * the newest one passed, the map moves the head on to the next level and offers it.
 */
public final class SuccessNextTask implements Runnable {
    public final SuccessDialog dialog;

    public SuccessNextTask(SuccessDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put(LevelScreen.key_positionLevel, dialog.levelState.state.levelNumber);
        params.put(LevelScreen.key_autoMoveToNextLevel, true);
        GameHolder.get().goScreen(LevelScreen.class, params);
    }
}
