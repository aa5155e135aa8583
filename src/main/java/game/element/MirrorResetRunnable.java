package game.element;

/** The mirror may react to the next shot again. */
public final class MirrorResetRunnable implements Runnable {
    public final TypedElement mirror;

    public MirrorResetRunnable(TypedElement mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        mirror.consumed = false;
    }
}
