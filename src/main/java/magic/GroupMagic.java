/*
 * Works out which board cells a group-clearing special covers when its owner is set off. getPoints
 * either walks a band of rows or, for a colour, gathers the owner's cell and then every cell of
 * that colour. Both paths go through addIfValid, which drops off-board cells and repeats.
 */
package magic;

import app.game.level.BaseElement;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Clears a group of cells: variant 0 (bigHorizontal) the owner's row and the rows above and
 * below, variant 2 (same) every bubble of the colour that hit the owner (state.targetType),
 * variant 1 (common) every bubble of the colour most frequent on the board.
 */
public class GroupMagic extends MagicState {
    public final int variant;

    public GroupMagic(int variant) {
        super(variant == 0 ? MagicType.bigHorizontal : variant == 2 ? MagicType.same : MagicType.common);
        this.variant = variant;
    }

    @Override
    public List<GridPoint2> getPoints() {
        ArrayList<GridPoint2> list = new ArrayList<>();
        if (variant == 0) {
            // Rows off the board (-1 for an owner in row 0, or sizeY) are rejected by addIfValid;
            // Math.max only keeps columns from seeing a negative row. An owner in row 3 with sizeX
            // 10 gives 10 + 9 + 10 = 29 cells.
            for (int y = owner.posY - 1; y <= owner.posY + 1; y++) {
                for (int x = 0; x < columns(Math.max(y, 0)); x++) {
                    addIfValid(list, x, y);
                }
            }
            return list;
        }
        ElementType colour = variant == 2 ? state.targetType : mostFrequentColour();
        // The owner's cell goes in first, so it is kept even when no colour is found, and the loop
        // below cannot add it twice.
        addIfValid(list, owner.posX, owner.posY);
        // Null when state.targetType is unset, or when the board holds no eleA to eleE bubble.
        if (colour == null) {
            return list;
        }
        for (BaseElement e : state.cells.values()) {
            if (e != null && e.getElementType() == colour) {
                addIfValid(list, e.posX, e.posY);
            }
        }
        return list;
    }

    private ElementType mostFrequentColour() {
        HashMap<ElementType, Integer> counts = new HashMap<>();
        ElementType best = null;
        int bestCount = 0;
        for (BaseElement e : state.cells.values()) {
            ElementType t = e == null ? null : e.getElementType();
            // Only the five plain colours are counted, so specials and other types never decide
            // the colour.
            if (t == ElementType.eleA || t == ElementType.eleB || t == ElementType.eleC
                    || t == ElementType.eleD || t == ElementType.eleE) {
                int c = counts.containsKey(t) ? counts.get(t) + 1 : 1;
                counts.put(t, c);
                // The strict comparison keeps the first colour to reach a count, so ties are
                // settled by the map's iteration order.
                if (c > bestCount) {
                    bestCount = c;
                    best = t;
                }
            }
        }
        return best;
    }
}
