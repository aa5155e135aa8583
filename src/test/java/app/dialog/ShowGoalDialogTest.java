package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.jupiter.api.Test;

import cn.lorrolix.BubbleGame;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.screens.LevelScreen;
import support.GameRun;
import util.ActorFactory;

/**
 * The goal banner: the goal's text and picture fade in, stay and fade out, then its callback runs.
 * Nothing in the game shows it (its opener is lost), so it is put on the map here.
 */
class ShowGoalDialogTest {

    @Test
    void theBannerTellsTheGoalThenRunsItsCallback() {
        BubbleGame game = GameRun.toMenu();
        LevelScreen map = GameRun.toMap(game);
        PassCondition goal = new PassCondition();
        goal.passConditionType = PassConditionType.saveBabies;
        boolean[] done = { false };

        ShowGoalDialog banner = new ShowGoalDialog(goal, () -> done[0] = true);
        map.stage.addActor(banner);

        assertEquals("Free all the babies trapped in bubbles.", ((Label) banner.findActor("titleLabel")).getText().toString());
        assertSame(ActorFactory.getRegion("interface/goal_saveBabies"),
                ((TextureRegionDrawable) ((Image) banner.findActor("img")).getDrawable()).getRegion());
        GameRun.runUntil(game, () -> banner.getColor().a == 1f);
        assertTrue(GameRun.runUntil(game, () -> done[0]));
        assertEquals(0f, banner.getColor().a);
    }
}
