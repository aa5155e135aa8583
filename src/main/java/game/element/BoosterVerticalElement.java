package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

/** Vertical booster loaded from the booster panel: clears the column it lands in. */
public class BoosterVerticalElement extends BaseElement {
    public BoosterVerticalElement(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
        setBinding(MagicFactory.createMagic(MagicType.vertical));
    }
}
