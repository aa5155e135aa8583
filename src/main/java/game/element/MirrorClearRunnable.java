/*
 * Disarms a mirror: it drops its copied colour override and may react to the next shot again.
 */
package game.element;

/** The armed mirror loses its copied colour. */
public final class MirrorClearRunnable implements Runnable {
    public final TypedElement mirror;

    public MirrorClearRunnable(TypedElement mirror) {
        this.mirror = mirror;
    }

    @Override
    public void run() {
        mirror.armed = false;
        mirror.typeOverride = null;
        mirror.consumed = false;
    }
}
