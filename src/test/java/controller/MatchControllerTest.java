package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.game.level.GameLevelController;
import app.game.level.LevelState2;
import support.GameLevel;

/** Matching: a landed bubble clears its group of three or more; bubbles left hanging fall. */
class MatchControllerTest {

    @Test
    void aBubbleThatJoinsTwoOfItsColourClearsTheGroupWithItsScore() {
        // Level 1, bottom row "A B B A A C C B B B": each colour has a cell below two of its own.
        GameLevel level = GameLevel.open(1);
        GameLevelController c = level.controller();
        LevelState2 state = c.state;
        int[][] group;
        switch (c.maskView.loadedElement.getElementType().code) {
            case "A":
                group = new int[][] {{4, 6}, {3, 5}, {4, 5}};
                break;
            case "B":
                group = new int[][] {{9, 6}, {7, 5}, {8, 5}, {9, 5}};
                break;
            default:
                group = new int[][] {{6, 6}, {5, 5}, {6, 5}};
                break;
        }
        long before = state.cells.values().stream().filter(e -> e != null).count();

        level.shootAt(group[0][0], group[0][1]);
        assertTrue(level.runUntil(() -> state.inputEnabled, 10f));

        for (int[] cell : group) {
            assertNull(state.getElement(cell[0], cell[1]), cell[0] + "," + cell[1]);
        }
        assertEquals(before + 1 - group.length, state.cells.values().stream().filter(e -> e != null).count());
        // 10 a bubble for the first clearing shot; the top bar counts them towards the target.
        assertEquals(10 * group.length, state.levelStats.score);
        assertEquals(String.valueOf(10 * group.length), c.topBar.scoreLabel.getText().toString());
        assertEquals(group.length, c.topBar.targetPair.count);
        assertEquals(1, state.multiplier);
    }

    @Test
    void bubblesLeftWithoutHoldFallAndAreCollected() {
        // Level 9001: B B in row 1 under a row of C, two A hanging below the B.
        GameLevel level = GameLevel.open(9001);
        LevelState2 state = level.controller().state;
        assertNotNull(state.getElement(2, 3));

        level.shootAt(3, 1);
        assertTrue(level.runUntil(() -> state.inputEnabled, 10f));

        assertNull(state.getElement(1, 1));
        assertNull(state.getElement(2, 1));
        assertNull(state.getElement(3, 1));
        assertNull(state.getElement(2, 2));
        assertNull(state.getElement(2, 3));
        assertEquals(11, state.cells.values().stream().filter(e -> e != null).count());
        // Three cleared and two fallen count for the target; each fallen bubble scores 50 when it
        // bursts on the ground.
        assertEquals(5, level.controller().topBar.targetPair.count);
        assertTrue(level.runUntil(() -> state.levelStats.score == 30 + 2 * 50, 5f), "score " + state.levelStats.score);
    }
}
