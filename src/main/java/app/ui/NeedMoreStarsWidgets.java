package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Kind 0 holds the win-streak button's spine and labels; kind 3 the need-more-stars dialog's
 * button. Callers cast the fields to the type of their layout.
 */
public final class NeedMoreStarsWidgets {
    public final int kind;
    public Object spine;
    public Object heroLabel;
    public Object fbLabel;
    public Object button;

    public NeedMoreStarsWidgets(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 binds spine, heroLabel and fbLabel; any other kind binds the dialog's "confirm"
     * button. A missing name leaves the field null.
     */
    public void bindActors(Group root) {
        if (kind == 0) {
            spine = root.findActor("spine");
            heroLabel = root.findActor("heroLabel");
            fbLabel = root.findActor("fbLabel");
        } else {
            button = root.findActor("confirm");
        }
    }

    public void bindViews(Group root) {
        bindActors(root);
    }
}
