/*
 * Maps a layout kind to actor names and stores the found actors in six shared fields, so one field
 * means different widgets per kind. For example, titleLabel holds "coinsLabel" for kind 0 but
 * "label" for kind 1. bindViews must run before any field is read, since all start null.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

import app.ui.widgets.LabelButton;

/**
 * Looks up and holds the actors of one of several card layouts; {@code kind} selects the layout.
 */
public final class CardViews {
    public Group contentGroup;
    public Image backgroundImage;
    public Actor ringImage;
    public Actor confirmButton;
    public Widget coverWidget;
    public Label titleLabel;
    public final int kind;

    public CardViews(int kind) { this.kind = kind; }

    /**
     * Only 0 and 1 have their own layouts; every other kind, negatives included, gets the message
     * layout. A name not found under root leaves its field null.
     */
    public final void bindViews(Group root) {
        switch (kind) {
            case 1:
                contentGroup = root.findActor("rewardGroup");
                backgroundImage = root.findActor("bg");
                ringImage = (Image) root.findActor("bgRing");
                coverWidget = (Image) root.findActor("cover");
                titleLabel = root.findActor("label");
                confirmButton = (Image) root.findActor("yes");
                break;
            case 0:
                contentGroup = root.findActor("tagGroup");
                backgroundImage = root.findActor("img");
                ringImage = (Image) root.findActor("tagBg");
                coverWidget = (Label) root.findActor("tagLabel");
                titleLabel = root.findActor("coinsLabel");
                confirmButton = (LabelButton) root.findActor("buy");
                break;
            default:
                contentGroup = root.findActor("msgGroup");
                confirmButton = (LabelButton) root.findActor("submit");
                backgroundImage = root.findActor("close");
                // In this layout ringImage holds a Group, which its Actor type allows, so callers
                // cannot assume an Image.
                ringImage = (Group) root.findActor("textGroup");
                coverWidget = (Label) root.findActor("msgLabel");
                titleLabel = root.findActor("textLabel");
                break;
        }
    }
}
