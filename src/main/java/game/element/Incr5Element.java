/*
 * A bubble that carries five extra moves in its magic binding and user object; absorbing it adds
 * it once to the board's move history.
 */
package game.element;

import aim.BoardGroup;
import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import game.factory.MagicFactory;

/** The +5 moves bubble: when it is cleared the launcher gets five more moves. */
public class Incr5Element extends BaseElement {
    public Incr5Element(int posX, int posY, ElementType type, BoardGroup board) {
        super(posX, posY, type, board);
        setBinding(MagicFactory.createMagic(MagicType.incr5));
        setUserObject(5);
    }

    @Override
    public void absorb() {
        super.absorb();
        // Checked first so that a second absorb does not add the bubble again.
        if (!board.moveHistory.contains(this)) {
            board.moveHistory.add(this);
        }
    }
}
