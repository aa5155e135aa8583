package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.PathNode;
import com.badlogic.gdx.math.GridPoint2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Shortest path over the free cells of a hex grid (row 0 at the top; odd rows are shifted half a
 * cell to the right).
 */
public class PathFinder {

    /**
     * The six neighbour cells of (x, y). On even rows the diagonal neighbours are in columns x-1
     * and x, on odd rows in columns x and x+1. Cells may lie off the board.
     */
    public static ArrayList<GridPoint2> neighbors(int x, int y) {
        ArrayList<GridPoint2> list = new ArrayList<>(6);
        int l = (y % 2 == 0) ? x - 1 : x;
        int r = l + 1;
        list.add(new GridPoint2(l, y - 1));
        list.add(new GridPoint2(r, y - 1));
        list.add(new GridPoint2(x - 1, y));
        list.add(new GridPoint2(x + 1, y));
        list.add(new GridPoint2(l, y + 1));
        list.add(new GridPoint2(r, y + 1));
        return list;
    }

    /**
     * Breadth-first search from (sx, sy) to (tx, ty) through the nodes of map (keyed "x,y").
     * Returns the nodes after the start up to and including the target, or an empty list when
     * the target cannot be reached.
     */
    public ArrayList<PathNode> findPath(HashMap<String, PathNode> map, int sx, int sy, int tx, int ty) {
        ArrayList<PathNode> result = new ArrayList<>();
        PathNode start = map.get(PathNode.key(sx, sy));
        PathNode target = map.get(PathNode.key(tx, ty));
        if (start == null || target == null) {
            return result;
        }
        HashSet<PathNode> visited = new HashSet<>();
        HashMap<PathNode, PathNode> from = new HashMap<>();
        ArrayDeque<PathNode> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start);
        while (!queue.isEmpty()) {
            PathNode node = queue.poll();
            if (node == target) {
                PathNode p = target;
                while (p != start) {
                    result.add(p);
                    p.parent = from.get(p);
                    p = p.parent;
                }
                Collections.reverse(result);
                return result;
            }
            for (GridPoint2 n : neighbors(node.x, node.y)) {
                PathNode next = map.get(PathNode.key(n.x, n.y));
                if (next != null && visited.add(next)) {
                    from.put(next, node);
                    queue.add(next);
                }
            }
        }
        return result;
    }
}
