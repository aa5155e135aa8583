package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Looks up and holds the actors of the goal dialog (kind 3) or the rate dialog (kind 2); callers
 * cast the fields to the type of their layout.
 */
public final class GoalViews {
    public final int kind;
    public Actor titleLabel;
    public Actor contentGroup;

    public GoalViews(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 2 binds the rate button into titleLabel. Any other kind binds the title label and the
     * goal image. A missing name leaves the field null.
     */
    public void bindViews(Group root) {
        if (kind == 2) {
            titleLabel = root.findActor("rate");
        } else {
            titleLabel = root.findActor("titleLabel");
            contentGroup = root.findActor("img");
        }
    }
}
