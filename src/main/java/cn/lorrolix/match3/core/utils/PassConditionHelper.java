package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;

/** Icon and text key of a pass condition for the Facebook level-start dialog. */
public final class PassConditionHelper {
    private PassConditionHelper() {
    }

    public static String getIconName(PassConditionType type) {
        return PassConditionUtils.getPassConditionIcon(type);
    }

    public static String getTextKey(PassCondition passCondition) {
        return PassConditionUtils.getPassConditionTitle(passCondition);
    }
}
