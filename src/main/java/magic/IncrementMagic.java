package magic;

import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

/** The +1 / -1 moves bubble: its pattern is its own cell; the type flips between incr1 and decr1. */
public class IncrementMagic extends MagicState {
    public IncrementMagic(MagicType type) {
        super(type);
    }

    @Override
    public List<GridPoint2> getPoints() {
        ArrayList<GridPoint2> list = new ArrayList<>();
        addIfValid(list, owner.posX, owner.posY);
        return list;
    }
}
