package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;

/** Icon and title key of a pass condition for the level-start dialog. */
public final class PassConditionUtils {
    private PassConditionUtils() {
    }

    public static String getPassConditionIcon(PassConditionType type) {
        return "interface/passIcon_" + type.name();
    }

    /** Localization key "vstring/pass_<type>". */
    public static String getPassConditionTitle(PassCondition passCondition) {
        return "vstring/pass_" + passCondition.getPassConditionType().name();
    }
}
