package cn.lorrolix.match3.core.enums;

/** Patterns of cells that a special bubble clears. */
public enum MagicType {
    bomb, bigBomb, horizontal, bigHorizontal, vertical, bigVertical, same,
    directL, directLT, directRT, directR, incr5, incr1, decr1, common
}
