package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.ui.widgets.LabelButton;

/**
 * Holds the buy button of a shop line (kind 1: the remove-ads line). button holds the same actor
 * for callers that read it untyped.
 */
public final class LineViews {
    public final int kind;
    public LabelButton buyButton;
    public Actor button;

    public LineViews(int kind) {
        this.kind = kind;
    }

    /**
     * A missing "buy" leaves both fields null.
     */
    public void bind(Group root) {
        buyButton = root.findActor("buy");
        button = buyButton;
    }
}
