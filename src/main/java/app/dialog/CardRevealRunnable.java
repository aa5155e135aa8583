package app.dialog;

import com.badlogic.gdx.graphics.Color;

/**
 * Midway through the flip of a card that was not picked: its face is shown, dimmed.
 */
public final class CardRevealRunnable implements Runnable {
    public final LotteryDialog.LotteryItem card;

    public CardRevealRunnable(LotteryDialog.LotteryItem card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.offGroup.setVisible(false);
        card.onGroup.setVisible(true);
        card.onGroup.setColor(Color.GRAY);
    }
}
