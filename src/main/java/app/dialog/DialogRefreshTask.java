/*
 * Runnable that fades the given sectioned dialog in, for use as a deferred callback.
 */
package app.dialog;

/** 结果对话框淡入 */
public final class DialogRefreshTask implements Runnable {

    public final SectionedDialog dialog;

    public DialogRefreshTask(SectionedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.fadeIn();
    }
}
