package app.dialog;

/**
 * Runs after the won coins reached the coin counter: LotteryTimesUpdater counts the draw
 * (lotteryTimes) and shows the "again?" group; the close button, hidden while the draw ran, shows
 * again.
 */
public final class LotteryCloseRunnable implements Runnable {
    public final LotteryDialog dialog;

    public LotteryCloseRunnable(LotteryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        new LotteryTimesUpdater(dialog).run();
        dialog.ui.closeButton.setVisible(true);
    }
}
