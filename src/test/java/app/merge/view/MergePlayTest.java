package app.merge.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.jupiter.api.Test;

import cn.lorrolix.merge.core.ElementType;
import cn.lorrolix.screens.MergeScreen;
import merge.session.MergeLevel;
import merge.session.TrailBall;
import support.LevelMap;
import support.MergeRound;

/** Playing a merge round: aim by dragging, drop, and two equal elements merge at the top. */
class MergePlayTest {

    @Test
    void draggedElementsFlyUpAndTwoOfOneGradeMergeIntoTheNextWithItsScore() {
        LevelMap map = LevelMap.open(0);
        MergeScreen screen = MergeRound.open(map);
        MergeLevel level = screen.level;
        MergeElementGroup emitter = screen.controller.panel;

        TrailBall first = emitter.activeElement;
        MergeRound.drop(map, screen, 100, 200);
        assertEquals(200, first.getX() + first.getWidth() / 2, 0.01f); // moved with the drag, in x only
        assertTrue(level.elements.contains(first));
        assertTrue(first.trailEnabled);
        map.run(1.2f);
        assertTrue(first.getY() > 900); // it rose to the top
        assertNotNull(emitter.activeElement); // the next waits after 1 s
        MergeRound.drop(map, screen, 200, 200);
        map.run(2f);

        assertEquals(1, level.elements.size());
        assertEquals(ElementType.grade2, level.elements.get(0).type);
        assertEquals(ElementType.grade2.score, level.stats.score);
        assertEquals(1, level.stats.mergeCount);
        TopMergePanel top = screen.controller.submitButton;
        assertEquals(String.valueOf(ElementType.grade2.score), ((Label) top.labelHolder.extra).getText().toString());
        assertEquals("1", ((Label) top.labelHolder.primary).getText().toString());
        assertTrue(top.getY() >= MergeLevel.topY); // above the ceiling where the elements stop

        // A tap on the element that the merge made (seen below the top cover) drops the next one,
        // as a tap anywhere on the board does.
        TrailBall next = emitter.activeElement;
        TrailBall merged = level.elements.get(0);
        merged.setY(600);
        map.tap(merged);
        assertTrue(level.elements.contains(next));
    }

    /** While it flies the element draws a trail of its last centres, the oldest lowest. */
    @Test
    void theTrailHoldsThePastCentresOfTheFlightInOrder() {
        LevelMap map = LevelMap.open(0);
        MergeScreen screen = MergeRound.open(map);
        TrailBall element = screen.controller.panel.activeElement;
        MergeRound.drop(map, screen, 360, 360);
        map.run(0.15f);

        assertTrue(element.trailPoints.size >= 3);
        for (int i = 1; i < element.trailPoints.size; i++) {
            assertTrue(element.trailPoints.get(i - 1).y < element.trailPoints.get(i).y, "point " + i);
        }
    }
}
