package effect;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import util.ActorFactory;

/** Spinning ring on an occupied cell that a special bubble would clear (pooled). */
public class TargetRing extends Image implements Pool.Poolable {
    public TargetRing() {
        super(ActorFactory.getDrawable("game/aimRing"));
        setSize(70f, 70f);
        setOrigin(35f, 35f);
    }

    @Override
    public void reset() {
        clearActions();
        getColor().a = 1f;
        setScale(1f);
        setRotation(0f);
        remove();
    }
}
