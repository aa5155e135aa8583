package androidx.appcompat.widget;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A project view holder that sits under an androidx package name: kind 3 is the language picker,
 * kind 2 a help page. b holds the layout's content group, where the caller adds its rows.
 */
public final class q_2 {
    public final int kind;
    public Object b;

    public q_2(int kind) {
        this.kind = kind;
    }

    /**
     * Looks up "contentGroup" under root; a missing name leaves b null.
     */
    public void h(Group root) {
        b = root.findActor("contentGroup");
    }
}
