/*
 * Runnable that restarts the level through LevelFailDialog.restartLevel, passing the stored fail
 * dialog.
 */
package app.dialog;

/** 重启关卡任务 */
public final class LevelHelperTask implements Runnable {

    public final LevelFailDialog host;

    public LevelHelperTask(LevelFailDialog host) {
        this.host = host;
    }

    @Override
    public final void run() {
        LevelFailDialog.restartLevel(host);
    }
}
