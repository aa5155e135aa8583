package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;

/** Description key and picture of a level goal. */
public final class GoalUtils {
    private GoalUtils() {
    }

    /** Localization key "vstring/goal_<type>". */
    public static String getGoalKey(PassCondition goal) {
        return "vstring/goal_" + goal.getPassConditionType().name();
    }

    public static String getGoalImage(PassConditionType type) {
        return "interface/goal_" + type.name();
    }
}
