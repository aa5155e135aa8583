package game.element;

import aim.BoardGroup;
import app.elements.MagicElementIcon;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;
import magic.MagicState;

/**
 * The +1 / -1 moves bubble (incr1, decr1; randomIncrDecr picks one). Its sign flips every turn;
 * when it is cleared the launcher gains or loses one move.
 */
public class GameBoardStage extends BaseElement {
    public final MagicState magic;

    public GameBoardStage(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
        if (type == ElementType.randomIncrDecr) {
            elementType = Math.random() < 0.5 ? ElementType.incr1 : ElementType.decr1;
        }
        setBinding(MagicFactory.createMagic(elementType == ElementType.incr1 ? MagicType.incr1 : MagicType.decr1));
        magic = (MagicState) binding;
    }

    @Override
    public void initDrawer() {
        drawer = new MagicElementIcon(this);
    }

    @Override
    public void absorb() {
        super.absorb();
        setUserObject(magic.type == MagicType.incr1 ? 1 : -1);
        if (!board.moveHistory.contains(this)) {
            board.moveHistory.add(this);
        }
    }
}
