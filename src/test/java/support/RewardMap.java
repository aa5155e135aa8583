package support;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

import app.tutorial.DailyRewardManager;
import app.tutorial.GameData;
import app.tutorial.WeeklyCheckInManager;
import kotlin.jvm.internal.f_2;

/**
 * The level map of a returning player who passed the given levels, with the entry chain quiet
 * (tutorial done, no shop offers, no lucky pack) unless the extra prefs say otherwise; the map is
 * opened through the menu's play button.
 */
public final class RewardMap {

    private RewardMap() {
    }

    public static LevelMap open(int passLevel, Consumer<Preferences> prefs) {
        reset();
        LevelMap map = LevelMap.toMenu(passLevel);
        long now = System.currentTimeMillis();
        Preferences p = GameData.getInstance().preferences;
        p.putInteger("guideSeq", 100).putLong("lastShowBuyDialogTime", now).putLong("lastShowLuckyPackTime", now);
        prefs.accept(p);
        p.flush();
        map.tap(map.<Actor>actor("play"));
        map.run(3f);
        return map;
    }

    /** The singletons and stand-in flags these tests touch, back to a first run. */
    public static void reset() {
        f_2.rewardedAdReady = false;
        if (com.badlogic.gdx.Gdx.graphics != null) {
            FrameTime.set(0f);
        }
        Fresh.reset(WeeklyCheckInManager.class, "instance");
        Fresh.reset(DailyRewardManager.class, "instance");
    }

    /** The date yyyyMMdd of today plus the given days. */
    public static String day(int plusDays) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + plusDays * 86400000L));
    }
}
