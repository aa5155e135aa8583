package app.dialog;

import app.util.SoundPlayer;

/**
 * The opened lottery card has turned face up: the lucky sound plays.
 */
public final class CardShownRunnable implements Runnable {
    public final LotteryDialog.LotteryItem card;

    public CardShownRunnable(LotteryDialog.LotteryItem card) {
        this.card = card;
    }

    @Override
    public void run() {
        SoundPlayer.play("common/sound.lottery.lucky");
    }
}
