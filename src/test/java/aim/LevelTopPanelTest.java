package aim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.jupiter.api.Test;

import app.dialog.NeedMoreBubbleDialog;
import app.game.level.GameLevelController;
import app.game.level.LevelState2;
import support.GameLevel;

/** The score bar with its star thresholds, the move counter and the end check after a shot. */
class LevelTopPanelTest {

    @Test
    void theLastMoveWithTheTargetUnmetEndsTheTurnWithTheOfferOfMoreBubbles() {
        // Level 9004: one move, stars at 100/200/300, target 40; the shot clears 3 and drops 2.
        GameLevel level = GameLevel.open(9004);
        GameLevelController c = level.controller();
        LevelState2 state = c.state;
        assertEquals("1", c.maskView.countLabel.getText().toString());

        level.shootAt(3, 1);
        assertTrue(level.runUntil(() -> state.levelStats.score == 130, 10f), "score " + state.levelStats.score);

        LevelTopPanel bar = c.topBar;
        assertEquals("130", bar.scoreLabel.getText().toString());
        assertEquals(130f, bar.scoreProgress.value);
        assertTrue(bar.star1Collected);
        assertFalse(bar.star2Collected);
        assertEquals("5/40", bar.countLabel.getText().toString());
        assertEquals("0", c.maskView.countLabel.getText().toString());
        // No move left and the target unmet: the level is judged, input stays off and the
        // "more bubbles" offer opens.
        assertTrue(state.won);
        assertFalse(state.inputEnabled);
        boolean offered = false;
        for (Actor actor : level.stage().getActors()) {
            offered |= actor instanceof NeedMoreBubbleDialog;
        }
        assertTrue(offered);
    }
}
