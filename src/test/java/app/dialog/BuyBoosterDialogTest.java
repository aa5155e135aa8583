/*
 * Opens the bomb shop on level 9701 with a chosen coin balance and checks both outcomes. With
 * enough coins, five bombs are bought and the dialog closes. With too few, the coin shop opens on
 * top and the booster shop stays open.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.jupiter.api.Test;

import aim.BoosterPanel;
import app.game.level.GameLevelController;
import app.tutorial.GameData;
import app.ui.widgets.ActionButton;
import app.user.GameUser;
import cn.lorrolix.entities.BoosterType;
import support.LevelPlay;

/** Boosters bought for coins, from a level's booster panel when none is left. */
class BuyBoosterDialogTest {

    /** Level 9701 for a player past level 30 with the given coins; the bomb (none held) tapped. */
    private static BuyBoosterDialog openForBomb(LevelPlay[] play, int coins) {
        // The one-element array hands the LevelPlay back to the caller alongside the returned
        // dialog.
        play[0] = LevelPlay.open(9701, data -> {
            GameUser user = data.getUser();
            user.user.setPassLevel(30);
            data.setUser(user);
            // The coins are put into prefs and flushed before the level opens; coins is an
            // effectively final parameter, so the lambda can capture it.
            data.prefs.putInteger("coins", coins).flush();
        });
        GameLevelController level = play[0].controller();
        play[0].tap(level.boosterButton);
        play[0].run(0.5f);
        play[0].tap((Actor) level.infoView.boosterViews.get(BoosterType.boosterBomb));
        BuyBoosterDialog dialog = play[0].await(BuyBoosterDialog.class, 1f);
        assertNotNull(dialog);
        play[0].run(0.5f);
        return dialog;
    }

    private static ActionButton buyButtonFor(BuyBoosterDialog dialog, int count) {
        // The last child of the serviceProvider group (peek returns the last item of a libGDX
        // Array) is a ScrollPane, and its actor is the Table of price rows.
        Table rows = (Table) ((com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) ((com.badlogic.gdx.scenes.scene2d.Group) dialog.ui.serviceProvider).getChildren().peek()).getActor();
        for (Actor a : rows.getChildren()) {
            BuyBoosterDialog.BoosterPriceRow row = (BuyBoosterDialog.BoosterPriceRow) a;
            // The first row offering exactly count boosters is used; if none matches, the test
            // fails and names the count.
            if (row.count == count) {
                return (ActionButton) row.ui.listener;
            }
        }
        throw new AssertionError("no row for " + count);
    }

    @Test
    void fiveBombsCostTheirPriceAndTheDialogCloses() {
        LevelPlay[] play = new LevelPlay[1];
        BuyBoosterDialog dialog = openForBomb(play, 1000);
        play[0].tap(buyButtonFor(dialog, 5));
        play[0].run(2f);
        // Example: starting at 1000 coins, the balance becomes 1000 minus price5, and the panel's
        // bomb view then shows 5.
        assertEquals(1000 - BoosterType.boosterBomb.price5, GameData.getInstance().getCoins());
        assertEquals(5, GameData.getInstance().getBooster(BoosterType.boosterBomb));
        assertNull(dialog.getStage());
        BoosterPanel.BoosterView bomb = (BoosterPanel.BoosterView) play[0].controller().infoView.boosterViews.get(BoosterType.boosterBomb);
        assertEquals(5, bomb.count);
    }

    @Test
    void tooFewCoinsOpenTheCoinShopOverIt() {
        LevelPlay[] play = new LevelPlay[1];
        // One coin below the price of a single bomb, so even the smallest row cannot be paid for.
        BuyBoosterDialog dialog = openForBomb(play, BoosterType.boosterBomb.price - 1);
        play[0].tap(buyButtonFor(dialog, 1));
        play[0].run(0.5f);
        BuyCoinDialog shop = play[0].find(BuyCoinDialog.class);
        assertNotNull(shop);
        assertEquals(BoosterType.boosterBomb.price - 1, GameData.getInstance().getCoins());
        assertEquals(0, GameData.getInstance().getBooster(BoosterType.boosterBomb));
        play[0].tap(shop.closeButton);
        play[0].run(1f);
        // Once the coin shop is closed, the booster shop must still be on the play stage with its
        // top bar back at full alpha.
        assertEquals(dialog.getStage(), play[0].stage(), "the booster shop is still open");
        assertEquals(1f, dialog.topBar.getColor().a, "its coin counter slides back");
    }
}
