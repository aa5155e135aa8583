package binding;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * View holder of the login choice dialog (kind 1, ui/dialog/select_login_dialog.xml):
 * "primary" and "secondary" (LabelButton), "title" (Label), "icon" (Image, the secondary
 * button's platform icon).
 */
public final class SelectLoginBinder {
    public final int kind;
    public Actor primaryButton;
    public Actor secondaryButton;
    public Actor title;
    public Actor icon;

    public SelectLoginBinder(int kind) {
        this.kind = kind;
    }

    public void bindViews(Group root) {
        primaryButton = root.findActor("primary");
        secondaryButton = root.findActor("secondary");
        title = root.findActor("title");
        icon = root.findActor("icon");
    }
}
