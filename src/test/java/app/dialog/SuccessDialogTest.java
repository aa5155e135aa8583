/*
 * Plays level 9701 through LevelPlay until its first shot brings up SuccessDialog. It then checks
 * the dialog's stars and coin label against what GameData stored. Finally it follows the continue
 * button through the saving-coin dialog back to the map.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.game.level.GameLevelController;
import app.tutorial.GameData;
import cn.lorrolix.screens.LevelScreen;
import support.LevelPlay;

/** Winning level 9701 (level 15, three moves, five bubbles to clear) with its first shot. */
class SuccessDialogTest {

    @Test
    void aWinFiresTheMovesLeftStoresTheRewardsAndLeadsBackToTheMap() {
        LevelPlay play = LevelPlay.open(9701);
        GameLevelController level = play.controller();
        play.shoot(300, 700);
        // await gives null if the dialog did not appear within its 30 limit, hence the message on
        // assertNotNull.
        SuccessDialog dialog = play.await(SuccessDialog.class, 30f);
        assertNotNull(dialog, "no success dialog");
        // The two moves left were fired as bonus bubbles.
        assertEquals(0, level.state.levelStats.getMovesLeft());
        assertTrue(level.state.levelStats.score >= 300, "score " + level.state.levelStats.score);

        // The continue button appears only after the dialog's own animation. The extra second lets
        // all three stars show before they are checked.
        assertTrue(play.runUntil(() -> dialog.view.continueButton.isVisible(), 10f));
        play.run(1f);
        assertTrue(dialog.view.star1.isVisible() && dialog.view.star2.isVisible() && dialog.view.star3.isVisible());
        assertEquals("+10", dialog.view.coinLabel.getText().toString());
        GameData data = GameData.getInstance();
        assertEquals(15, data.loadUser().user.getPassLevel());
        // levelPrefs is keyed by the level number as a string. The value is the score joined with
        // the star count by "|": a score of 1200 would be stored as "1200|3".
        assertEquals(level.state.levelStats.score + "|3", data.levelPrefs.getString("15"));
        assertEquals(10, data.getCoins());
        assertEquals(3, data.getStars());

        // Level 15 and a first clear: 50 coins are due to the saving box.
        play.tap(dialog.view.continueButton);
        SavingCoinSuccessDialog box = play.await(SavingCoinSuccessDialog.class, 2f);
        assertNotNull(box, "no saving-coin dialog");
        play.run(0.5f);
        play.tap(box.findActor("receive"));
        // The result of runUntil is not asserted. The assertInstanceOf below does the check, so a
        // timeout shows up as the wrong screen type.
        play.runUntil(() -> play.game.getScreen() instanceof LevelScreen, 6f);
        assertInstanceOf(LevelScreen.class, play.game.getScreen());
        assertEquals(50, data.getSavingCoins());
    }
}
