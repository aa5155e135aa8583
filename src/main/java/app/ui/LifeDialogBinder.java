/*
 * Binds either a reward layout or a life dialog by looking up named actors under a root group and
 * storing them in shared public fields whose meaning depends on mode. The fields remain null until
 * bindActors runs.
 */
package app.ui;

import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;

public final class LifeDialogBinder {
    // Selects which layout is bound: 0 for the reward layout, anything else for the life dialog.
    public final int mode;

    /**
     * Holds the bg image in mode 0 and the life image otherwise.
     */
    public Image backgroundImage;
    public Label messageLabel;
    public Group rewardGroup;
    public Actor ringImage;
    public Widget coverWidget;
    public Actor actionActor;

    public LifeDialogBinder(int mode) {
        this.mode = mode;
    }

    public final void bindActors(Group root) {
        switch (mode) {
            case 0:
                // Each lookup searches the whole subtree by name; a missing name leaves its field
                // null.
                messageLabel = root.findActor("label");
                rewardGroup = root.findActor("rewardGroup");
                backgroundImage = root.findActor("bg");
                ringImage = (Image) root.findActor("bgRing");
                coverWidget = (Image) root.findActor("cover");
                actionActor = (Image) root.findActor("yes");
                break;
            case 1:
            default:
                backgroundImage = root.findActor("life");
                // In this layout rewardGroup and ringImage hold the quit and resume buttons, and
                // coverWidget and actionActor hold the win-streak label and spine actor.
                rewardGroup = (LabelButton) root.findActor("quit");
                ringImage = (LabelButton) root.findActor("resume");
                messageLabel = root.findActor("info");
                coverWidget = (Label) root.findActor("winStreakInfo");
                actionActor = (SpineActor) root.findActor("winStreak");
                break;
        }
    }
}
