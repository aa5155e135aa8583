package effect;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Pool;
import util.ActorFactory;

/** Pulsing marker on a cell that an aimed shot or a magic pattern would reach (pooled). */
public class PulseActor extends Image implements Pool.Poolable {
    public PulseActor() {
        super(ActorFactory.getDrawable("game/aimPulse"));
        setSize(65f, 65f);
        setOrigin(32.5f, 32.5f);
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
