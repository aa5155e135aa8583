/*
 * Opens the beginner pack from map level 5 and buys it twice through the Billing support class.
 * The first try has no paid answer and must show a failure toast and change nothing. The second
 * comes after Billing.paid and must reveal the rewards, set the pack flag to 1 and add the
 * rewards' coins.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.reward.RewardUtil;
import app.tutorial.GameData;
import cn.lorrolix.reward.RewardType;
import support.Billing;
import support.LevelMap;

/** The beginner pack, from the map's side button: unpaid it stays unbought; paid it is marked and revealed. */
class BeginnerPackDialogTest {

    /**
     * Resets Billing after each test, so a paid state does not carry into the next test.
     */
    @AfterEach
    void resetStore() {
        Billing.reset();
    }

    @Test
    void thePackIsMarkedAndItsRewardsGrantedOnlyWhenPaid() {
        LevelMap map = LevelMap.open(5);
        Billing.install();
        GameData data = GameData.getInstance();
        int coins = data.getCoins();
        map.tap(map.level().btnBeginnerPack);
        map.run(0.5f);
        BeginnerPackDialog dialog = map.find(BeginnerPackDialog.class);
        assertNotNull(dialog);

        map.tap(dialog.views.confirmButton);
        // runPosted delivers the purchase answer, and the short run after it lets the toast reach
        // the stage.
        Billing.runPosted();
        map.run(0.1f);
        assertEquals("[Purchase failed]", Billing.toasts(map.stage()).toString());
        assertFalse(dialog.purchasing);
        assertEquals(Touchable.enabled, dialog.views.confirmButton.getTouchable());
        assertNotEquals(Integer.valueOf(1), data.getUser().user.getBeginnerPack());
        assertEquals(coins, data.getCoins());

        Billing.paid();
        map.run(2f);
        map.tap(dialog.views.confirmButton);
        Billing.runPosted();
        LotteryRewardDialog reveal = map.find(LotteryRewardDialog.class);
        assertNotNull(reveal, "the rewards are revealed");
        // The claim button shows only after the reveal has played, so the test waits up to 10 s
        // for it.
        Actor claim = (Actor) reveal.animator.closeButton;
        assertTrue(map.runUntil(claim::isVisible, 10f));
        map.tap(claim);
        map.run(3f);
        assertEquals(Integer.valueOf(1), data.getUser().user.getBeginnerPack());
        // The expected balance is the starting coins plus the coin total that countReward finds in
        // RewardUtil.createRewards.
        assertEquals(coins + RewardUtil.countReward(RewardUtil.createRewards(), RewardType.coin), data.getCoins());
        assertNull(dialog.getStage(), "the pack dialog closes with the reveal");
    }
}
