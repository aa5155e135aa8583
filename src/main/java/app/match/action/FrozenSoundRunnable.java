/*
 * Runnable that plays the frozen-creation sound each time it runs.
 */
package app.match.action;

import app.util.SoundPlayer;

public final class FrozenSoundRunnable implements Runnable {
    @Override
    public void run() {
        SoundPlayer.play("game/sound.frozen.create");
    }
}
