package app.match.action;

import game.element.RowElement;

import java.util.Comparator;

/**
 * Sorts rows by posY, highest first; e.g. rows 2 and 5 give 5, then 2.
 */
public final class DescendingRowComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((RowElement) o2).posY - ((RowElement) o1).posY;
    }
}
