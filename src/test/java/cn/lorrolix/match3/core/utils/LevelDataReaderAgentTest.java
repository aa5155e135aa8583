/*
 * Checks that level numbers beyond the bundled level files take a bundled level's data while
 * keeping their own number. It covers both normal and event (fb) levels, and checks that the
 * pass-condition registry holds an entry for 6760 levels.
 */
package cn.lorrolix.match3.core.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import support.HeadlessGdx;

/** Levels past the shipped files (the daily challenge picks up to 6760) reuse them in turn. */
class LevelDataReaderAgentTest {

    @BeforeAll
    static void gdx() {
        HeadlessGdx.start();
    }

    @Test
    void aLevelPastTheFilesPlaysTheDataOfItsTurnUnderItsOwnNumber() {
        LevelDataDefinition source = LevelDataReaderAgent.getLevelData(21);
        // Only the cells are shared with level 21; the level field must read 6721, not the
        // source's 21.
        LevelDataDefinition reused = LevelDataReaderAgent.getLevelData(6721);
        assertEquals(6721, reused.level);
        assertEquals(source.cells, reused.cells);
        assertEquals(PassConditionType.saveBabies, reused.passCondition.passConditionType);

        LevelDataDefinition fb = LevelDataReaderAgent.getFBLevelData(4);
        assertEquals(4, fb.level);
        assertTrue(fb.isFb());
        // Event level 4 is expected to reuse event level 1's cells while reporting 4 and staying
        // an event level.
        assertEquals(LevelDataReaderAgent.getFBLevelData(1).cells, fb.cells);

        PassConditionRegistry registry = new PassConditionRegistry();
        registry.load();
        // The registry must agree with the reused data (saveBabies for 6721) and hold exactly 6760
        // entries.
        assertEquals(PassConditionType.saveBabies, registry.conditions.get(6721));
        assertEquals(6760, registry.conditions.size());
    }
}
