package controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.dialog.SuccessDialog;
import app.game.level.LevelState2;
import cn.lorrolix.match3.core.entity.TargetPair;
import support.GameLevel;

/** The target met with moves left: each move left fires as a bonus bubble, then the level is won. */
class LevelBonusTest {

    @Test
    void theMovesLeftFireAsBonusThenTheLevelIsWon() {
        // Level 9001: the first shot clears three B and lets two A fall, five towards the target.
        GameLevel level = GameLevel.open(9001);
        LevelState2 state = level.controller().state;
        TargetPair target = state.levelStats.getTarget();
        target.count = target.target - 5;

        level.shootAt(3, 1);

        assertTrue(level.runUntil(() -> find(level, SuccessDialog.class), 20f), "no success dialog");
        assertEquals(0, level.controller().maskView.getMovesLeft());
        assertTrue(state.finished);
        // 9 bonus bubbles burst for 1000 each, on top of the shot's 30 and the two falls' 100.
        assertEquals(30 + 2 * 50 + 9 * 1000, state.levelStats.score);
    }

    private static boolean find(GameLevel level, Class<? extends Actor> type) {
        for (Actor a : level.stage().getActors()) {
            if (type.isInstance(a)) {
                return true;
            }
        }
        return false;
    }
}
