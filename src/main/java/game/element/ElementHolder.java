package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/** A bubble producer (bubbleProducerL/R): each turn it pushes a new bubble into the cell on its left or right. */
public class ElementHolder extends BaseElement {
    public ElementHolder(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);

    }
}
