package app.dialog;

/**
 * Runs 2 s after the daily-challenge rewards start flying: the reward popup above the left image
 * is hidden again and the dialog takes taps once more.
 */
public final class ClickCallback implements Runnable {
    public final DailyChallengeDialog dialog;

    public ClickCallback(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.getUi().topGroup.setVisible(false);
        dialog.setDialogReady(true);
    }
}
