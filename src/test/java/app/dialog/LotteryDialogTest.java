/*
 * Tests the free-coins lottery on map 25, starting from four past draws. Without a ready ad,
 * tapping the button opens nothing. With one, the dialog opens, but the cards stay locked until an
 * extra button is tapped and its posted callback runs. Each pick credits the card's value and
 * raises the stored draw count. The play button closes the dialog.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.tutorial.GameData;
import button.FreeCoinsButton;
import kotlin.jvm.internal.f_2;
import support.Billing;
import support.LevelMap;
import support.RewardMap;

/** The free-coins lottery: an ad enables a pick, the picked card's coins are credited, the tier advances. */
class LotteryDialogTest {

    @AfterEach
    void reset() {
        RewardMap.reset();
    }

    static int times() {
        return GameData.getInstance().preferences.getInteger("lotteryTimes");
    }

    @Test
    void anAdEnablesAPickWhoseCoinsAreCreditedAndTheNextDrawPaysTheNextTier() {
        // lotteryRewards.xml: draw 5 pays 100 coins, draw 6 pays 50.
        LevelMap map = RewardMap.open(25, p -> p.putInteger("lotteryTimes", 4));
        // The ad flag is still unset here.
        map.tap(map.find(FreeCoinsButton.class));
        map.run(1f);
        assertNull(map.find(LotteryDialog.class), "no dialog without an ad");

        f_2.rewardedAdReady = true;
        map.tap(map.find(FreeCoinsButton.class));
        map.run(1f);
        LotteryDialog dialog = map.find(LotteryDialog.class);
        // A card tapped before any ad pays nothing.
        map.tap(dialog.items.get(4));
        map.run(1f);
        assertEquals(0, GameData.getInstance().getCoins(), "no pick before the ad");

        // The ad callback from the third extra runs first, then card 4 is picked. Draw 5 pays 100
        // and the count goes from 4 to 5.
        map.tap(dialog.ui.thirdExtra);
        Billing.runPosted();
        map.tap(dialog.items.get(4));
        // Six seconds cover the card reveal and the coin credit.
        map.run(6f);
        assertEquals(100, dialog.items.get(4).value);
        assertEquals(100, GameData.getInstance().getCoins());
        assertEquals(5, times());
        assertTrue(dialog.ui.contentGroup.isVisible(), "again? is asked");

        // "Again" needs another ad. Draw 6 pays 50, so 100 + 50 = 150, and the count reaches 6.
        map.tap(dialog.ui.fifthExtra);
        Billing.runPosted();
        map.tap(dialog.items.get(0));
        map.run(6f);
        assertEquals(150, GameData.getInstance().getCoins());
        assertEquals(6, times());

        map.tap(dialog.ui.playButton);
        map.run(1f);
        assertNull(map.find(LotteryDialog.class));
    }
}
