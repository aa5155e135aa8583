package motion;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * Moves an actor's position (bottom-left corner) to (endX, endY). With {@code curve} above 0 the
 * path bends sideways by curve times the distance at its middle (to the left of the direction
 * of travel, or to the right when {@code clockwise}); with {@code jumpHeight} the actor rises by
 * that much at the middle of the move and comes down again, like a jump.
 */
public class MoveAction extends TemporalAction {

    public float endX;
    public float endY;
    public float curve;
    public boolean clockwise;
    public float jumpHeight;
    private float startX;
    private float startY;

    @Override
    protected void begin() {
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    protected void update(float percent) {
        float x = startX + (endX - startX) * percent;
        float y = startY + (endY - startY) * percent;
        if (curve != 0) {
            // Quadratic Bezier: the control point sits curve * distance beside the midpoint, so
            // the path's middle is half that far from the straight line.
            float dx = endX - startX;
            float dy = endY - startY;
            float side = clockwise ? -1 : 1;
            float cx = (startX + endX) / 2f - dy * curve * side;
            float cy = (startY + endY) / 2f + dx * curve * side;
            float u = 1 - percent;
            x = u * u * startX + 2 * u * percent * cx + percent * percent * endX;
            y = u * u * startY + 2 * u * percent * cy + percent * percent * endY;
        }
        if (jumpHeight != 0) {
            y += jumpHeight * 4f * percent * (1 - percent);
        }
        target.setPosition(x, y);
    }

    @Override
    public void reset() {
        super.reset();
        curve = 0;
        clockwise = false;
        jumpHeight = 0;
    }

    public void setPosition(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    /** The straight distance of a move. */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

}
