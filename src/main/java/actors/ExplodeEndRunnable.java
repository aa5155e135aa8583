package actors;

/** Removes the effect once its explode animation has ended. */
public final class ExplodeEndRunnable implements Runnable {
    public final ExplodeState state;

    public ExplodeEndRunnable(ExplodeState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.flying = false;
        state.remove();
    }
}
