/*
 * Tests the lives shop that sells lives for coins, opened from the level map's lives counter. The
 * helper writes lives, coins and the last-lost-life time into the shared GameData preferences,
 * refreshes the counter, taps it and returns the dialog that opens. One test steps the count up to
 * the cap and buys. The other buys with too few coins. Both read the results back from the
 * GameData singleton, so each test seeds its own preferences before the tap.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.Preferences;

import org.junit.jupiter.api.Test;

import app.tutorial.GameData;
import support.Billing;
import support.LevelMap;

/** Lives bought for coins, from the map's lives counter. */
class BuyHeartDialog2Test {

    /** The map with lives and coins as given; the lives counter taken. */
    private static BuyHeartDialog2 openFromLivesCounter(LevelMap map, int lives, int coins) {
        Preferences prefs = GameData.getInstance().prefs;
        // Storing the last-lost-life time as now keeps the seeded lives count as it is while the
        // test runs.
        prefs.putBoolean("initLives", true).putInteger("lives", lives).putInteger("coins", coins)
                .putLong("lastLostLifeTime", System.currentTimeMillis()).flush();
        // The counter is refreshed only after the flush, so it shows the values seeded above.
        map.level().myLifeItem.refresh();
        map.tap(map.level().myLifeItem);
        // Half a second of frames lets the dialog's show animation run before it is looked up.
        map.run(0.5f);
        BuyHeartDialog2 dialog = map.find(BuyHeartDialog2.class);
        assertNotNull(dialog, "the lives counter opens the lives shop");
        return dialog;
    }

    @Test
    void livesCostTwentyCoinsEachAndStopAtEight() {
        LevelMap map = LevelMap.open(5);
        BuyHeartDialog2 dialog = openFromLivesCounter(map, 5, 100);
        // Starting from 5 lives with a cap of 8, the count stops at 3 (5 + 3 = 8). The fourth tap
        // is refused with the toast checked below.
        for (int i = 0; i < 4; i++) {
            map.tap(dialog.view.incrButton);
        }
        assertEquals("3", dialog.view.countLabel.getText().toString());
        assertEquals("[You already have 8 lives]", Billing.toasts(map.stage()).subList(0, 1).toString());
        map.tap(dialog.view.buyButton);
        // The second tap comes while the first purchase is closing the dialog. The totals show
        // only one purchase: 3 lives × 20 coins = 60, and 100 − 60 = 40.
        map.tap(dialog.view.buyButton);
        map.run(1f);
        assertEquals(8, GameData.getInstance().getLives());
        assertEquals(40, GameData.getInstance().getCoins());
        assertNull(dialog.getStage(), "the dialog closes after the purchase");
    }

    @Test
    void tooFewCoinsOpenTheCoinShopOverIt() {
        LevelMap map = LevelMap.open(5);
        // With 19 coins, even one life at 20 coins is out of reach.
        BuyHeartDialog2 dialog = openFromLivesCounter(map, 2, 19);
        map.tap(dialog.view.buyButton);
        map.run(0.5f);
        BuyCoinDialog shop = map.find(BuyCoinDialog.class);
        assertNotNull(shop);
        // The coin shop opens on top, and the lives dialog stays on the same stage, so the player
        // comes back to it.
        assertSame(map.stage(), dialog.getStage(), "the lives shop stays under the coin shop");
        assertEquals(2, GameData.getInstance().getLives());
        assertEquals(19, GameData.getInstance().getCoins());
    }
}
