/*
 * Plays level 9702 to its last move and checks the offer dialog that follows. Each of its four
 * buttons, picked by a parameterized case, must add its moves and take its price. Closing the
 * offer must lead through the fail dialog either back to the map or, by retry, to the goal dialog
 * of the same level. Every test starts from outOfMoves, which returns once the dialog is found and
 * the game has run one more second.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.Arrays;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.Test;

import app.game.level.GameLevelController;
import app.tutorial.GameData;
import cn.lorrolix.screens.LevelScreen;
import kotlin.jvm.internal.f_2;
import support.Billing;
import support.LevelPlay;

/** Out of moves: the last shot of level 9702 (one move, goal not met) opens the offer of more bubbles. */
class NeedMoreBubbleDialogTest {

    @AfterEach
    void noAd() {
        // The add3Btn case sets this static flag, so it is cleared after every test.
        f_2.rewardedAdReady = false;
    }

    /** The lost level with 100 coins; freeOffer: whether the one-time free +10 is still to come. */
    static LevelPlay outOfMoves(boolean freeOffer) {
        LevelPlay play = LevelPlay.open(9702, data -> {
            data.addCoins(100);
            if (!freeOffer) {
                // Storing 99 before the level opens keeps the free +10 button hidden in the
                // non-free cases. The parameterized test checks both that the button is hidden and
                // that the value is still 99 afterwards.
                data.prefs.putInteger("showAdd10Free", 99).flush();
            }
        });
        // This is the single remaining shot; the await that follows fails the setup if no offer
        // appears within the 15f limit.
        play.shoot(300, 700);
        assertNotNull(play.await(NeedMoreBubbleDialog.class, 15f), "no offer after the last move");
        play.run(1f);
        return play;
    }

    /**
     * The columns are the button, freeOffer, moves left and coins after the tap. From 100 coins,
     * add5Btn costs 30 (100 to 70) and add10Btn costs 50 (100 to 50), while add3Btn and
     * add10BtnFree cost nothing.
     */
    @ParameterizedTest
    @CsvSource({ "add3Btn, false, 3, 100", "add5Btn, false, 5, 70", "add10Btn, false, 10, 50", "add10BtnFree, true, 10, 100" })
    void eachOfferAddsItsBubblesAndOpensANewTurn(String button, boolean freeOffer, int moves, int coins) {
        LevelPlay play = outOfMoves(freeOffer);
        GameLevelController level = play.controller();
        assertEquals(0, level.state.levelStats.getMovesLeft());
        // Only the add3Btn case needs a ready rewarded ad; every other case runs with the flag
        // false.
        if (button.equals("add3Btn")) {
            f_2.rewardedAdReady = true;
            play.run(0.1f);
        }
        NeedMoreBubbleDialog dialog = play.find(NeedMoreBubbleDialog.class);
        assertEquals(freeOffer, dialog.findActor("add10BtnFree").isVisible());
        play.tap(dialog.findActor(button));
        play.run(0.2f);
        Billing.runPosted();

        assertTrue(play.runUntil(() -> level.state.inputEnabled, 5f), "no new turn");
        assertEquals(moves, level.state.levelStats.getMovesLeft());
        assertEquals(coins, GameData.getInstance().getCoins());
        assertEquals(null, play.find(NeedMoreBubbleDialog.class));
        // The free offer is shown through its tutorial guide, once: the level is stored as shown.
        assertEquals(freeOffer ? 3 : 99, GameData.getInstance().prefs.getInteger("showAdd10Free"));
    }

    @Test
    void closingTheOfferFailsTheLevelAndTheFailDialogLeadsBackToTheMap() {
        LevelPlay play = outOfMoves(false);
        Actor close = play.find(NeedMoreBubbleDialog.class).findActor("close");
        play.tap(close);
        play.tap(close); // a second tap within the fade closes nothing more
        LevelFailDialog fail = play.await(LevelFailDialog.class, 3f);
        assertNotNull(fail, "no fail dialog");
        play.run(0.5f);
        // Exactly one LevelFailDialog must be among the stage's actors, so the double tap on close
        // must not open a second one.
        assertEquals(1, Arrays.stream(play.stage().getActors().toArray(Actor.class)).filter(LevelFailDialog.class::isInstance).count());

        play.tap(fail.findActor("close"));
        play.runUntil(() -> play.game.getScreen() instanceof LevelScreen, 3f);
        assertInstanceOf(LevelScreen.class, play.game.getScreen());
    }

    @Test
    void retryFromTheFailDialogOffersTheLevelAgainAndItsCloseLeadsToTheMap() {
        LevelPlay play = outOfMoves(false);
        // The level number is read before the offer closes, so the goal dialog that retry opens
        // can be compared with it.
        int level = play.controller().state.level;
        GameData.getInstance().prefs.putInteger("guideSeq", 100).flush();
        play.tap(play.find(NeedMoreBubbleDialog.class).findActor("close"));
        LevelFailDialog fail = play.await(LevelFailDialog.class, 3f);
        assertNotNull(fail, "no fail dialog");
        play.run(0.5f);

        play.tap(fail.findActor("retry"));
        PassConditionDialog goal = play.await(PassConditionDialog.class, 3f);
        assertNotNull(goal, "no goal dialog");
        assertEquals(level, goal.getLevelData().level);
        play.run(0.2f);
        play.tap(goal.findActor("close"));
        play.runUntil(() -> play.game.getScreen() instanceof LevelScreen, 3f);
        assertInstanceOf(LevelScreen.class, play.game.getScreen());
    }
}
