package cn.lorrolix.match3.core.enums;

/** The goal of a level. */
public enum PassConditionType {
    allBubbles, saveBabies, findPath, wheel, beatBoss
}
