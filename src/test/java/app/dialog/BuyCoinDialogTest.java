/*
 * Drives the coin shop, opened from the map's coin counter, through the Billing support class.
 * Unpaid answers must leave coins, bombs and saving coins unchanged, and every tested row must
 * take touches again. A paid coin pack or bundle must be credited once, with the shop's counter
 * matching the stored coins. The beginner and VIP rows must only open their own dialogs. The
 * helpers open the shop, find a row by a predicate, and run one purchase up to its toasts.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.tutorial.GameData;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.entities.BuyPackType;
import support.Billing;
import support.LevelMap;

/** The coin shop, opened from the map's coin counter; every row buys through GoogleBillingService. */
class BuyCoinDialogTest {

    /**
     * Clears Billing after each test, since install and paid leave state that the next test would
     * otherwise see.
     */
    @AfterEach
    void resetStore() {
        Billing.reset();
    }

    private static BuyCoinDialog openShop(LevelMap map) {
        map.tap(map.level().myCoinItem);
        map.run(1f);
        BuyCoinDialog shop = map.find(BuyCoinDialog.class);
        assertNotNull(shop, "the coin counter opens the coin shop");
        return shop;
    }

    /**
     * Returns the first child of contentTable that matches; the unchecked cast relies on the
     * predicate picking only rows of type T, otherwise the caller gets a ClassCastException.
     */
    private static <T extends Actor> T row(BuyCoinDialog shop, java.util.function.Predicate<Actor> which) {
        for (Actor a : shop.contentTable.getChildren()) {
            if (which.test(a)) {
                @SuppressWarnings("unchecked") T t = (T) a;
                return t;
            }
        }
        throw new AssertionError("row not found");
    }

    /** Taps the buy button, lets the answer reach the render thread; the toasts shown then. */
    private static java.util.List<String> buy(LevelMap map, Actor button) {
        // Scrolls the button into view and runs one short step before tapping it.
        Billing.scrollTo(button);
        map.run(0.05f);
        map.tap(button);
        Billing.runPosted();
        map.run(0.1f);
        // The toasts are read right after the answer lands, before the 2 s run that follows.
        java.util.List<String> toasts = Billing.toasts(map.stage());
        map.run(2f);
        return toasts;
    }

    @Test
    void unpaidAnswersLeaveCoinsAndItemsAndReenableEachRow() {
        // Billing is installed but never marked paid, so each purchase here gets an unpaid answer.
        Billing.install();
        LevelMap map = LevelMap.open(20);
        GameData data = GameData.getInstance();
        // Gives the saving-coin count a known starting value, which is checked as unchanged at the
        // end.
        data.prefs.putInteger("savingCoins", BuyCoinType.savingCoin.count).flush();
        int coins = data.getCoins();
        int bombs = data.getBooster(BoosterType.boosterBomb);
        BuyCoinDialog shop = openShop(map);

        BuyCoinDialog.CoinPackView coinRow = row(shop, a -> a instanceof BuyCoinDialog.CoinPackView
                && ((BuyCoinDialog.CoinPackView) a).getCoinType() == BuyCoinType.coins1);
        BuyCoinDialog.PackView packRow = row(shop, a -> a instanceof BuyCoinDialog.PackView
                && ((BuyCoinDialog.PackView) a).getPackType() == BuyPackType.pack_apprentice);
        BuyCoinDialog.RemoveAdView removeAdRow = row(shop, a -> a instanceof BuyCoinDialog.RemoveAdView);
        BuyCoinDialog.SavingCoinView savingRow = row(shop, a -> a instanceof BuyCoinDialog.SavingCoinView);
        Actor[] buttons = { coinRow.coinWidgets.confirmButton, packRow.packWidgets.closeButton,
                removeAdRow.removeAdWidgets.buyButton, (Actor) savingRow.savingWidgets.contextHolder };
        // Expected toasts are listed in the same order as the buttons; the remove-ad row shows no
        // toast when it fails, hence "[]".
        String[] failureToasts = { "[Purchase failed]", "[Purchase failed]", "[]", "[Purchase failed]" };
        // Each round checks that the button takes touches again, that the shop can be closed and
        // that its loading indicator is hidden.
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(failureToasts[i], buy(map, buttons[i]).toString());
            assertEquals(Touchable.enabled, buttons[i].getTouchable());
            assertTrue(shop.closeEnabled);
            assertFalse(shop.getPanelWidgets().loading.isVisible());
        }
        assertEquals(coins, data.getCoins());
        assertEquals(bombs, data.getBooster(BoosterType.boosterBomb));
        assertEquals(BuyCoinType.savingCoin.count, data.getSavingCoins());
        assertFalse(kotlin.jvm.internal.f_2.Q());
        // No reward reveal opened for any of the failed purchases.
        assertEquals(null, map.find(LotteryRewardDialog.class));
    }

    @Test
    void aPaidCoinPackIsCreditedOnceWhenItsCoinsReachTheCounter() {
        LevelMap map = LevelMap.open(5);
        Billing.paid();
        int coins = GameData.getInstance().getCoins();
        BuyCoinDialog shop = openShop(map);
        BuyCoinDialog.CoinPackView coinRow = row(shop, a -> a instanceof BuyCoinDialog.CoinPackView
                && ((BuyCoinDialog.CoinPackView) a).getCoinType() == BuyCoinType.coins1);
        assertEquals("[Purchase succeeded]", buy(map, coinRow.coinWidgets.confirmButton).toString());
        // The extra 2 s run checks that the coins are not credited a second time.
        map.run(2f);
        assertEquals(coins + BuyCoinType.coins1.count, GameData.getInstance().getCoins());
        // The shop's info section must show the same count as the stored balance.
        assertEquals(coins + BuyCoinType.coins1.count, shop.getInfoSection().count);
        assertTrue(shop.closeEnabled);
    }

    @Test
    void aPaidBundleRevealsItsRewardsAndGrantsThemOnce() {
        LevelMap map = LevelMap.open(5);
        Billing.paid();
        GameData data = GameData.getInstance();
        int coins = data.getCoins();
        int bombs = data.getBooster(BoosterType.boosterBomb);
        BuyCoinDialog shop = openShop(map);
        BuyCoinDialog.PackView packRow = row(shop, a -> a instanceof BuyCoinDialog.PackView
                && ((BuyCoinDialog.PackView) a).getPackType() == BuyPackType.pack_apprentice);
        buy(map, packRow.packWidgets.closeButton);
        LotteryRewardDialog reveal = map.find(LotteryRewardDialog.class);
        assertNotNull(reveal, "the rewards are revealed");
        Actor claim = (Actor) reveal.animator.closeButton;
        assertTrue(map.runUntil(claim::isVisible, 10f));
        map.tap(claim);
        map.run(3f);
        // The apprentice pack is expected to add 100 coins and 3 bombs, and to give unlimited
        // lives that end in the future.
        assertEquals(coins + 100, data.getCoins());
        assertEquals(bombs + 3, data.getBooster(BoosterType.boosterBomb));
        assertTrue(data.getUnlimitedLifeExpireTime() > System.currentTimeMillis());
        assertEquals(coins + 100, shop.getInfoSection().count);
        assertTrue(shop.closeEnabled);
    }

    @Test
    void theBeginnerAndVipRowsOpenTheirOffers() {
        LevelMap map = LevelMap.open(5);
        Billing.install();
        Integer beginnerPack = GameData.getInstance().getUser().user.getBeginnerPack();
        BuyCoinDialog shop = openShop(map);
        BuyCoinDialog.BeginnerPackView beginner = row(shop, a -> a instanceof BuyCoinDialog.BeginnerPackView);
        Billing.scrollTo(beginner.packWidgets.closeButton);
        map.run(0.05f);
        map.tap(beginner.packWidgets.closeButton);
        assertNotNull(map.find(BeginnerPackDialog.class));
        // Opening the beginner offer must leave the stored beginner pack value unchanged.
        assertEquals(beginnerPack, GameData.getInstance().getUser().user.getBeginnerPack(), "nothing is bought by opening it");
        // The dialog is removed directly, not closed through its button, before the VIP row is
        // tapped.
        map.find(BeginnerPackDialog.class).remove();
        BuyCoinDialog.VipView vip = row(shop, a -> a instanceof BuyCoinDialog.VipView);
        Billing.scrollTo(vip.vipWidgets.buyButton);
        map.run(0.05f);
        map.tap(vip.vipWidgets.buyButton);
        assertNotNull(map.find(BuyVipDialog.class));
    }
}
