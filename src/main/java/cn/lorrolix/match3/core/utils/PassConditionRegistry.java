package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.enums.PassConditionType;

import java.util.HashMap;

/**
 * Pass-condition type of every map level that has a data file, for the map markers. Callers
 * create the shared instance and call load() once.
 */
public final class PassConditionRegistry {
    public static PassConditionRegistry instance;

    public final HashMap<Integer, PassConditionType> conditions = new HashMap<>();

    /** Reads levels/1.json, levels/2.json, ... up to the first missing file. */
    public void load() {
        for (int level = 1; LevelDataReaderAgent.exists(level); level++) {
            conditions.put(level, LevelDataReaderAgent.readPassConditionType(level));
        }
    }
}
