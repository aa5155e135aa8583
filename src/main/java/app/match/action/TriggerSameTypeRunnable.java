/*
 * Runs only when the element's chain is a key. It fetches the list of grid points stored in the
 * board's extraMap under the key's unionSize and explodes the chain of each element found at those
 * points. It returns early for a null element, a missing or non-key chain, or a missing or empty
 * point list.
 */
package app.match.action;

import app.game.level.BaseElement;
import app.game.level.CoveringElement;
import app.game.level.LevelState2;
import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

public final class TriggerSameTypeRunnable implements Runnable {
    public final KeyExplodeStep handler;
    public final BaseElement element;

    public TriggerSameTypeRunnable(KeyExplodeStep handler, BaseElement element) {
        this.handler = handler;
        this.element = element;
    }

    @Override
    public void run() {
        KeyExplodeStep handler = this.handler;
        handler.getClass();
        BaseElement root = this.element;
        if (root == null) return;
        CoveringElement key = root.chain;
        if (key == null || !key.isKey) return;

        LevelState2 state = handler.board;
        List<GridPoint2> points = (List<GridPoint2>) state.extraMap.get(key.unionSize);
        if (points == null || points.size() <= 0) return;

        for (GridPoint2 point : points) {
            BaseElement target = state.getElement(point.x, point.y);
            // Empty cells, and elements with no chain, are skipped.
            if (target != null) {
                CoveringElement keyHole = target.chain;
                if (keyHole != null) {
                    keyHole.explode();
                }
            }
        }
    }
}
