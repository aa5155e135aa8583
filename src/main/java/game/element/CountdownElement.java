package game.element;

import aim.BoardGroup;
import app.elements.CountdownIcon;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/** A countdown bubble: its count drops by one each turn and it explodes after the last. */
public class CountdownElement extends BaseElement {
    public int count = 3;

    public CountdownElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
    }

    @Override
    public void initDrawer() {
        drawer = new CountdownIcon(this);
    }
}
