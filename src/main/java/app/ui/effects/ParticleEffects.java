package app.ui.effects;

import app.anim.AnimationSet;

/**
 * Names of the particle effects shown by dialogs; the same effects as {@link AnimationSet}.
 */
public final class ParticleEffects {

    private ParticleEffects() {
    }

    /** The name of one particle effect. */
    public static class AnimationKey extends AnimationSet.AnimationKey {
        public AnimationKey(String name) {
            super(name);
        }
    }
}
