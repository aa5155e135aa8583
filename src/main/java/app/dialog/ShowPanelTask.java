/*
 * Runnable that makes the lottery reward dialog's panel button visible, so it can appear at a
 * chosen point in an action sequence.
 */
package app.dialog;

import app.ui.widgets.LabelButton;

/** 显示面板按钮任务 */
public final class ShowPanelTask implements Runnable {

    public final LotteryRewardDialog dialog;

    public ShowPanelTask(LotteryRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        ((LabelButton) dialog.animator.panelButton).setVisible(true);
    }
}
