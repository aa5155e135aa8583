package app.dialog;

/**
 * Runs when the pass-condition dialog opened from the daily challenge closes without starting the
 * level. The challenge dialog stays as it is, so there is nothing to do.
 */
public final class LevelCloseCallback implements Runnable {
    @Override
    public void run() {
    }
}
