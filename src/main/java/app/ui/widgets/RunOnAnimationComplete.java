/*
 * Spine animation listener that runs the given action each time the track entry it is set on
 * reports completion.
 */
package app.ui.widgets;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public final class RunOnAnimationComplete extends AnimationStateAdapter {
    public final Runnable action;

    public RunOnAnimationComplete(Runnable action) {
        this.action = action;
    }

    @Override
    public void complete(TrackEntry entry) {
        action.run();
    }
}
