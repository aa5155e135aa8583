/*
 * Orders elements by how far their posX is from column 5, nearest first. Ties are broken by larger
 * posY first.
 */
package app.match.action;

import app.game.level.BaseElement;

import java.util.Comparator;

/**
 * 按元素所在列与第5列的水平距离排序，距离近者在前
 */
public final class ElementDistanceComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        BaseElement e1 = (BaseElement) o1;
        BaseElement e2 = (BaseElement) o2;
        // For example, posX 3 and posX 8 give 2 and 3, so the element in column 3 sorts first.
        int i1 = Math.abs(e1.posX - 5);
        int i2 = Math.abs(e2.posX - 5);
        if (i1 != i2) {
            // 先按水平距离排序
            return i1 - i2;
        }
        // 距离相同时按纵坐标降序
        return e2.posY - e1.posY;
    }
}
