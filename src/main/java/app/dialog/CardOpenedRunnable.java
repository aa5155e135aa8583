package app.dialog;

/**
 * The opened lottery card has been shown for its pause: its coins fly to the coin counter
 * (CoinFlyRunnable), then the finish step runs.
 */
public final class CardOpenedRunnable implements Runnable {
    public final LotteryDialog.LotteryItem card;
    public final Runnable onFinish;

    public CardOpenedRunnable(LotteryDialog.LotteryItem card, Runnable onFinish) {
        this.card = card;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        new CoinFlyRunnable(card, onFinish).run();
    }
}
