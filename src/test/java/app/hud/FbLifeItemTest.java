package app.hud;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Touchable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import app.tutorial.GameData;
import support.FbMap;
import support.LevelMap;

/** The event lives on the event map: one back every 15 minutes since the last loss, at most 5. */
class FbLifeItemTest {

    @AfterEach
    void reset() {
        FbMap.reset();
    }

    @ParameterizedTest(name = "{0} lives, lost {1} min ago -> {2}")
    @CsvSource({
            "2, 40, 4", // two quarter hours passed: two back, the 10 minutes past them still count
            "4, 40, 5", // capped at 5: full, no clock, no shop
            "3, 5, 3" }) // not yet due
    void livesComeBackByTheQuarterHourUpToFive(int lives, int minutesAgo, int expected) {
        long lost = System.currentTimeMillis() - minutesAgo * 60_000L;
        LevelMap map = FbMap.afterWin(2, p -> p.putBoolean("initFBLives", true).putInteger("fbLives", lives)
                .putLong("lastLostFBLifeTime", lost));
        FbLifeItem item = map.find(FbLifeItem.class);
        assertEquals(expected, item.count);
        assertEquals(expected, GameData.getInstance().getFbLives());
        assertEquals(expected == 5, item.fullLabel.isVisible());
        assertEquals(expected == 5 ? Touchable.disabled : Touchable.enabled, item.getTouchable());
        if (expected < 5) {
            String clock = item.timeLabel.getText().toString();
            assertEquals(expected == lives ? "9:" : "4:", clock.substring(0, clock.indexOf(':') + 1), clock);
        }
    }

    @Test
    void aFirstVisitStartsWithFiveLives() {
        LevelMap map = FbMap.afterWin(2, p -> p.putInteger("fbLives", 1));
        assertEquals(5, map.find(FbLifeItem.class).count);
        assertEquals(5, GameData.getInstance().getFbLives());
    }
}
