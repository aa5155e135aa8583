package app.game.level;

import com.esotericsoftware.spine.AnimationState;

public final class AnimationEndListener extends AnimationState.AnimationStateAdapter {
    public final Runnable onComplete;
    public final ElementHolder owner;

    public AnimationEndListener(ElementHolder owner) {
        this.owner = owner;
        this.onComplete = null;
    }

    @Override
    public void complete(AnimationState.TrackEntry entry) {
        StateLink anim = new StateLink();
        anim.element = owner.element;
        anim.context = owner.element.context;
        LevelState2 state = anim.context.state;
        owner.element.badge = anim;
        owner.element.sparkles = null;
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
