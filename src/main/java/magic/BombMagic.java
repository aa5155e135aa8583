package magic;

import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;

import java.util.List;

/**
 * Clears the cells around the owner: variant 1 (bomb) the owner and its six neighbours, variant 0
 * (bigBomb) two rings, variant 2 (incr5) only the owner's cell.
 */
public class BombMagic extends MagicState {
    public final int variant;

    public BombMagic(int variant) {
        super(variant == 0 ? MagicType.bigBomb : variant == 2 ? MagicType.incr5 : MagicType.bomb);
        this.variant = variant;
    }

    @Override
    public List<GridPoint2> getPoints() {
        return ring(variant == 0 ? 2 : variant == 2 ? 0 : 1);
    }
}
