/*
 * Holds a level's goal type, starting move limit and goal progress; LevelDataReaderAgent builds a
 * fresh one on each file read.
 */
package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.PassConditionType;

/** The goal of a level, its move limit and its target. */
public class PassCondition {
    public PassConditionType passConditionType;
    public int moveLimit;
    /**
     * Stored by reference, so a count written through getTargetPair is seen by every holder of
     * this object.
     */
    public TargetPair targetPair;

    public PassCondition() {
    }

    public PassCondition(PassConditionType passConditionType, int moveLimit, TargetPair targetPair) {
        this.passConditionType = passConditionType;
        this.moveLimit = moveLimit;
        this.targetPair = targetPair;
    }

    public PassConditionType getPassConditionType() {
        return passConditionType;
    }

    public int getMoveLimit() {
        return moveLimit;
    }

    public TargetPair getTargetPair() {
        return targetPair;
    }
}
