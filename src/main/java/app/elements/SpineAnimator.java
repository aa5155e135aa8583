package app.elements;

import app.ui.widgets.SpineActor;

/**
 * Plays the animations of a drawer's skeleton: play and setAnimation start one at once,
 * addAnimation loops one after the current one ends.
 */
public class SpineAnimator {
    public final SpineActor actor;

    public SpineAnimator(SpineActor actor) {
        this.actor = actor;
    }

    public void play(String name, boolean loop) {
        actor.playAnimation(name, loop);
    }

    public void setAnimation(String name, boolean loop) {
        actor.playAnimation(name, loop);
    }

    /** SpineActor.setAnimation queues after the current animation. */
    public void addAnimation(String name) {
        actor.setAnimation(name, true);
    }

    public void setSkin(String skin) {
        actor.setSkin(skin);
    }
}
