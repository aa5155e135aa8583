/*
 * Orders elements by descending posY, so posY 7 comes before posY 4.
 */
package app.match.action;

import app.game.level.BaseElement;

import java.util.Comparator;

public final class DescendingRowComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((BaseElement) o2).posY - ((BaseElement) o1).posY;
    }
}
