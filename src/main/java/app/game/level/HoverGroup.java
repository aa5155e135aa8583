/*
 * A non-touchable group that records a hovered cell and a preview element for the level, and
 * provides a factory for a pooled pulsing effect.
 */
package app.game.level;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import effect.PulseActor;

public final class HoverGroup extends Group {
    public BaseElement previewElement;
    public final LevelState2 state;
    public final GameLevelController levelContext;
    /**
     * Both coordinates start at -1, which is not a valid grid index.
     */
    public int hoverY = -1;
    public int hoverX = -1;

    public HoverGroup(GameLevelController owner) {
        this.levelContext = owner;
        this.state = owner.state;
        this.setTouchable(Touchable.disabled);
    }

    public static PulseActor createPulseEffect() {
        // The effect is taken from the shared pool. The forever action fades it between 0.7 and
        // full alpha, one full pulse per second, until the action is removed.
        PulseActor effect = Pools.obtain(PulseActor.class);
        effect.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.7f, 0.5f),
                Actions.alpha(1f, 0.5f)
        )));
        return effect;
    }

}
