/*
 * Each test runs on a 450 x 975 screen that GameConfig.fitScreen sets before it. The tests check
 * four things on that screen. Closing the coin shop brings back the out-of-bubbles offer. A tap at
 * the very top closes the booster panel without spending a move. The room scroll pane fills the
 * stage. The goal guide's text keeps its offset from the goal dialog.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.game.level.GameLevelController;
import app.tutorial.GameData;
import app.tutorial.GuideManager;
import config.GameConfig;
import support.LevelMap;
import support.LevelPlay;
import support.Rooms;

/** A phone-shaped screen (450 x 975, world 720 x 1560): shop, booster panel, room and guide fit it. */
class TallScreenDialogsTest {

    @BeforeEach
    void phoneShapedScreen() {
        // Runs before every test, so all four tests see the tall shape.
        GameConfig.fitScreen(450, 975);
    }

    @Test
    void theShopsCloseButtonClosesItAndTheOutOfBubblesOfferComesBack() {
        LevelPlay play = NeedMoreBubbleDialogTest.outOfMoves(false);
        // Zeroing and flushing the coins makes add5Btn unaffordable, which is what sends the tap
        // to the shop.
        GameData.getInstance().prefs.putInteger("coins", 0).flush();
        NeedMoreBubbleDialog offer = play.find(NeedMoreBubbleDialog.class);
        play.tap(offer.findActor("add5Btn")); // too few coins: the shop opens
        play.run(1f);
        BuyCoinDialog shop = play.find(BuyCoinDialog.class);
        assertNotNull(shop);

        play.tap(shop.findActor("close"));
        play.run(1f);
        assertNull(play.find(BuyCoinDialog.class));
        // A content alpha of 1 shows the offer is fully visible again once the shop is gone.
        assertEquals(1f, offer.getContent().getColor().a);
    }

    @Test
    void withTheBoosterPanelOpenATapAtTheScreensTopClosesItFiresNoShotAndItOpensAgainAtFullSize() {
        LevelPlay play = LevelPlay.open(21);
        GameLevelController level = play.controller();
        // The move count is read before the panel opens, so the later equality proves the top tap
        // fired no shot.
        int moves = level.maskView.getMovesLeft();
        play.tap(level.boosterButton);
        play.run(0.5f);

        // The point lies 10 units below the top edge of the stage.
        play.shoot(360, play.stage().getHeight() - 10);
        play.run(1f);
        assertFalse(level.infoView.isVisible());
        assertEquals(moves, level.maskView.getMovesLeft());

        play.tap(level.boosterButton); // opened again, at its full size
        // A scale of 1 after reopening shows the panel is not left shrunk by how it was closed.
        assertEquals(1f, level.infoView.getScaleX());
    }

    @Test
    void theRoomFillsTheScreenWithItsTopBarAtTheTop() {
        Rooms.fresh();
        LevelMap map = LevelMap.open(0);
        map.tap(map.level().btnRoom);
        map.run(0.5f);
        Stage stage = map.stage();
        ScrollPane room = map.find(ScrollPane.class);
        // The room's origin sits at stage (0,0) and its height equals the stage height, so it
        // covers the screen from bottom to top.
        assertEquals(new Vector2(0, 0), room.localToStageCoordinates(new Vector2()));
        assertEquals(stage.getHeight(), room.getHeight());
        Actor topBar = map.actor("topBar");
        // The top bar's upper edge, converted to stage coordinates, must meet the stage's top
        // within 1 unit.
        assertEquals(stage.getHeight(), topBar.localToStageCoordinates(new Vector2(0, topBar.getHeight())).y, 1f);
    }

    /** The goal guide's text stands where it stood over the goal dialog at 1280. */
    @Test
    void theGoalGuidesTextKeepsItsPlaceOverTheGoalDialog() {
        LevelMap map = LevelMap.toMenu(0).quiet();
        // guideSeq is written and flushed before enter, so the menu starts at that guide step.
        GameData.getInstance().prefs.putInteger("guideSeq", 1).flush();
        map.enter();
        map.tap(map.<Actor>actor("btnLevel"));
        map.run(1f);
        PassConditionDialog goal = map.top(PassConditionDialog.class);
        Actor text = GuideManager.getInstance().getOverlay().findActor("text");
        // This is the dialog's bottom when it is centred in the design height. For example, a
        // design height of 1280 and a dialog 600 high give 340, so the text must stand 1060 - 340
        // = 720 above the dialog's bottom.
        float dialogAt1280 = (GameConfig.designHeight - goal.getHeight()) / 2;
        assertEquals(1060 - dialogAt1280, text.getY() - goal.getY(), 1f);
    }
}
