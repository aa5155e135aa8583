package support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.buildroom.BuildRoomManager;
import cn.lorrolix.screens.LevelScreen;
import config.GameConfig;

/** Build rooms as on a first run: no stored room progress, the room manager made anew. */
public final class Rooms {

    private Rooms() {
    }

    /** The store where BuildRoomManager keeps each room's progress string. */
    public static Preferences store() {
        return Gdx.app.getPreferences(GameConfig.prefsPrefix + "_buildRoom");
    }

    public static void fresh() {
        HeadlessGdx.start();
        store().clear();
        store().flush();
        Fresh.reset(BuildRoomManager.class, "instance");
    }

    /** A room's back button; runs the map until it takes touches again (its entry chain). */
    public static void backToMap(LevelMap map) {
        map.tap(map.actor("back"));
        map.runUntil(() -> map.screen() instanceof LevelScreen && map.screen().isCanTouch(), 5f);
    }
}
