/*
 * Runnable that plays the wrapped SpineActor's explode animation once, without looping, then the
 * helper sound.
 */
package app.match.action;

import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;

public final class ExplodeTask implements Runnable {
    public final SpineActor animator;

    public ExplodeTask(SpineActor skelEffect) {
        animator = skelEffect;
    }

    @Override
    public void run() {
        animator.playAnimation("explode", false);
        SoundPlayer.play("game/sound.helper.dohelp");
    }
}
