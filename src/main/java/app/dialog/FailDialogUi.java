package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * View holder bound by actor name; the kind picks the layout it binds:
 * 2 = the level-failed dialog (ui/dialog/failure_dialog.xml: "retry", "buy", "levelLabel"),
 * 3 = the map level marker (levelHead: "levelLabel", "stateImage", "starImage", "pulseImage").
 */
public final class FailDialogUi {
    public final int kind;
    public Actor retryButton;
    public Actor buyButton;
    public Actor levelLabel;
    public Actor stateImage;
    public Actor starImage;
    public Actor pulseImage;

    public FailDialogUi(int kind) {
        this.kind = kind;
    }

    public void bindViews(Group root) {
        if (kind == 2) {
            retryButton = root.findActor("retry");
            buyButton = root.findActor("buy");
            levelLabel = root.findActor("levelLabel");
        } else if (kind == 3) {
            levelLabel = root.findActor("levelLabel");
            stateImage = root.findActor("stateImage");
            starImage = root.findActor("starImage");
            pulseImage = root.findActor("pulseImage");
        }
    }

    public void bindActors(Group root) {
        bindViews(root);
    }
}
