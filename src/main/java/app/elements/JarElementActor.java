/*
 * Loads the jar element's skeleton animation for its board element and sets it to play the idle
 * clip slowly on a loop.
 */
package app.elements;

import cn.lorrolix.frame.GameHolder;

import anim.SkeletonActor;
import app.game.level.BaseElement;

public final class JarElementActor extends AnimationController {
    public JarElementActor(BaseElement owner) {
        super(owner);
    }

    @Override
    public void loadSkeleton() {
        SkeletonActor actor = new SkeletonActor("game/eleJar", GameHolder.get().skeletonRenderer);
        this.skeleton = actor;
        // Slows playback to a fifth of normal speed before looping starts.
        actor.animation.speed = 0.2f;
        actor.setAnimLooping("idle", true);
    }
}
