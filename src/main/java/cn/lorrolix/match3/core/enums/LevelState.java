package cn.lorrolix.match3.core.enums;

/** State of a level on the map. */
public enum LevelState {
    lock, current, hasPass
}
