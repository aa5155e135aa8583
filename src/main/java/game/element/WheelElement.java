package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/** Wheel (kind 1) or beehive (kind 0) of wheel levels: it only leaves the board by falling. */
public class WheelElement extends BaseElement {
    public final int kind;

    public WheelElement(int posX, int posY, ElementType type, BoardGroup board, int kind) {
        super(posX, posY, type, board);
        this.kind = kind;
    }

    @Override
    public boolean isMovable() {
        return false;
    }
}
