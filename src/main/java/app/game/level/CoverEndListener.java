package app.game.level;

import com.esotericsoftware.spine.AnimationState;

/** When a covering producer's "create" animation ends, the cover becomes a plain covering ring. */
public final class CoverEndListener extends AnimationState.AnimationStateAdapter {
    public final ElementCover owner;

    public CoverEndListener(ElementCover owner) {
        this.owner = owner;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        ElementRingEffect ring = new ElementRingEffect();
        ring.owner = owner.owner;
        ring.actor = owner.owner.context;
        owner.owner.ringEffect = ring;
        owner.owner.smoke = null;
    }
}
