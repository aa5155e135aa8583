package game.element;

/** Completion callback of a board effect that needs no follow-up. */
public final class EffectCallback implements Runnable {
    @Override
    public void run() {
    }
}
