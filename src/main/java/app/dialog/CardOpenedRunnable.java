package app.dialog;

/**
 * The opened lottery card has been shown for its pause: the finish step runs.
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
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
