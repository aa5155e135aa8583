package actors;

import app.ui.widgets.SpineActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

/** A flying spine effect that ends in an explode animation (the bad smile of a bad-smile bubble). */
public class ExplodeState extends Group {
    public final SpineActor spine;
    /** Recent positions of the flight. */
    public final Array<Vector2> trail = new Array<>();
    public boolean flying;

    public ExplodeState(String skeleton) {
        setSize(65f, 65f);
        spine = new SpineActor(skeleton);
        spine.setPosition(32.5f, 32.5f);
        spine.setAnimation("idle", true);
        addActor(spine);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (flying) {
            trail.add(new Vector2(getX(), getY()));
            if (trail.size > 10) {
                trail.removeIndex(0);
            }
        }
    }
}
