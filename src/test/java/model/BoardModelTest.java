package model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import support.GameLevel;

/**
 * The grid rules the shot rests on, on the board of test level 9001: a row of C, B at (1,1) and
 * (2,1), A at (2,2) and (2,3) hanging below them.
 */
class BoardModelTest {

    @Test
    void gridRules() {
        GameLevel level = GameLevel.open(9001);
        BoardGroup board = level.controller().passActor;
        BoardModel model = board.gridController;
        LevelState2 state = level.controller().state;

        // Neighbours: even rows reach columns x-1 and x in the rows above and below, odd rows
        // (shifted half a cell right) x and x+1; cells off the board are left out, and odd rows
        // hold one cell fewer.
        assertEquals(cells(1, 1, 2, 1, 1, 2, 3, 2, 1, 3, 2, 3), set(model.getNeighbors(new GridPoint2(2, 2))));
        assertEquals(cells(2, 0, 3, 0, 1, 1, 3, 1, 2, 2, 3, 2), set(model.getNeighbors(new GridPoint2(2, 1))));
        assertEquals(cells(1, 0, 0, 1), set(model.getNeighbors(new GridPoint2(0, 0))));
        assertEquals(cells(9, 0, 10, 0, 8, 1, 9, 2, 10, 2), set(model.getNeighbors(new GridPoint2(9, 1))));

        // Snap: a bubble stopped near a cell settles in the nearest empty cell that touches the
        // board; occupied cells and cells touching nothing are passed over.
        Vector2 nearA = board.gridCenterToStage(2, 4).add(0f, -20f);
        assertEquals(new GridPoint2(2, 4), model.findLandingCell(nearA.x, nearA.y));
        Vector2 onB = board.gridCenterToStage(2, 1).add(20f, 0f);
        assertEquals(new GridPoint2(3, 1), model.findLandingCell(onB.x, onB.y));
        Vector2 farBelow = board.gridCenterToStage(2, 8);
        GridPoint2 snapped = model.findLandingCell(farBelow.x, farBelow.y);
        assertTrue(!model.getNeighborElements(snapped).isEmpty(), "snapped to " + snapped);

        // Connected to the top: everything hangs from row 0 ...
        assertEquals(0, model.collectFalling(new ArrayList<>()).size());
        // ... until the two B are gone: the two A below them fall, top row first.
        BaseElement b1 = state.getElement(1, 1);
        BaseElement b2 = state.getElement(2, 1);
        state.setElement(1, 1, null);
        state.setElement(2, 1, null);
        List<BaseElement> falling = model.collectFalling(new ArrayList<>());
        assertEquals(List.of(state.getElement(2, 2), state.getElement(2, 3)), falling);
        state.setElement(1, 1, b1);
        state.setElement(2, 1, b2);
    }

    private static Set<GridPoint2> set(List<GridPoint2> points) {
        return new HashSet<>(points);
    }

    private static Set<GridPoint2> cells(int... xy) {
        Set<GridPoint2> set = new HashSet<>();
        for (int i = 0; i < xy.length; i += 2) {
            set.add(new GridPoint2(xy[i], xy[i + 1]));
        }
        return set;
    }
}
