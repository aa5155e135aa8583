package app.dialog;

/**
 * Midway through the flip of the opened lottery card: the back is swapped for the face.
 */
public final class CardFaceRunnable implements Runnable {
    public final LotteryDialog.LotteryItem card;

    public CardFaceRunnable(LotteryDialog.LotteryItem card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.offGroup.setVisible(false);
        card.onGroup.setVisible(true);
    }
}
