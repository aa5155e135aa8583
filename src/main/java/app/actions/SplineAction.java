package app.actions;

import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import java.util.List;

/**
 * Moves an actor (its bottom-left corner) along a smooth Catmull-Rom curve through
 * {@link #points}, from the first point to the last. With {@link #orientToPath} the actor turns
 * to face along the curve, plus {@link #rotationOffset} degrees.
 */
public class SplineAction extends TemporalAction {

    public List<Vector2> points;
    public boolean orientToPath;
    public float rotationOffset;
    private CatmullRomSpline<Vector2> spline;
    private final Vector2 tmp = new Vector2();

    @Override
    protected void begin() {
        // The curve runs between the second and the second-to-last control points, so the first
        // point is doubled to make it start there; callers double the last one.
        Vector2[] controls = new Vector2[points.size() + 1];
        controls[0] = points.get(0);
        for (int i = 0; i < points.size(); i++) {
            controls[i + 1] = points.get(i);
        }
        spline = new CatmullRomSpline<Vector2>(controls, false);
    }

    @Override
    protected void update(float percent) {
        spline.valueAt(tmp, percent);
        target.setPosition(tmp.x, tmp.y);
        if (orientToPath) {
            spline.derivativeAt(tmp, percent);
            if (!tmp.isZero()) {
                target.setRotation(tmp.angleDeg() + rotationOffset);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        points = null;
        spline = null;
        orientToPath = false;
        rotationOffset = 0;
    }
}
