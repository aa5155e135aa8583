package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Looks up and holds the actors of one of two dialog layouts; kind picks it. Kind 0 holds the
 * common reward dialog's spine and button, kind 2 the head picker's grid, frame and button.
 */
public final class HeadDialogWidgets {
    public final int kind;
    public Object spine;
    public Object closeButton;
    public Object panelButton;
    public Object grid;
    public Object frame;

    public HeadDialogWidgets(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 2 binds the head grid, the selection frame and the confirm button. Any other kind binds
     * the reward spine and the confirm button, which closeButton and panelButton both hold: the
     * dialog shows it once the chest has opened, and a tap closes the dialog.
     */
    public void bindViews(Group root) {
        if (kind == 2) {
            grid = root.findActor("grid");
            frame = root.findActor("frame");
            panelButton = root.findActor("confirm");
        } else {
            spine = root.findActor("spine");
            closeButton = root.findActor("confirm");
            panelButton = closeButton;
        }
    }

    public void bind(Group root) {
        bindViews(root);
    }
}
