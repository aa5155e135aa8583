package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Looks up and holds the actors of a small reward-like layout; kind selects it. Kind 0 is a
 * language row (icon, label, checkmark), kind 2 the toast (background, icon, label), and any other
 * kind a flying reward (image, countLabel).
 */
public final class RewardWidgets {
    public final int kind;
    public Image icon;
    public Label label;
    public Actor checkmark;
    public Actor background;
    public Image image;
    public Label countLabel;

    public RewardWidgets(int kind) {
        this.kind = kind;
    }

    /** A flying reward's widgets (kind 1). */
    public RewardWidgets() {
        this(1);
    }

    /**
     * A missing name leaves its field null, and an actor of another type throws
     * ClassCastException.
     */
    public void bindViews(Group root) {
        switch (kind) {
            case 0:
                icon = root.findActor("icon");
                label = root.findActor("label");
                checkmark = root.findActor("checkmark");
                break;
            case 2:
                background = root.findActor("bg");
                icon = root.findActor("icon");
                label = root.findActor("label");
                break;
            default:
                image = root.findActor("img");
                countLabel = root.findActor("numLabel");
                break;
        }
    }

    public void bind(Group root) {
        bindViews(root);
    }
}
