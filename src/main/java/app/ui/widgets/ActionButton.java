package app.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

/**
 * A label button with a target actor: the point that effects fly to or from (for example coins
 * bought with it). The target is the child named "target" when the layout gives the button one,
 * else the button itself.
 */
public class ActionButton extends LabelButton {

    public Actor target;

    public ActionButton(BaseDrawable drawable, FntLabel label) {
        super(drawable, label);
        target = this;
    }
}
