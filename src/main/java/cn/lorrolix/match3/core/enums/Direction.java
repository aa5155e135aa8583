package cn.lorrolix.match3.core.enums;

/** The six neighbours of a hex cell. */
public enum Direction {
    leftTop, rightTop, left, right, leftBottom, rightBottom
}
