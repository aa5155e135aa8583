/*
 * Plays level 9701 through the booster panel. The opening hook gives the player level 30 and two
 * vertical boosters. The test then checks the counts the panel shows and that the shop opens for a
 * booster with none held. It also checks that picking a booster loads it, and that firing it takes
 * one from the store.
 */
package aim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.dialog.BuyBoosterDialog;
import app.game.level.GameLevelController;
import app.tutorial.GameData;
import app.user.GameUser;
import app.util.PrefsUtil;
import cn.lorrolix.entities.BoosterType;
import support.LevelPlay;

/** Boosters in level 9701 for a player past level 30 who holds two vertical boosters and no bomb. */
class BoosterPanelTest {

    @Test
    void theBoosterPanelShowsCountsSellsMissingBoostersAndLoadsAndSpendsAPick() {
        // The hook works on the game data passed in by LevelPlay.open, and setUser writes the
        // changed user back.
        LevelPlay play = LevelPlay.open(9701, data -> {
            GameUser user = data.getUser();
            user.user.setPassLevel(30);
            data.setUser(user);
            PrefsUtil.setCount(data.store, BoosterType.boosterVertical.code, 2, true);
        });
        GameLevelController level = play.controller();
        BoosterPanel panel = level.infoView;
        play.tap(level.boosterButton);
        play.run(0.5f);
        assertTrue(panel.isVisible());
        // boosterViews is keyed by BoosterType, and the casts give access to each view's widgets
        // and count.
        BoosterPanel.BoosterView vertical = (BoosterPanel.BoosterView) panel.boosterViews.get(BoosterType.boosterVertical);
        BoosterPanel.BoosterView bomb = (BoosterPanel.BoosterView) panel.boosterViews.get(BoosterType.boosterBomb);
        assertEquals("2", vertical.widgets.label.getText().toString());
        assertTrue(bomb.widgets.addButton.isVisible());

        // None left: the shop for that booster opens.
        play.tap(bomb);
        // await gives the dialog up to 1 s of play to appear; the null check names the failure if
        // it never does.
        BuyBoosterDialog shop = play.await(BuyBoosterDialog.class, 1f);
        assertNotNull(shop, "no booster shop");
        play.run(0.5f);
        play.tap(shop.findActor("close"));
        play.run(0.5f);

        // Back on the panel, a pick replaces the loaded bubble by the booster and closes the panel;
        // firing spends it.
        assertTrue(panel.isVisible());
        play.tap(vertical);
        play.run(0.5f);
        assertEquals(BoosterType.boosterVertical.code, level.maskView.loadedElement.getElementType().code);
        assertFalse(panel.isVisible());
        play.shoot(300, 700);
        play.run(1f);
        // After the one shot the stored vertical count drops from 2 to 1, and the level reports 2
        // moves left.
        assertEquals(1, PrefsUtil.getCount(GameData.getInstance().store, BoosterType.boosterVertical.code));
        assertEquals(2, level.state.levelStats.getMovesLeft());
    }
}
