package game.element;

import aim.BoardGroup;
import app.elements.BadSmileAnimation;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/** A bad-smile bubble: each turn it sends a bad smile that turns a nearby bubble bad. */
public class BadSmileElement extends BaseElement {
    public BadSmileElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
    }

    @Override
    public void initDrawer() {
        drawer = new BadSmileAnimation(this);
    }
}
