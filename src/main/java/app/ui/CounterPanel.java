/*
 * Looks up a panel's widgets by actor name in a scene2d group and keeps a count label, two image
 * buttons and a label button.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.ui.widgets.LabelButton;

public final class CounterPanel {
    public Label countLabel;
    public ImageButton decrButton;
    public ImageButton incrButton;
    public LabelButton buyButton;

    /**
     * findActor also searches the group's descendants and returns null when no actor has the name,
     * so that field stays null; an actor of a different type makes the cast throw
     * ClassCastException.
     */
    public void bindViews(Group rootGroup) {
        this.countLabel = (Label) rootGroup.findActor("numLabel");
        Image iconImg = (Image) rootGroup.findActor("coin");
        Image priceImg = (Image) rootGroup.findActor("img");
        ImageButton closeBtn = (ImageButton) rootGroup.findActor("close");
        this.decrButton = (ImageButton) rootGroup.findActor("decr");
        this.incrButton = (ImageButton) rootGroup.findActor("incr");
        this.buyButton = (LabelButton) rootGroup.findActor("buy");
    }
}
