package game.element;

/** The mirror keeps the colour it copied and becomes armed. */
public final class MirrorSetTypeRunnable implements Runnable {
    public final TypedElement mirror;

    public MirrorSetTypeRunnable(TypedElement mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        mirror.armed = true;
    }
}
