/*
 * Queues the "explode" animation on the state's spine, with an ExplodeEndRunnable built from the
 * same state as its end callback. The target is then made transparent at once and, after 0.2 s,
 * brought to full scale and opacity over 0.1 s.
 */
package app.match.action;

import actors.ExplodeEndRunnable;
import actors.ExplodeState;
import app.game.level.BaseElement;
import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class ExplodeFadeRunnable implements Runnable {
    public final BadSmileSpawner owner;
    public final ExplodeState state;
    public final BaseElement target;

    public ExplodeFadeRunnable(BadSmileSpawner owner, ExplodeState state, BaseElement target) {
        this.owner = owner;
        this.state = state;
        this.target = target;
    }

    @Override
    public void run() {
        ExplodeState explodeState = this.state;
        SpineActor spine = explodeState.spine;
        Runnable endRunnable = new ExplodeEndRunnable(explodeState);
        spine.queueAnimation("explode", endRunnable);

        BaseElement target2 = this.target;
        // Because alpha 0 is applied immediately, the target is hidden during the 0.2 s delay.
        SequenceAction fadeAction = Actions.sequence(
                Actions.alpha(0.0f),
                Actions.delay(0.2f),
                Actions.parallel(
                        Actions.scaleTo(1.0f, 1.0f, 0.1f),
                        Actions.alpha(1.0f, 0.1f)));
        target2.addAction(fadeAction);
    }
}
