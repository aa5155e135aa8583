/*
 * Sorts groups held in libGDX Arrays so that larger groups come first. Groups of equal size are
 * ordered by ChainExplodeHandler.pathLength, with the longer path first.
 */
package app.match.action;

import com.badlogic.gdx.utils.Array;

import java.util.Comparator;

public final class ArrayGroupComparator implements Comparator {
    public final ChainExplodeHandler owner;

    public ArrayGroupComparator(ChainExplodeHandler owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ChainExplodeHandler handler = this.owner;
        Array a = (Array) o1;
        Array b = (Array) o2;

        // b minus a sorts by descending size: sizes 3 and 5 give 2, so b comes first.
        int sizeDiff = b.size - a.size;
        if (sizeDiff != 0) {
            return sizeDiff;
        }
        // A group of fewer than two members has no path to measure, so two such equal-size groups
        // tie.
        if (a.size < 2 || b.size < 2) return 0;
        float bPathLen = ChainExplodeHandler.pathLength(handler, b);
        float aPathLen = ChainExplodeHandler.pathLength(handler, a);
        // Compared as floats, so lengths 3.7 and 3.2 order by their exact values.
        return Float.compare(bPathLen, aPathLen);
    }
}
