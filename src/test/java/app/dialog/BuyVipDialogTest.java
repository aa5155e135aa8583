/*
 * Tests the VIP offer opened from the map's VIP button, with the Billing test store installed.
 * Tapping the plan cover while the store fails leaves the player without VIP. Tapping the hint
 * label restores purchases. Tapping the cover again after the store is set to pay grants VIP. Two
 * static values are saved when the test instance is built and written back after each test,
 * together with the store reset, so changes to them don't carry over.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.tutorial.DailyRewardManager;
import app.tutorial.VipManager;
import cn.lorrolix.entities.BuyCoinType;
import support.Billing;
import support.LevelMap;

/** The VIP offer, from the map's side button: week plan, restore. */
class BuyVipDialogTest {

    /**
     * These are captured when the instance is built, before any test body runs.
     */
    private final int savingCoinCount = BuyCoinType.savingCoin.count;
    private final int sessionLimit = DailyRewardManager.sessionLimit;

    @AfterEach
    void reset() {
        Billing.reset();
        BuyCoinType.savingCoin.count = savingCoinCount;
        DailyRewardManager.sessionLimit = sessionLimit;
    }

    @Test
    void onlyAPaidPlanMakesThePlayerVip() {
        LevelMap map = LevelMap.open(5);
        Billing.install();
        map.tap(map.level().btnVip);
        map.run(0.5f);
        BuyVipDialog dialog = map.find(BuyVipDialog.class);
        assertNotNull(dialog);

        // The store isn't set to pay yet, so the purchase fails. A toast shows, the purchasing
        // flag clears and the VIP state stays 0.
        map.tap(dialog.views.coverImage);
        Billing.runPosted();
        map.run(0.1f);
        assertEquals("[Something went wrong, please try again]", Billing.toasts(map.stage()).toString());
        assertFalse(dialog.getPurchasing());
        assertEquals(0, VipManager.getVipState());

        // After this wait the earlier failure toast is gone; the restore check below sees only its
        // own toast.
        map.run(2f);
        map.tap(dialog.views.hintLabel);
        map.run(1.1f);
        assertEquals("[Done]", Billing.toasts(map.stage()).toString(), "restore answers");

        // From here on the store answers purchases as paid.
        Billing.paid();
        map.run(2f);
        map.tap(dialog.views.coverImage);
        Billing.runPosted();
        map.run(0.5f);
        // The paid plan sets VIP state 1 and shows the right group.
        assertEquals(1, VipManager.getVipState());
        assertTrue(dialog.views.rightGroup.isVisible());
        assertFalse(dialog.getPurchasing());
    }
}
