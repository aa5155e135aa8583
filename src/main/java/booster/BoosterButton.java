package booster;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import util.ActorFactory;

/** The button at the left screen edge that opens the booster panel. */
public final class BoosterButton extends Image {
    public BoosterButton() {
        super(ActorFactory.getDrawable("game/btnBooster"));
        setSize(90f, 90f);
    }
}
