package app.dialog;

import app.reward.DayRewardInfo;

/**
 * Opens the daily check-in dialog on the parent's stage. When that dialog is dismissed, the
 * parent shows its "already checked in" group (the confirm button).
 */
public final
class ShowRewardDialogTask implements Runnable {

    public final DailyCheckinDialog parent;
    public final DayRewardInfo info;
    public final boolean closable;

    public ShowRewardDialogTask(DailyCheckinDialog parent, DayRewardInfo info, boolean closable) {
        this.parent = parent;
        this.info = info;
        this.closable = closable;
    }

    @Override
    public final void run() {
        final DailyCheckinDialog2 dialog = new DailyCheckinDialog2(info, closable);
        dialog.showOn(parent.getStage());
        dialog.setOnDismiss(new Runnable() {
            @Override
            public final void run() {
                parent.getUi().hasCheckInGroup.setVisible(true);
            }
        });
    }
}
