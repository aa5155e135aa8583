package support;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.physics.box2d.Box2D;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import app.tutorial.FbPromoManager;
import app.tutorial.GameData;
import cn.lorrolix.screens.FBLevelScreen;
import kotlin.jvm.internal.f_2;

/**
 * The Facebook-event map opened as aim/BoardGroup opens it after an event level is won: the level
 * is stored as passLevel_FB_003 and the map gets it as positionLevel with autoMoveToNextLevel.
 */
public final class FbMap {

    private FbMap() {
    }

    /** The game started to the menu (quiet map entry), with the event progress and the extra prefs. */
    public static LevelMap toMenu(int passLevelFb, Consumer<Preferences> prefs) {
        reset();
        Box2D.init();
        LevelMap map = LevelMap.toMenu(5).quiet();
        Preferences p = GameData.getInstance().prefs;
        p.putInteger("passLevel_FB_003", passLevelFb);
        prefs.accept(p);
        p.flush();
        return map;
    }

    /** As BoardGroup after a win of the level: the map, its opening and the walk on run. */
    public static LevelMap afterWin(LevelMap map, int level) {
        Map<String, Object> params = new HashMap<>();
        params.put(FBLevelScreen.key_positionLevel, level);
        params.put(FBLevelScreen.key_autoMoveToNextLevel, true);
        map.game.goScreen(FBLevelScreen.class, params);
        map.run(2.5f);
        return map;
    }

    public static LevelMap afterWin(int passLevelFb, Consumer<Preferences> prefs) {
        return afterWin(toMenu(passLevelFb, prefs), passLevelFb);
    }

    public static FBLevelScreen screen(LevelMap map) {
        return (FBLevelScreen) map.screen();
    }

    /** The event singleton and the ad stand-in's flag, back to a first run. */
    public static void reset() {
        Fresh.reset(FbPromoManager.class, "instance");
        f_2.rewardedAdReady = false;
    }
}
