package magic;

import app.game.level.BaseElement;
import app.game.level.MagicPattern;
import cn.lorrolix.match3.core.enums.MagicType;
import com.badlogic.gdx.math.GridPoint2;
import cn.lorrolix.match3.core.utils.PathFinder;

import java.util.ArrayList;
import java.util.List;

/**
 * A magic pattern with its type as a field (the type of an incr/decr bubble changes while it is
 * on the board). getPoints gives the cells on the board that the owner's pattern covers.
 */
public abstract class MagicState extends MagicPattern {
    public MagicType type;

    protected MagicState(MagicType type) {
        this.type = type;
    }

    @Override
    public MagicType getMagicType() {
        return type;
    }

    /** Number of cells in a row (odd rows hold one fewer). */
    protected int columns(int row) {
        return row % 2 == 0 ? state.sizeX : state.sizeX - 1;
    }

    protected boolean isValid(int x, int y) {
        return y >= 0 && y < state.sizeY && x >= 0 && x < columns(y);
    }

    protected void addIfValid(List<GridPoint2> list, int x, int y) {
        if (isValid(x, y)) {
            GridPoint2 p = new GridPoint2(x, y);
            if (!list.contains(p)) {
                list.add(p);
            }
        }
    }

    /** The cells within the given number of neighbour steps of the owner's cell. */
    protected List<GridPoint2> ring(int radius) {
        ArrayList<GridPoint2> list = new ArrayList<>();
        addIfValid(list, owner.posX, owner.posY);
        for (int r = 0; r < radius; r++) {
            for (GridPoint2 p : new ArrayList<>(list)) {
                for (GridPoint2 n : PathFinder.neighbors(p.x, p.y)) {
                    addIfValid(list, n.x, n.y);
                }
            }
        }
        return list;
    }

    /** The column of row y whose centre is nearest to the owner's centre. */
    protected int columnUnder(int y) {
        float ownerCentre = owner.posX * 65f + (owner.posY % 2 == 1 ? 32.5f : 0f);
        float offset = y % 2 == 1 ? 32.5f : 0f;
        return Math.round((ownerCentre - offset) / 65f);
    }

    protected BaseElement elementAt(int x, int y) {
        return state.getElement(x, y);
    }
}
