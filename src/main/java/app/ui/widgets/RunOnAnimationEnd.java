/*
 * Runs the given action from Spine's complete callback; setAnimationWithEnd attaches it to queued
 * non-looping entries.
 */
package app.ui.widgets;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public final class RunOnAnimationEnd extends AnimationStateAdapter {
    public final Runnable action;

    public RunOnAnimationEnd(Runnable action) {
        this.action = action;
    }

    @Override
    public void complete(TrackEntry entry) {
        action.run();
    }
}
