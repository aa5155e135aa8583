package app.boss;

import app.ui.widgets.SpineActor;
import com.badlogic.gdx.math.GridPoint2;

/**
 * The boss of a beat-boss level: the cell it stands on, its skeleton, done once the level's target
 * is reached and defeated once it has played its defeat.
 */
public class BossState {
    public GridPoint2 position;
    public SpineActor actor;
    public boolean done;
    public boolean defeated;
}
