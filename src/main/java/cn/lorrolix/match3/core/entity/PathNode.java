package cn.lorrolix.match3.core.entity;

import java.util.HashMap;

/**
 * A grid cell in a path search. The constructor registers the node in the map under its key
 * "x,y", so nodes of one search find each other.
 */
public class PathNode {
    public final int x;
    public final int y;
    public PathNode parent;
    public boolean marked;
    public boolean reached;
    public final HashMap<String, PathNode> map;

    public PathNode(int x, int y, HashMap<String, PathNode> map) {
        this.x = x;
        this.y = y;
        this.map = map;
        if (map != null) {
            map.put(key(x, y), this);
        }
    }

    public static String key(int x, int y) {
        return x + "," + y;
    }

    public String getKey() {
        return key(x, y);
    }
}
