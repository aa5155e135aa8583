package cn.lorrolix.match3.core.entity;

/** A cell that a goal points at. */
public class PassTarget {
    public int x;
    public int y;
}
