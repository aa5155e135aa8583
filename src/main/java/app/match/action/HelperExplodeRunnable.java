/*
 * Callback that plays the one-shot explode animation on a helper actor, then the dohelp sound.
 */
package app.match.action;

import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;

/**
 * 爆炸特效及音效回调
 */
public final class HelperExplodeRunnable implements Runnable {

    public final SpineActor effect;

    public HelperExplodeRunnable(SpineActor effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        effect.playAnimation("explode", false);
        SoundPlayer.play("game/sound.helper.dohelp");
    }
}
