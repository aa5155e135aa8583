/*
 * Tests the saving-coin jar dialog on map 20. The jar is filled to BuyCoinType.savingCoin.count
 * and the wallet holds 7 coins. The jar is bought first with the store failing, then with it
 * paying. The store is reset after each test.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.menu.UnlockableButton;
import app.tutorial.GameData;
import cn.lorrolix.entities.BuyCoinType;
import support.Billing;
import support.LevelMap;

/** The saving-coin jar, from the map's saving-coins button, bought out only when paid. */
class CoinPurchaseDialogTest {

    @AfterEach
    void resetStore() {
        Billing.reset();
    }

    @Test
    void theFullJarMovesToTheWalletOnlyWhenPaid() {
        LevelMap map = LevelMap.open(20);
        Billing.install();
        GameData data = GameData.getInstance();
        int jar = BuyCoinType.savingCoin.count;
        // The jar is set to the full amount and the button state is refreshed, so the button opens
        // the buy dialog.
        data.prefs.putInteger("savingCoins", jar).putInteger("coins", 7).flush();
        UnlockableButton button = map.actor("savingCoins");
        button.refreshState();
        map.tap(button);
        map.run(0.5f);
        CoinPurchaseDialog dialog = map.find(CoinPurchaseDialog.class);
        assertNotNull(dialog);

        // The failed purchase leaves both the wallet and the jar unchanged.
        map.tap(dialog.buyButton);
        Billing.runPosted();
        map.run(0.1f);
        assertEquals("[Something went wrong, please try again]", Billing.toasts(map.stage()).toString());
        assertEquals(7, data.getCoins());
        assertEquals(jar, data.getSavingCoins());

        Billing.paid();
        map.run(2f);
        map.tap(dialog.buyButton);
        Billing.runPosted();
        map.run(2f);
        // The paid purchase moves the whole jar into the wallet (7 + jar) and empties the jar.
        assertEquals(7 + jar, data.getCoins());
        assertEquals(0, data.getSavingCoins());
        assertNull(dialog.getStage());
    }
}
