package magic;

import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears a line through the owner: variant 1 (horizontal) its whole row, variant 2 (vertical) the
 * cell nearest below and above it in every row, variant 0 (bigVertical) that column three cells
 * wide.
 */
public class LineMagic extends MagicState {
    public final int variant;

    public LineMagic(int variant) {
        super(variant == 1 ? MagicType.horizontal : variant == 2 ? MagicType.vertical : MagicType.bigVertical);
        this.variant = variant;
    }

    @Override
    public List<GridPoint2> getPoints() {
        ArrayList<GridPoint2> list = new ArrayList<>();
        if (variant == 1) {
            for (int x = 0; x < columns(owner.posY); x++) {
                addIfValid(list, x, owner.posY);
            }
            return list;
        }
        int half = variant == 0 ? 1 : 0;
        for (int y = 0; y < state.sizeY; y++) {
            int c = columnUnder(y);
            for (int x = c - half; x <= c + half; x++) {
                addIfValid(list, x, y);
            }
        }
        return list;
    }
}
