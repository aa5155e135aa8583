package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

/** Bomb booster loaded from the booster panel: clears its cell and the six around it. */
public class BoosterBombElement extends BaseElement {
    public BoosterBombElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
        setBinding(MagicFactory.createMagic(MagicType.bomb));
    }
}
