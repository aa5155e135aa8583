/*
 * Tests the reward-reveal dialog on two paths that start from the menu's play button. The first
 * covers rewards due on entering the map: first login, then the VIP daily reward. The second
 * covers the beginner pack bought through the Billing test store. The claim helper compares the
 * reveal's title with the localized key, waits for the close button, taps it and checks that the
 * dialog is gone. Both tests fix the frame time and reset reward and store state afterwards.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.tutorial.GameData;
import cn.lorrolix.entities.BoosterType;
import com.lorrolix.common.LorroLix;
import support.Billing;
import support.FrameTime;
import support.LevelMap;
import support.RewardMap;

/** The reward reveal: the rewards fly out of the box into the player's data; "claim" closes it. */
class LotteryRewardDialogTest {

    @AfterEach
    void reset() {
        RewardMap.reset();
        Billing.reset();
    }

    /** Waits for the claim button of the shown reveal, checks its title and claims. */
    static void claim(LevelMap map, String titleKey) {
        LotteryRewardDialog dialog = map.find(LotteryRewardDialog.class);
        // The title is compared with the localized string, so the check holds in any language.
        assertEquals(LorroLix.localization.getString(titleKey), ((Label) dialog.titleHolder.value).getText().toString());
        // runUntil gives up after 10 seconds and returns false, which fails the test.
        assertTrue(map.runUntil(() -> ((Actor) dialog.animator.closeButton).isVisible(), 10f));
        map.tap((Actor) dialog.animator.closeButton);
        map.run(1.5f);
        assertNull(dialog.getStage());
    }

    @Test
    void theFirstLoginAndTheVipDailyRewardsAreRevealedAndCreditedOnEnteringTheMap() {
        LevelMap map = LevelMap.toMenu(25);
        RewardMap.reset();
        long now = System.currentTimeMillis();
        // Both last-shown times are set to now. The second test leaves the buy-dialog time unset
        // and gets the beginner pack on entering the map.
        GameData.getInstance().preferences.putInteger("guideSeq", 100).putLong("lastShowBuyDialogTime", now)
                .putLong("lastShowLuckyPackTime", now).putBoolean("first_login_reward", true).putInteger("vip", 1).flush();
        // The frame time is fixed before play is tapped, so the frames that follow advance by a
        // fixed step.
        FrameTime.set(LevelMap.FRAME);
        map.tap(map.<Actor>actor("play"));
        map.run(1f);

        // The first-login reward gives 100 coins, more than 29 minutes of unlimited lives, and
        // turns its flag off.
        claim(map, "vstring/title_first_login_reward");
        assertEquals(100, GameData.getInstance().getCoins());
        assertTrue(GameData.getInstance().getUnlimitedLifeEndTime() > now + 29 * 60_000L);
        assertFalse(GameData.getInstance().getBoolean("first_login_reward", true));

        map.run(0.5f);
        // The VIP daily reward adds 50 coins (100 + 50 = 150) and one bomb and one vertical
        // booster, and stores today as its date.
        claim(map, "vstring/vip_daily_reward");
        assertEquals(150, GameData.getInstance().getCoins());
        assertEquals(1, GameData.getInstance().getBooster(BoosterType.boosterBomb));
        assertEquals(1, GameData.getInstance().getBooster(BoosterType.boosterVertical));
        assertEquals(RewardMap.day(0), GameData.getInstance().preferences.getString("vipRewardDate"));
    }

    @Test
    void theBeginnerPackRewardsAreRevealedAndCreditedAfterThePurchase() {
        LevelMap map = LevelMap.toMenu(25);
        RewardMap.reset();
        // The store pays before the buy tap, so the purchase succeeds.
        Billing.paid();
        GameData.getInstance().preferences.putInteger("guideSeq", 100)
                .putLong("lastShowLuckyPackTime", System.currentTimeMillis()).flush();
        FrameTime.set(LevelMap.FRAME);
        map.tap(map.<Actor>actor("play"));
        map.run(1f);
        BeginnerPackDialog pack = map.find(BeginnerPackDialog.class);
        map.tap((Actor) pack.findActor("buy"));
        Billing.runPosted();
        map.run(0.5f);

        // The coin rewards in the pack's list are summed. The wallet must equal this sum after the
        // reveal.
        int coins = 0;
        for (Object o : pack.rewards) {
            app.reward.RewardItem item = (app.reward.RewardItem) o;
            coins += item.type == cn.lorrolix.reward.RewardType.coin ? item.count : 0;
        }
        assertTrue(coins > 0);
        // The reveal is looked up inside the condition, because it appears only after the purchase
        // callback.
        assertTrue(map.runUntil(() -> ((Actor) map.find(LotteryRewardDialog.class).animator.closeButton).isVisible(), 10f));
        LotteryRewardDialog reveal = map.find(LotteryRewardDialog.class);
        map.tap((Actor) reveal.animator.closeButton);
        map.run(2f);
        assertEquals(coins, GameData.getInstance().getCoins());
        // The user's beginner-pack count becomes 1 after the purchase.
        assertEquals(1, GameData.getInstance().getUser().user.getBeginnerPack().intValue());
        assertNull(pack.getStage(), "the pack dialog closes with the reveal");
    }
}
