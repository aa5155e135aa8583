/*
 * Checks the map's top bar against saved preferences: lives come back over time from the stored
 * loss time, unlimited lives swap the count for a countdown, and taps on the lives and coins items
 * open their shops. Each test writes GameData preferences between LevelMap.toMenu(...).quiet() and
 * enter(), so the screen reads them when it is built. Frames are then driven with run, and the
 * item labels and visibility are read back.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Preferences;

import org.junit.jupiter.api.Test;

import app.dialog.BuyCoinDialog;
import app.dialog.BuyHeartDialog2;
import app.hud.LifeItem;
import app.tutorial.GameData;
import support.LevelMap;

/** The map's top bar: lives, coins and stars. */
class LevelScreenHudTest {

    /**
     * One minute in milliseconds, used to back-date or push forward the stored times.
     */
    private static final long MINUTE = 60_000L;

    @Test
    void livesComeBackOneEvery15MinutesUpTo8AndUnlimitedLivesShowTheirTimeInstead() {
        LevelMap map = LevelMap.toMenu(3).quiet();
        Preferences prefs = GameData.getInstance().prefs;
        long now = System.currentTimeMillis();
        // Worked case: 5 lives and a loss 31 minutes ago. Two 15-minute steps give 7 lives with 1
        // minute over, so the stored time moves on to now - 1 minute. The next life is then 14
        // minutes away, shown as 14:00 or 13:5x.
        prefs.putBoolean("initLives", true).putInteger("lives", 5).putLong("lastLostLifeTime", now - 31 * MINUTE).flush();
        map.enter();
        LifeItem lives = (LifeItem) map.level().myLifeItem;
        assertEquals(7, GameData.getInstance().getLives());
        assertEquals("7", lives.countLabel.getText().toString());
        assertTrue(lives.timeLabel.getText().toString().matches("1[34]:[0-5]\\d"));
        assertEquals(now - MINUTE, prefs.getLong("lastLostLifeTime", 0));

        // Back-dating by an hour would add four lives to 7, but the count stops at 8 and the full
        // label shows.
        prefs.putLong("lastLostLifeTime", now - 60 * MINUTE).flush();
        lives.refresh();
        map.run(0.1f);
        assertEquals(8, GameData.getInstance().getLives());
        assertTrue(lives.fullLabel.isVisible());

        map = LevelMap.toMenu(3).quiet();
        // Written before enter so the item is built in unlimited mode. With 10 minutes left, the
        // countdown reads 10:00 or 9:5x.
        GameData.getInstance().prefs.putLong("unlimitedLifeExpireTime", System.currentTimeMillis() + 10 * MINUTE).flush();
        map.enter();
        lives = (LifeItem) map.level().myLifeItem;
        assertTrue(lives.unlimitedIcon.isVisible());
        assertFalse(lives.countLabel.isVisible());
        assertTrue(lives.timeLabel.getText().toString().matches("(9:[0-5]\\d|10:00)"));
        // run out: the next refresh shows the count again and the counter clears the time
        GameData.getInstance().prefs.putLong("unlimitedLifeExpireTime", System.currentTimeMillis() - 1).flush();
        lives.refresh();
        map.run(0.1f);
        assertFalse(lives.unlimitedIcon.isVisible());
        assertEquals(0L, GameData.getInstance().getUnlimitedLifeExpireTime());
    }

    @Test
    void tapsOnLivesAndCoinsOpenTheShopsAndTheStarsShowTheirTotal() {
        LevelMap map = LevelMap.toMenu(3).quiet();
        GameData.getInstance().prefs.putBoolean("initLives", true).putInteger("lives", 5)
                .putLong("lastLostLifeTime", System.currentTimeMillis()).putInteger("coins", 340)
                .putInteger("stars", 27).flush();
        map.enter();
        LevelScreen screen = map.level();
        assertEquals("27", screen.myStarItem.countLabel.getText().toString());
        assertEquals("340", screen.myCoinItem.countLabel.getText().toString());
        // The group's x is saved before the tap: the heart shop moves it 300 to the left, and
        // closing the shop must bring it back.
        float left = screen.getUi().leftGroup.getX();

        map.tap(screen.myLifeItem);
        map.run(0.5f);
        BuyHeartDialog2 hearts = map.top(BuyHeartDialog2.class);
        assertNotNull(hearts);
        assertEquals(left - 300f, screen.getUi().leftGroup.getX(), 0.01f);
        map.close(hearts);
        assertEquals(left, screen.getUi().leftGroup.getX(), 0.01f);

        map.tap(screen.myCoinItem);
        map.run(0.5f);
        assertNotNull(map.top(BuyCoinDialog.class));
    }
}
