package model;

import aim.BoardGroup;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.utils.PathFinder;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Queries on the bubble grid. The grid is a hex grid of 65 px cells: row 0 is at the top, rows are
 * 56.3 px apart, odd rows are shifted half a cell to the right and hold one cell fewer than the
 * even rows (sizeX). A cell's neighbours are the two cells beside it and two in each of the rows
 * above and below (columns x-1 and x on even rows, x and x+1 on odd rows).
 */
public class BoardModel {
    public final BoardGroup boardGroup;
    public final LevelState2 state;

    public BoardModel(BoardGroup boardGroup) {
        this.boardGroup = boardGroup;
        this.state = boardGroup.state;
    }

    /** Number of cells in a row. */
    public int columns(int row) {
        return row % 2 == 0 ? state.sizeX : state.sizeX - 1;
    }

    /** Whether (x, y) is a cell of the board. */
    public boolean isValid(int x, int y) {
        return y >= 0 && y < state.sizeY && x >= 0 && x < columns(y);
    }

    /** Every element on the board. */
    public ArrayList<BaseElement> getElements() {
        ArrayList<BaseElement> list = new ArrayList<>();
        for (BaseElement e : state.cells.values()) {
            if (e != null) {
                list.add(e);
            }
        }
        return list;
    }

    /** The elements in the neighbour cells of an element. */
    public ArrayList<BaseElement> getNeighbors(BaseElement element) {
        return getNeighborElements(new GridPoint2(element.posX, element.posY));
    }

    /** The neighbour cells of a cell that lie on the board. */
    public ArrayList<GridPoint2> getNeighbors(GridPoint2 point) {
        ArrayList<GridPoint2> list = new ArrayList<>(6);
        for (GridPoint2 p : PathFinder.neighbors(point.x, point.y)) {
            if (isValid(p.x, p.y)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The elements in the neighbour cells of a cell. */
    public ArrayList<BaseElement> getNeighborElements(GridPoint2 point) {
        ArrayList<BaseElement> list = new ArrayList<>(6);
        for (GridPoint2 p : getNeighbors(point)) {
            BaseElement e = state.getElement(p.x, p.y);
            if (e != null) {
                list.add(e);
            }
        }
        return list;
    }

    /**
     * Adds to out the group of elements of the given type that touch element through elements of
     * that type (element itself included when it has the type). Elements already in out are not
     * added again.
     */
    public void collectConnected(BaseElement element, ElementType type, List<BaseElement> out) {
        ArrayDeque<BaseElement> queue = new ArrayDeque<>();
        HashSet<BaseElement> seen = new HashSet<>();
        queue.add(element);
        seen.add(element);
        while (!queue.isEmpty()) {
            BaseElement e = queue.poll();
            if (e != element && !e.isType(type)) {
                continue;
            }
            if (e.isType(type) && !out.contains(e)) {
                out.add(e);
            }
            for (BaseElement n : getNeighbors(e)) {
                if (seen.add(n) && n.isType(type) && !n.dying) {
                    queue.add(n);
                }
            }
        }
    }

    /**
     * Adds to out the elements that special elements set off: for element and every element
     * added, the elements on the cells of its magic pattern. Elements already in out are not added
     * again.
     */
    public void collectLinked(BaseElement element, List<BaseElement> out) {
        ArrayDeque<BaseElement> queue = new ArrayDeque<>();
        queue.add(element);
        HashSet<BaseElement> done = new HashSet<>();
        while (!queue.isEmpty()) {
            BaseElement e = queue.poll();
            if (!done.add(e) || e.binding == null) {
                continue;
            }
            e.binding.owner = e;
            List<GridPoint2> points = e.binding.getPoints();
            if (points == null) {
                continue;
            }
            for (GridPoint2 p : points) {
                BaseElement t = state.getElement(p.x, p.y);
                if (t != null && !out.contains(t)) {
                    out.add(t);
                    queue.add(t);
                }
            }
        }
    }

    /** The elements that touch the given elements but are not among them. */
    public ArrayList<BaseElement> findAdjacent(List<BaseElement> elements) {
        ArrayList<BaseElement> list = new ArrayList<>();
        for (BaseElement e : elements) {
            for (BaseElement n : getNeighbors(e)) {
                if (!elements.contains(n) && !list.contains(n)) {
                    list.add(n);
                }
            }
        }
        return list;
    }

    /** The elements joined to the top row through neighbours. */
    public HashSet<BaseElement> collectSupported() {
        HashSet<BaseElement> supported = new HashSet<>();
        ArrayDeque<BaseElement> queue = new ArrayDeque<>();
        for (BaseElement e : state.cells.values()) {
            if (e != null && e.posY == 0) {
                supported.add(e);
                queue.add(e);
            }
        }
        while (!queue.isEmpty()) {
            BaseElement e = queue.poll();
            for (BaseElement n : getNeighbors(e)) {
                if (supported.add(n)) {
                    queue.add(n);
                }
            }
        }
        return supported;
    }

    /** Adds to out every element that is no longer joined to the top row, and returns out. */
    public List<BaseElement> collectFalling(List<BaseElement> out) {
        HashSet<BaseElement> supported = collectSupported();
        for (BaseElement e : getElements()) {
            if (!supported.contains(e) && !out.contains(e)) {
                out.add(e);
            }
        }
        sortElements(out);
        return out;
    }

    /** Whether the element is joined to the top row. */
    public boolean isReachable(BaseElement element) {
        return collectSupported().contains(element);
    }

    /** The empty cells of the board. */
    public List<GridPoint2> getEmptyCells() {
        ArrayList<GridPoint2> list = new ArrayList<>();
        int rows = Math.min(state.sizeY, maxRow() + 2);
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns(y); x++) {
                if (state.getElement(x, y) == null) {
                    list.add(new GridPoint2(x, y));
                }
            }
        }
        return list;
    }

    /** The lowest occupied row (the largest row index), or -1 on an empty board. */
    public int maxRow() {
        int max = -1;
        for (BaseElement e : state.cells.values()) {
            if (e != null && e.posY > max) {
                max = e.posY;
            }
        }
        return max;
    }

    /** Height of the whole grid in pixels. */
    public float height() {
        return (state.sizeY - 1) * 56.3f + 65f;
    }

    /** Stage y of the bottom edge of the lowest occupied row (of row 0 on an empty board). */
    public float getBottomY() {
        return boardGroup.gridCornerToStage(0, Math.max(maxRow(), 0)).y;
    }

    /** Stage y of the top edge of row 0. */
    public float getTopY() {
        return boardGroup.gridCornerToStage(0, 0).y + 65f;
    }

    /**
     * Whether a bubble centred on the stage point would touch an element held in the board, that
     * is one whose centre is closer than distance.
     */
    public boolean hitsElement(float stageX, float stageY, float distance) {
        float d2 = distance * distance;
        for (BaseElement e : state.cells.values()) {
            if (e == null || e.body == null || e.dying) {
                continue;
            }
            Vector2 c = boardGroup.gridCenterToStage(e.posX, e.posY);
            float dx = c.x - stageX;
            float dy = c.y - stageY;
            if (dx * dx + dy * dy < d2) {
                return true;
            }
        }
        return false;
    }

    /**
     * The empty cell where a bubble stopped at the stage point settles: the nearest empty cell that
     * is in row 0 or touches an element. Null when there is none.
     */
    public GridPoint2 findLandingCell(float stageX, float stageY) {
        GridPoint2 best = null;
        float bestDist = Float.MAX_VALUE;
        for (int y = 0; y < state.sizeY; y++) {
            for (int x = 0; x < columns(y); x++) {
                if (state.getElement(x, y) != null) {
                    continue;
                }
                GridPoint2 p = new GridPoint2(x, y);
                if (y > 0 && getNeighborElements(p).isEmpty()) {
                    continue;
                }
                Vector2 c = boardGroup.gridCenterToStage(x, y);
                float dx = c.x - stageX;
                float dy = c.y - stageY;
                float d = dx * dx + dy * dy;
                if (d < bestDist) {
                    bestDist = d;
                    best = p;
                }
            }
        }
        return best;
    }

    /** Orders elements top row first, left to right within a row. */
    public static void sortElements(List<BaseElement> elements) {
        Collections.sort(elements, new Comparator<BaseElement>() {
            @Override
            public int compare(BaseElement a, BaseElement b) {
                return a.posY != b.posY ? Integer.compare(a.posY, b.posY) : Integer.compare(a.posX, b.posX);
            }
        });
    }
}
