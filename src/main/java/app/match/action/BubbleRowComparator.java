/*
 * Orders bubble producers by descending posY: rows 5 and 2 put row 5 first.
 */
package app.match.action;

import game.element.BubbleProducerElement;

import java.util.Comparator;

public final class BubbleRowComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((BubbleProducerElement) o2).posY - ((BubbleProducerElement) o1).posY;
    }
}
