/*
 * Looks up a dialog's two buttons by name under a root group and keeps them in public fields; the
 * mode given at construction fixes which names are searched, and both fields stay null until
 * bindActors runs.
 */
package app.ui;

import app.ui.widgets.LabelButton;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

public final class ActionDialogBinder {
    public LabelButton primaryButton;
    public LabelButton secondaryButton;

    // Selects which dialog layout is bound: 0 for cancel/delete, anything else for quit/resume.
    public final int mode;

    public ActionDialogBinder(int mode) {
        this.mode = mode;
    }

    /**
     * Each findActor searches root's descendants by name; a missing name leaves the field null,
     * and a found actor of another type throws ClassCastException at the assignment.
     */
    public final void bindActors(Group root) {
        switch (mode) {
            case 0:
                ImageButton closeButton = (ImageButton) root.findActor("close");
                primaryButton = root.findActor("cancel");
                secondaryButton = root.findActor("delete");
                break;
            case 1:
            default:
                ImageButton closeButtonAlt = (ImageButton) root.findActor("close");
                primaryButton = root.findActor("quit");
                secondaryButton = root.findActor("resume");
                break;
        }
    }
}
