package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * Broom bubble: hit by a clear next to it, it sweeps the cells around it (TintExplodeHandler, from
 * the state's coverElements).
 */
public class BroomElement extends BaseElement {
    public BroomElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);

    }

    @Override
    public boolean isBlocked() {
        return badge == null && chain == null && countdown == null;
    }

    @Override
    public void absorb() {
        super.absorb();
        if (!board.coverElements.contains(this)) {
            board.coverElements.add(this);
        }
    }
}
