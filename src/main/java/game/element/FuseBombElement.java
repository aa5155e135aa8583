package game.element;

import aim.BoardGroup;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

/** The bomb bubble of the level data: a bomb that clears its cell and the six around it. */
public class FuseBombElement extends BombElement {
    public FuseBombElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
        setBinding(MagicFactory.createMagic(MagicType.bomb));
    }
}
