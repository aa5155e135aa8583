/*
 * Drives the map for level 5 until the lucky pack flies in, taps it and checks the dialog it
 * opens. A tap on the buy button, followed by Billing.runPosted, must raise the multiplier to 4.
 * Receiving must then credit the coins once and close the pack.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.tutorial.GameData;
import kotlin.jvm.internal.f_2;
import support.Billing;
import support.LevelMap;

/** The lucky pack that flies over the map while a rewarded ad is ready: double by ad, then receive. */
class LuckyPackDialogTest {

    @AfterEach
    void noAd() {
        // f_2.rewardedAdReady and Billing's state are static, so they outlive the test and are
        // reset here for the tests that follow.
        f_2.rewardedAdReady = false;
        Billing.reset();
    }

    @Test
    void aWatchedAdRaisesTheMultiplierAndReceivingCreditsItsCoinsOnce() {
        Billing.reset();
        LevelMap map = LevelMap.toMenu(5).quiet();
        GameData.getInstance().prefs.remove("lastShowLuckyPackTime");
        map.enter();
        Actor pack = map.actor("luckyPack");
        assertTrue(map.runUntil(() -> pack.isVisible() && pack.getX() > 0, 5f), "the lucky pack flies in");
        map.tap(pack);
        map.run(1f);
        LuckyPackDialog dialog = map.find(LuckyPackDialog.class);
        assertNotNull(dialog);
        int coins = GameData.getInstance().getCoins();

        map.tap(dialog.getView().buyButton);
        Billing.runPosted();
        assertEquals(4, dialog.getMultiplier());
        assertEquals("X 4", dialog.getView().titleLabel.getText().toString());

        map.tap(dialog.getView().confirmButton);
        // Confirm is tapped twice on purpose: the check below expects coins + 4, not coins + 8, so
        // the second tap must credit nothing.
        map.tap(dialog.getView().confirmButton);
        map.run(4f);
        assertEquals(coins + 4, GameData.getInstance().getCoins());
        assertNull(dialog.getStage(), "the pack closes after receiving");
    }
}
