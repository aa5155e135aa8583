package app.layout;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Remembers the group ({@link #target}) whose centre is a reference position, e.g. where the
 * merge game drops its next element. The two numbers are kept as given; nothing reads them.
 */
public class PositionHelper {

    public final int kind;
    public final int index;
    public Object target;

    public PositionHelper(int kind, int index) {
        this.kind = kind;
        this.index = index;
    }

    public void attach(Group group) {
        this.target = group;
    }
}
