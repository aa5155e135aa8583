package cn.lorrolix.match3.core.enums;

/** Outcome of the level-end judge after a shot. */
public enum JudgeResult {
    goOn, reward, success, fail
}
