/*
 * Callback for a helper effect actor: it plays the dohelp sound, then the one-shot explode
 * animation on the given SpineActor.
 */
package app.match.action;

import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;

/**
 * 帮助音效，动画执行回调
 */
public final class HelperDoHelpEffectRunnable implements Runnable {

    public final SpineActor effect;

    public HelperDoHelpEffectRunnable(SpineActor effect) {
        this.effect = effect;
    }

    @Override
    public final void run() {
        // 播放帮助触发音效
        SoundPlayer.play("game/sound.helper.dohelp");
        // 播放动画
        effect.playAnimation("explode", false);
    }
}
