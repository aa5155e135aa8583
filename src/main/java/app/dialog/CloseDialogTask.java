package app.dialog;

/** 关闭抽奖奖励对话框 */
public final class CloseDialogTask implements Runnable {

    public final LotteryRewardDialog dialog;

    public CloseDialogTask(LotteryRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Hides the dialog, passing along its own onClose.
        dialog.hide(dialog.onClose);
    }
}
