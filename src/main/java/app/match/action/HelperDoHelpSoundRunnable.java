/*
 * Callback handed to each flying helper actor as r.runnable: it plays the dohelp sound, then the
 * one-shot explode animation.
 */
package app.match.action;

import app.util.SoundPlayer;
import app.ui.widgets.SpineActor;

/**
 * 播放帮助音效和爆炸动画
 */
public final class HelperDoHelpSoundRunnable implements Runnable {

    public final SpineActor effect;

    public HelperDoHelpSoundRunnable(SpineActor effect) {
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
