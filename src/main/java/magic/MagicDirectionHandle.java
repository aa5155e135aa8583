package magic;

import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

/**
 * A direction bubble: clears the cells in a straight line from its cell, to the left (directL),
 * to the right (directR), or diagonally up-left (directLT) or up-right (directRT). The direction
 * (type) turns one notch each turn.
 */
public class MagicDirectionHandle extends MagicState {
    public MagicDirectionHandle(MagicType type) {
        super(type);
    }

    @Override
    public List<GridPoint2> getPoints() {
        ArrayList<GridPoint2> list = new ArrayList<>();
        int x = owner.posX;
        int y = owner.posY;
        addIfValid(list, x, y);
        while (isValid(x, y)) {
            switch (type) {
                case directL:
                    x--;
                    break;
                case directR:
                    x++;
                    break;
                case directLT:
                    x = y % 2 == 0 ? x - 1 : x;
                    y--;
                    break;
                case directRT:
                    x = y % 2 == 0 ? x : x + 1;
                    y--;
                    break;
                default:
                    return list;
            }
            addIfValid(list, x, y);
        }
        return list;
    }
}
