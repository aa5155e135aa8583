package app.dialog;

/** 重启关卡任务 */
public final class LevelHelperTask implements Runnable {

    public final LevelHelper host;

    public LevelHelperTask(LevelHelper host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Callback wrapper that calls the static restartLevel with host.
        LevelHelper.restartLevel(host);
    }
}
