/*
 * Opens the remove-ads dialog from the map's side button and buys twice through the test billing.
 * The first, unpaid attempt must show the error toast and leave the button tappable. The second,
 * after Billing.paid(), must close the dialog, hide the map's button and leave no banner shown.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import dialog.NoAdsDialog;
import kotlin.jvm.internal.f_2;
import support.Billing;
import support.LevelMap;

/** Remove ads, from the map's side button; f_2.Q() answers from the stored flag. */
class NoAdsDialogTest {

    @AfterEach
    void resetStore() {
        // Billing state is static, so it is reset here for the tests that follow.
        Billing.reset();
    }

    @Test
    void adsAreRemovedOnlyByAPaidPurchase() {
        LevelMap map = LevelMap.open(5);
        Billing.install();
        map.tap(map.level().btnNoAds);
        map.run(0.5f);
        NoAdsDialog dialog = map.find(NoAdsDialog.class);
        assertNotNull(dialog);

        map.tap(dialog.buyButton);
        Billing.runPosted();
        map.run(0.1f);
        assertEquals("[Something went wrong, please try again]", Billing.toasts(map.stage()).toString());
        // The button must be touchable again after the failure, or the second tap below would do
        // nothing.
        assertEquals(Touchable.enabled, dialog.buyButton.getTouchable());
        assertFalse(f_2.Q());

        Billing.paid();
        map.run(2f);
        map.tap(dialog.buyButton);
        Billing.runPosted();
        map.run(1f);
        assertTrue(f_2.Q());
        assertFalse(f_2.bannerShown);
        assertNull(dialog.getStage());
        assertFalse(map.level().btnNoAds.isVisible(), "the map hides its no-ads button");
    }
}
