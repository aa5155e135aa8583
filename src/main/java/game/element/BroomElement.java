package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/** Broom bubble: an obstacle that clears like a plain bubble when hit or left without support. */
public class BroomElement extends BaseElement {
    public BroomElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);

    }
}
