package game.element;

import aim.BoardGroup;
import app.elements.JarElementActor;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;

/** A fuse bomb drawn as a jar spine; the highlight step lets free bombs burst their neighbours. */
public class BombElement extends BaseElement {
    public BombElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
    }

    @Override
    public void initDrawer() {
        drawer = new JarElementActor(this);
    }
}
