/*
 * Maps a goal type to the name of its map-marker region.
 */
package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.enums.PassConditionType;

/** Map-marker icons of the pass-condition types. */
public final class PassConditionIcons {
    private PassConditionIcons() {
    }

    public static String getIconPath(PassConditionType type) {
        // Uses the constant's name, so beatBoss gives "map/levelIcon_beatBoss".
        return "map/levelIcon_" + type.name();
    }
}
