package game.element;

import aim.BoardGroup;
import app.elements.DoorAnimation;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * A locked door (key): it stays when hit and waits in the state's animation queue until the key
 * covering of the same number (keyType, "unionNumbers") flies to it and opens it.
 */
public class DoorElement extends BaseElement {
    public final int keyType;

    public DoorElement(int posX, int posY, ElementType type, BoardGroup board, int keyType) {
        super(posX, posY, type, board);
        this.keyType = keyType;
    }

    @Override
    public void initDrawer() {
        drawer = new DoorAnimation(this);
    }

    @Override
    public boolean isMovable() {
        return false;
    }

    /** Hit by a clear next to it, like the other blockers. */
    @Override
    public boolean isBlocked() {
        return badge == null && chain == null && countdown == null;
    }

    @Override
    public void absorb() {
        super.absorb();
        if (!board.animationQueue.contains(this)) {
            board.animationQueue.add(this);
        }
    }

    /** Opens the door: it leaves its cell and the physics. */
    public void unlock() {
        board.animationQueue.remove(this);
        if (board.getElement(posX, posY) == this) {
            board.setElement(posX, posY, null);
        }
        destroyBody2();
    }

    /** After the door actor is gone: its score is counted. */
    public void afterRemove() {
        awardScore();
    }
}
