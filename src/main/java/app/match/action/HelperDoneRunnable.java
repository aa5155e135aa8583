/*
 * Runnable that plays the helper sound and then starts the target SpineActor's non-looping
 * "explode" animation; the target is fixed at construction.
 */
package app.match.action;

import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;

public final class HelperDoneRunnable implements Runnable {
    public final SpineActor target;

    public HelperDoneRunnable(SpineActor target) {
        this.target = target;
    }

    @Override
    public void run() {
        SoundPlayer.play("game/sound.helper.dohelp");
        this.target.playAnimation("explode", false);
    }
}
