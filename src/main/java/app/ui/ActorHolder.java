package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

/**
 * Holds the launcher's actors: the rotating cannon, the preview slot of the next element, the
 * group of the loaded element and the swap button.
 */
public final class ActorHolder {
    public Group cannon;
    public Group preview;
    public Group group;
    public ImageButton button;

    /**
     * Looks the four actors up by name anywhere under root. A missing name leaves its field null.
     */
    public void bindViews(Group root) {
        cannon = root.findActor("cannon");
        preview = root.findActor("preview");
        group = root.findActor("group");
        button = root.findActor("button");
    }
}
