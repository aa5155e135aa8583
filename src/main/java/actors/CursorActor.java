package actors;

import app.ui.widgets.SpineActor;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;

/** The chick of a find-path level: it stands in an empty cell and walks along paths of free cells. */
public class CursorActor extends Group {
    /** The cell the chick stands in. */
    public GridPoint2 gridPos = new GridPoint2();
    public final SpineActor spine;

    public CursorActor() {
        setSize(65f, 65f);
        spine = new SpineActor("game/chick");
        spine.setPosition(32.5f, 0f);
        spine.setAnimation("idle", true);
        addActor(spine);
    }

    /** Starts the walking animation before a move along the path. */
    public void prepareMove() {
        spine.setAnimation("move", true);
    }
}
