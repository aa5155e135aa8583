/*
 * Tests the event lives shop in one run. The game goes from the menu to the event level screen at
 * position 1. The test seeds event lives and coins, then opens the dialog from the event lives
 * counter. It first takes the too-few-coins path, closes the coin shop, raises the coins and buys.
 * The same dialog instance stays open across both steps.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import app.hud.FbLifeItem;
import app.tutorial.GameData;
import cn.lorrolix.screens.FBLevelScreen;
import support.Billing;
import support.LevelMap;

/** Facebook-event lives, from the event map's lives counter: too few coins open the coin shop; up to 5 lives. */
class BuyHeartDialogTest {

    @Test
    void tooFewCoinsOpenTheShopThenLivesCostTwentyEachUpToFive() {
        LevelMap map = LevelMap.toMenu(5);
        // The event screen is entered with the level position passed as a screen parameter.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("positionLevel", 1);
        map.game.goScreen(FBLevelScreen.class, params);
        map.run(1f);
        Preferences prefs = GameData.getInstance().prefs;
        // 1 event life and 19 coins: one life at 20 coins can't be afforded.
        prefs.putBoolean("initFBLives", true).putInteger("fbLives", 1).putInteger("coins", 19)
                .putLong("lastLostFBLifeTime", System.currentTimeMillis()).flush();
        FbLifeItem lives = map.find(FbLifeItem.class);
        lives.refresh();
        map.tap(lives);
        map.run(0.5f);
        BuyHeartDialog dialog = map.find(BuyHeartDialog.class);
        assertNotNull(dialog, "the lives counter opens the lives shop");

        map.tap(dialog.getView().buyButton);
        map.run(0.5f);
        BuyCoinDialog shop = map.find(BuyCoinDialog.class);
        assertNotNull(shop, "too few coins: the coin shop opens over it");
        // The failed buy spends nothing and adds no life.
        assertEquals(1, GameData.getInstance().getFbLives());
        assertEquals(19, GameData.getInstance().getCoins());
        map.tap(shop.closeButton);
        map.run(1f);
        assertNull(shop.getStage());

        // Coins are raised while the dialog is open. The next buy reads the stored coins at the
        // moment of the tap.
        prefs.putInteger("coins", 100).flush();
        // From 1 life with a cap of 5, five taps stop at 4. Then 4 × 20 = 80 coins, and 100 − 80 =
        // 20 remain.
        for (int i = 0; i < 5; i++) {
            map.tap(dialog.getView().incrButton);
        }
        assertEquals("4", dialog.getView().countLabel.getText().toString());
        map.tap(dialog.getView().buyButton);
        // The repeated tap doesn't buy a second time; the totals reflect a single purchase.
        map.tap(dialog.getView().buyButton);
        map.run(1f);
        assertEquals(5, GameData.getInstance().getFbLives());
        assertEquals(20, GameData.getInstance().getCoins());
        assertNull(dialog.getStage());
    }
}
