package app.game.level;

/** Detaches a chameleon shell from its bubble after it has burst. */
public final class BurstAnimTask implements Runnable {
    public final BurstAnim burst;

    public BurstAnimTask(BurstAnim burst) {
        this.burst = burst;
    }

    @Override
    public void run() {
        if (burst.owner != null && burst.owner.burstAnim == burst) {
            burst.owner.burstAnim = null;
        }
    }
}
