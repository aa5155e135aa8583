package app.match.action;

import boss.BeatBossPassView;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.Array;
import app.game.level.BaseElement;

/**
 * Picks a cell for the boss to jump to, preferring an element between rows (rows - 6) and (rows - 3),
 * then makes the boss jump there. Without a cell the callback runs at once.
 */
public final class BoosterPlacer implements Runnable {
    public final Runnable onDone;
    public final BossBadBubbleStepHandler screen;

    public BoosterPlacer(BossBadBubbleStepHandler parent, Runnable done) {
        screen = parent;
        onDone = done;
    }

    @Override
    public void run() {
        BossBadBubbleStepHandler handler = screen;
        int rows = handler.game.gridController.maxRow();

        // Both bounds are clamped to at least 1, so row 0 is never searched here. For example, 10
        // rows gives rows 4 to 7, and 5 rows gives rows 1 to 2.
        int rangeMin = Math.max(1, rows - 6);
        int rangeMax = Math.max(1, rows - 3);

        BeatBossPassView view = handler.bossStage;

        // try to find an element in the range
        BaseElement anchor = view.findElement(rangeMin, rangeMax);

        // broaden search
        if (anchor == null) {
            // The wider search also starts at row 1, so row 0 stays out of reach.
            anchor = view.findElement(1, rows);
        }

        GridPoint2 jumpTarget = null;
        if (anchor != null) {
            jumpTarget = new GridPoint2(anchor.posX, anchor.posY);
        }

        // fallback: pick a cell in row 1 above an occupied cell of row 0
        if (jumpTarget == null) {
            Array<GridPoint2> topCells = new Array<>();
            // Only columns 0 to 9 of row 0 are checked. Each occupied one offers the cell directly
            // above it.
            for (int col = 0; col < 10; col++) {
                if (handler.board.getElement(col, 0) != null) {
                    topCells.add(new GridPoint2(col, 1));
                }
            }
            if (topCells.size > 0) {
                jumpTarget = topCells.random();
            }
        }

        if (jumpTarget != null) {
            view.jumpTo(jumpTarget, onDone);
        } else {
            // Without a target no jump happens. A null callback is simply skipped.
            if (onDone != null) {
                onDone.run();
            }
        }
    }
}
