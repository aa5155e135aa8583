package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

/** Horizontal booster loaded from the booster panel: clears the row it lands in. */
public class BoosterHorizontalElement extends BaseElement {
    public BoosterHorizontalElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
        setBinding(MagicFactory.createMagic(MagicType.horizontal));
    }
}
