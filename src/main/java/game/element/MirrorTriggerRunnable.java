package game.element;

import cn.lorrolix.match3.core.enums.ElementType;

/** The armed mirror copies the colour of the shot again. */
public final class MirrorTriggerRunnable implements Runnable {
    public final TypedElement mirror;
    public final ElementType type;

    public MirrorTriggerRunnable(TypedElement mirror, ElementType type) {
        this.mirror = mirror;
        this.type = type;
    }

    @Override
    public void run() {
        mirror.typeOverride = type;
    }
}
