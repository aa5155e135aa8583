package cn.lorrolix.match3.core.utils;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Reads level definitions: levels/&lt;n&gt;.json for the map levels and levels/fb/&lt;n&gt;.json for the
 * Facebook-event levels (classpath resources, read with Gdx.files.internal). Every call parses the
 * file again and returns fresh objects, so a replay never starts with the progress of an earlier
 * run. The files ship for the first levels only (1..100, fb 1..3); a level past them reuses them in
 * turn (with 100 files, level 101 reads 1.json) under its own number.
 *
 * <pre>
 * {
 *   "level": 1,                         level number (defaults to n)
 *   "sizeX": 11,                        columns of the even rows; odd rows hold sizeX-1 (default 11)
 *   "passCondition": {
 *     "type": "allBubbles",             allBubbles | saveBabies | findPath | wheel | beatBoss
 *     "moveLimit": 25,                  shots the player starts with
 *     "target": 10                      goal count (the top bar shows count/target)
 *   },
 *   "starScores": [1000, 3000, 6000],   scores for 1, 2 and 3 stars, ascending
 *   "elementChance": {"A":1,"B":1,"C":1}, weights of the colours A..E for random bubbles ("@")
 *   "partnerMap": {"A": 10},            optional: partner roles A/C/D/E and the bubbles each needs
 *   "rows": [                           the grid, row 0 at the top; sizeY = number of rows;
 *     "A A B B C C A A B B C",          tokens separated by spaces, one per column:
 *     " A B B C C A A B B C"            an ElementType code ("A".."E", "@", "babyA", "barrier", ...)
 *   ],                                  or "." for an empty cell; leading spaces are ignored
 *   "cells": [                          optional extra keys for single cells (ElementFactory keys:
 *     {"x": 3, "y": 0, "frozens": "a"}  helpers/numbers, switchs, masks, frozens, flyings, coverings,
 *   ],                                  locks, producers, wings, chameleons, unionCoverings/unionNumbers,
 *                                       dCoverings, converters; "elements" may be given here too)
 *   "sequence": ["A", "B"],             optional fixed shooter queue; random colours once it runs out
 *   "badBubbleContext": "A",            optional, beat-boss: bad bubbles the boss throws, and
 *   "badBubbleCount": 3,                how many
 *   "bossAvgJumpRows": 2                optional, beat-boss: rows the boss jumps on average
 * }
 * </pre>
 */
public final class LevelDataReaderAgent {
    private LevelDataReaderAgent() {
    }

    public static LevelDataDefinition getLevelData(int level) {
        return read(file("levels/", level), level);
    }

    public static LevelDataDefinition getFBLevelData(int level) {
        LevelDataDefinition def = read(file("levels/fb/", level), level);
        def.setFb(true);
        return def;
    }

    /** The data file of a level, or the shipped file that it reuses. */
    private static FileHandle file(String dir, int level) {
        FileHandle file = Gdx.files.internal(dir + level + ".json");
        return file.exists() ? file : Gdx.files.internal(dir + ((level - 1) % count(dir) + 1) + ".json");
    }

    /** How many files 1.json, 2.json, ... a folder holds. */
    public static int count(String dir) {
        int count = 0;
        while (Gdx.files.internal(dir + (count + 1) + ".json").exists()) {
            count++;
        }
        return count;
    }

    /** The pass-condition type of a map level, read from its file. */
    public static PassConditionType readPassConditionType(int level) {
        JsonValue root = new JsonReader().parse(Gdx.files.internal("levels/" + level + ".json"));
        return PassConditionType.valueOf(root.get("passCondition").getString("type"));
    }

    private static LevelDataDefinition read(FileHandle file, int level) {
        JsonValue root = new JsonReader().parse(file);
        LevelDataDefinition def = new LevelDataDefinition();
        def.level = file.nameWithoutExtension().equals(String.valueOf(level)) ? root.getInt("level", level) : level;
        def.sizeX = root.getInt("sizeX", 11);

        JsonValue pc = root.get("passCondition");
        TargetPair targetPair = new TargetPair(pc.getInt("target", 0), 0);
        def.passCondition = new PassCondition(PassConditionType.valueOf(pc.getString("type")),
                pc.getInt("moveLimit"), targetPair);

        def.starScores = root.get("starScores").asIntArray();
        def.elementChance = intMap(root.get("elementChance"));
        JsonValue partner = root.get("partnerMap");
        def.partnerMap = partner == null ? null : intMap(partner);

        JsonValue rows = root.get("rows");
        def.sizeY = rows.size;
        for (int y = 0; y < rows.size; y++) {
            String line = rows.get(y).asString().trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] tokens = line.split("\\s+");
            for (int x = 0; x < tokens.length; x++) {
                if (!tokens[x].equals(".")) {
                    HashMap<String, String> cell = new HashMap<>();
                    cell.put("elements", tokens[x]);
                    def.cells.put(new GridPoint2(x, y), cell);
                }
            }
        }
        JsonValue cells = root.get("cells");
        if (cells != null) {
            for (JsonValue c = cells.child; c != null; c = c.next) {
                GridPoint2 p = new GridPoint2(c.getInt("x"), c.getInt("y"));
                HashMap<String, String> cell = def.cells.get(p);
                if (cell == null) {
                    cell = new HashMap<>();
                    def.cells.put(p, cell);
                }
                for (JsonValue v = c.child; v != null; v = v.next) {
                    if (!v.name.equals("x") && !v.name.equals("y")) {
                        cell.put(v.name, v.asString());
                    }
                }
            }
        }
        JsonValue seq = root.get("sequence");
        if (seq != null) {
            for (JsonValue v = seq.child; v != null; v = v.next) {
                def.sequence.add(v.asString());
            }
        }
        def.badBubbleContext = root.getString("badBubbleContext", null);
        def.badBubbleCount = root.getInt("badBubbleCount", 0);
        def.bossAvgJumpRows = root.getInt("bossAvgJumpRows", 0);
        return def;
    }

    private static HashMap<String, Integer> intMap(JsonValue value) {
        HashMap<String, Integer> map = new LinkedHashMap<>();
        for (JsonValue v = value.child; v != null; v = v.next) {
            map.put(v.name, v.asInt());
        }
        return map;
    }
}
