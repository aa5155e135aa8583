/*
 * Spine listener that, whenever any track entry completes, fades its SpineActor to transparent
 * over 0.1 s and then removes it from its parent, in that order.
 */
package app.match.action;

import app.ui.widgets.SpineActor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.esotericsoftware.spine.AnimationState;

public final class FadeOutOnComplete extends AnimationState.AnimationStateAdapter {
    public FadeOutOnComplete(SpineActor stage2) {
        this.stage = stage2;
    }

    @Override
    public final void complete(AnimationState.TrackEntry entry) {
        SequenceAction run = Actions.sequence(Actions.alpha(0.0f, 0.1f), Actions.removeActor());
        this.stage.addAction(run);
    }

    public final SpineActor stage;
}
