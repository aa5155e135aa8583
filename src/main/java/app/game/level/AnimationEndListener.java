/*
 * Reacts to a Spine animation finishing by replacing the sparkle effect on the frame's owner with
 * a new badge, whose owner and actor are taken from that same owner.
 */
package app.game.level;

import com.esotericsoftware.spine.AnimationState;

public final class AnimationEndListener extends AnimationState.AnimationStateAdapter {
    public final Runnable onComplete;
    public final ElementFrame owner;

    public AnimationEndListener(ElementFrame owner) {
        this.owner = owner;
        this.onComplete = null;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        ElementBadge anim = new ElementBadge();
        anim.owner = owner.owner;
        anim.actor = owner.owner.context;
        LevelState2 state = anim.actor.state;
        // Spine calls complete each time an entry finishes a loop, so a looping track installs a
        // fresh badge on every pass.
        owner.owner.badge = anim;
        owner.owner.sparkles = null;
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
