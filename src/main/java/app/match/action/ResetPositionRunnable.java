/*
 * Copies a stored grid point into the cursor's grid position and refreshes the screen. The
 * coordinates are copied as ints, so later changes to the point do not move the cursor.
 */
package app.match.action;

import com.badlogic.gdx.math.GridPoint2;

public final class ResetPositionRunnable implements Runnable {
    public final TravelStep owner;
    public final GridPoint2 point;

    public ResetPositionRunnable(TravelStep owner, GridPoint2 point) {
        this.owner = owner;
        this.point = point;
    }

    @Override
    public void run() {
        TravelStep step = this.owner;
        GridPoint2 cursorPos = step.cursor.gridPos;
        GridPoint2 source = this.point;
        cursorPos.x = source.x;
        cursorPos.y = source.y;
        step.screen.refresh();
    }
}
