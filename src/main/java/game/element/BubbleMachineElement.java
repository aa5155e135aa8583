package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/** Bubble machine: an obstacle that stays in the board until it falls. */
public class BubbleMachineElement extends BaseElement {
    public BubbleMachineElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);

    }
}
