package support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import app.buildroom.BuildRoomManager;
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
}
