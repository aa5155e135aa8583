package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.screens.LevelScreen;

import java.util.HashMap;

/**
 * Pass-condition type of every map level, for the map markers. Callers
 * create the shared instance and call load() once.
 */
public final class PassConditionRegistry {
    public static PassConditionRegistry instance;

    public final HashMap<Integer, PassConditionType> conditions = new HashMap<>();

    /** Reads levels/1.json, levels/2.json, ...; the map's later levels reuse them in turn. */
    public void load() {
        int count = LevelDataReaderAgent.count("levels/");
        for (int level = 1; level <= LevelScreen.LEVEL_COUNT; level++) {
            conditions.put(level, level <= count ? LevelDataReaderAgent.readPassConditionType(level)
                    : conditions.get((level - 1) % count + 1));
        }
    }
}
