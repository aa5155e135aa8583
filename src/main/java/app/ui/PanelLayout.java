package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Holds the content group and close button of a panel layout (kind 0: the booster panel).
 */
public final class PanelLayout {
    public final int kind;
    public Object root;
    public Actor closeButton;

    public PanelLayout(int kind) {
        this.kind = kind;
    }

    /**
     * Looks up the loaded layout's "contentGroup" and "close" under group; a missing name leaves
     * the field null.
     */
    public void load(Group group) {
        root = group.findActor("contentGroup");
        closeButton = group.findActor("close");
    }
}
