/*
 * Runs when the cursor reaches a path node. It copies the node into the cursor's grid position,
 * refreshes the screen and plays the arrival sound. It then sets the spine to the one-shot
 * "arrive" animation followed by a looping "idle", and finally runs the optional callback.
 */
package app.match.action;

import actors.CursorActor;
import app.ui.widgets.SpineActor;
import cn.lorrolix.match3.core.entity.PathNode;
import com.badlogic.gdx.math.GridPoint2;
import app.util.SoundPlayer;

public final class ChickArriveRunnable implements Runnable {
    public final TravelStep owner;
    public final PathNode source;
    public final Runnable callback;

    public ChickArriveRunnable(TravelStep owner, PathNode source, Runnable callback) {
        this.owner = owner;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        TravelStep step = this.owner;

        // The grid position is changed in place before refresh, so refresh sees the new cell.
        GridPoint2 cursorPos = step.cursor.gridPos;
        PathNode pathNode = this.source;
        cursorPos.x = pathNode.x;
        cursorPos.y = pathNode.y;

        step.screen.refresh();

        CursorActor cursor = step.cursor;
        SoundPlayer.play("game/sound.chick.arrive");

        SpineActor spine = cursor.spine;
        spine.playAnimation("arrive", false);
        spine.setAnimation("idle", true);
        if (callback != null) {
            callback.run();
        }
    }
}
