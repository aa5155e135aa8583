package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.jupiter.api.Test;

import app.dialog.PassConditionDialog;
import app.hud.GamesComingSoonDialog;
import app.menu.AvatarHead;
import app.menu.LevelMarker;
import app.tutorial.GameData;
import app.ui.widgets.LabelButton;
import match.reward.FloatingTip;
import support.LevelMap;

/** The level map: sections of 100 markers, the head, scrolling, paging, the play-next button, back. */
class LevelScreenMapTest {

    private static Vector2 onStage(Actor actor) {
        return actor.localToStageCoordinates(new Vector2());
    }

    /**
     * Once the map has opened, scrolls it to the top (0) or the bottom (1), as the player would
     * drag it there.
     */
    private static ScrollPane scroll(LevelMap map, float percent) {
        map.run(2f); // the map first scrolls to its level and takes touches after its entry dialogs
        ScrollPane pane = map.level().getPane();
        pane.setScrollPercentY(percent);
        pane.updateVisualScroll();
        map.run(0.1f);
        return pane;
    }

    @Test
    void theMapShowsTheSectionOfTheNextLevelWithItsMarkersAndTheHeadOnTheNextLevel() {
        LevelMap map = LevelMap.toMenu(412).quiet();
        GameData.getInstance().prefs.putString("405", "900|2").flush();
        map.enter();

        // passed 412: section 5 = levels 401..500, laid out by map_section_1 (the 4 layouts repeat)
        assertNull(map.actor("level400"));
        assertNotNull(map.actor("level500"));
        assertNull(map.actor("level501"));
        LevelMarker first = map.actor("level401");
        assertEquals(312f, first.getX());
        LevelMarker passed = map.actor("level405");
        LevelMarker noRecord = map.actor("level412");
        LevelMarker current = map.actor("level413");
        LevelMarker locked = map.actor("level414");
        assertEquals(2, passed.stars);
        assertEquals(3, noRecord.stars);
        assertTrue(current.widgets.pulseImage.isVisible());
        assertTrue(current.widgets.pulseImage.hasActions());
        assertFalse(locked.widgets.starImage.isVisible());

        AvatarHead head = map.find(AvatarHead.class);
        assertEquals(onStage(current).x, onStage(head).x, 0.01f);
        // scrolled so that the next level stands in the middle of the screen
        assertEquals(640f, onStage(current).y, 1f);
        assertEquals("Level 413", ((LabelButton) map.actor("btnLevel")).label.getText().toString());
    }

    /** The map's first frame is long (it builds the page): the view still opens on the next level. */
    @Test
    void aLongFirstFrameStillOpensTheMapOnTheNextLevel() {
        LevelMap map = LevelMap.toMenu(150).quiet();
        map.tap(map.actor("play"));
        map.screen().render(0.2f);
        map.run(1f);
        assertEquals(640f, onStage(map.actor("level151")).y, 1f);
    }

    @Test
    void theNextAndPrevActorsAndAHeldEdgeDragPageBetweenTheOpenedSections() throws InterruptedException {
        LevelMap map = LevelMap.open(250);
        LevelScreen screen = map.level();
        assertNotNull(map.actor("level201"));

        scroll(map, 1f);
        map.tap(map.find(LevelScreen.MapPage.class).prev);
        assertSame(screen, map.screen());
        assertNotNull(map.actor("level101"));
        assertNull(map.actor("level201"));

        scroll(map, 0f);
        map.tap(map.find(LevelScreen.MapPage.class).next);
        assertNotNull(map.actor("level201"));

        // at the bottom of section 3, a drag held for 500 ms goes to section 2
        ScrollPane pane = scroll(map, 1f);
        map.fire(pane, InputEvent.Type.touchDown, 360, 640);
        map.fire(pane, InputEvent.Type.touchDragged, 360, 680);
        map.run(0.1f);
        assertTrue(map.<Actor>actor("progressGroup").isVisible());
        Thread.sleep(550);
        map.run(0.1f);
        assertNotNull(map.actor("level101"));
        assertNull(map.actor("level201"));
    }

    @Test
    void pagingStopsAtTheFirstSectionAtTheLastOpenedOneAndAtTheEndOfTheMap() throws InterruptedException {
        LevelMap map = LevelMap.open(150);
        scroll(map, 0f);
        map.tap(map.find(LevelScreen.MapPage.class).next);
        assertNotNull(map.actor("level101"));
        assertNull(map.actor("level201"));
        // a drag at the top edge of the last opened section shows nothing and pages nowhere
        ScrollPane pane = scroll(map, 0f);
        map.fire(pane, InputEvent.Type.touchDown, 360, 640);
        map.fire(pane, InputEvent.Type.touchDragged, 360, 600);
        Thread.sleep(550);
        map.run(0.1f);
        assertFalse(map.<Actor>actor("progressGroup").isVisible());
        assertNotNull(map.actor("level101"));

        scroll(map, 1f);
        map.tap(map.find(LevelScreen.MapPage.class).prev);
        assertNotNull(map.actor("level1"));
        assertFalse(map.find(LevelScreen.MapPage.class).prev.isVisible());

        // every level passed: the last section, 6701..6760, markers without level data, no next
        map = LevelMap.open(6760);
        assertNotNull(map.actor("level6760"));
        assertNull(map.actor("level6761"));
        assertFalse(map.find(LevelScreen.MapPage.class).next.isVisible());
        assertNotNull(map.find(GamesComingSoonDialog.class));
        assertEquals("Coming Soon", ((LabelButton) map.actor("btnLevel")).label.getText().toString());
        map.tap(map.actor("btnLevel"));
        map.run(0.3f);
        assertNotNull(map.top(FloatingTip.class));
        assertNull(map.top(PassConditionDialog.class));
    }

    @Test
    void thePlayNextButtonOpensTheNextLevel() {
        LevelMap map = LevelMap.open(12);
        map.tap(map.actor("btnLevel"));
        map.run(0.5f);
        assertEquals(13, map.top(PassConditionDialog.class).getLevel());
    }

    @Test
    void backGoesToTheMenu() {
        LevelMap map = LevelMap.open(3);
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);
        assertInstanceOf(MenuScreen.class, map.screen());
    }
}
