package app.game.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import aim.LevelTopPanel;
import allbubbles.AllBubblesInfoView;
import allbubbles.AllBubblesPassView;
import app.chain.ActionQueue;
import app.dialog.NeedMoreBubbleDialog;
import app.dialog.SuccessDialog;
import app.match.action.BossJumpHandler;
import beatboss.BeatBossInfoView;
import boss.BeatBossPassView;
import cn.lorrolix.match3.core.entity.TargetPair;
import cn.lorrolix.match3.core.enums.PassConditionType;
import findpath.FindPathInfoView;
import findpath.FindPathPassView;
import game.element.BabyElement;
import game.element.PartnerElement;
import game.element.RotateBossElement;
import savebabies.SaveBabiesPassView;
import support.LevelPlay;
import wheel.WheelPassView;

/**
 * The five goals of the level data (1 all bubbles, 21 save babies, 22 find path, 23 wheel, 24 beat
 * boss): each level gets its goal's board and top bar, its counter moves by the goal's own rule, and
 * the level end judges it: goal not met with moves left goes on, out of moves offers more bubbles,
 * goal met on the last move wins.
 */
class LevelGoalsTest {

    @ParameterizedTest
    @CsvSource({
        "1, allBubbles, allbubbles.AllBubblesPassView, allbubbles.AllBubblesInfoView",
        "21, saveBabies, savebabies.SaveBabiesPassView, aim.LevelTopPanel",
        "22, findPath, findpath.FindPathPassView, findpath.FindPathInfoView",
        "23, wheel, wheel.WheelPassView, aim.LevelTopPanel",
        "24, beatBoss, boss.BeatBossPassView, beatboss.BeatBossInfoView" })
    void eachGoalCountsItsTargetAndEndsTheLevel(int file, PassConditionType goal, String passView, String infoView) {
        LevelPlay play = LevelPlay.open(file);
        GameLevelController level = play.controller();
        assertEquals(goal, level.state.passCondition.getPassConditionType());
        assertEquals(passView, level.passActor.getClass().getName());
        assertEquals(infoView, level.topBar.getClass().getName());
        TargetPair target = level.state.levelStats.getTarget();
        assertEquals(0, target.count);
        assertEquals("0/" + target.target, level.topBar.countLabel.getText().toString());

        // Not met with moves left: the level goes on.
        assertFalse(level.passActor.handleLevelEnd());
        assertNull(play.find(NeedMoreBubbleDialog.class));
        // Out of moves, not met: more bubbles are offered.
        int moves = level.state.levelStats.moveEntity.current;
        level.state.levelStats.moveEntity.current = 0;
        assertTrue(level.passActor.handleLevelEnd());
        NeedMoreBubbleDialog offer = play.find(NeedMoreBubbleDialog.class);
        assertNotNull(offer);
        offer.remove();
        level.state.won = false;
        level.state.inputEnabled = true;
        level.state.levelStats.moveEntity.current = moves;

        // The goal's own rule brings the counter to the target.
        target.count = target.target - 1;
        reachTarget(level, goal);
        assertEquals(target.target, target.count);
        assertFalse(level.topBar.countLabel.isVisible());
        assertTrue(level.topBar.okActor.isVisible());

        // Met on the last move: the level is won.
        level.state.levelStats.moveEntity.current = 0;
        assertTrue(level.passActor.handleLevelEnd());
        assertNotNull(play.await(SuccessDialog.class, 4f), "no success dialog");
    }

    private static void reachTarget(GameLevelController level, PassConditionType goal) {
        LevelState2 state = level.state;
        switch (goal) {
            case allBubbles:
                first(state, PartnerElement.class).animateFall(false);
                break;
            case saveBabies: {
                int before = state.levelStats.getTarget().count;
                first(state, PartnerElement.class).animateFall(false);
                assertEquals(before, state.levelStats.getTarget().count, "a plain bubble saved no baby");
                first(state, BabyElement.class).animateFall(false);
                break;
            }
            case findPath: {
                FindPathPassView view = (FindPathPassView) level.passActor;
                view.cursor.gridPos.set(view.cursor.gridPos.x, 0);
                view.refresh();
                break;
            }
            case wheel:
                first(state, RotateBossElement.class).settle(false);
                break;
            case beatBoss: {
                BeatBossPassView view = (BeatBossPassView) level.passActor;
                // The bubble under the boss is cleared by a turn: the boss is hit.
                state.setElement(view.bossState.position.x, view.bossState.position.y, null);
                state.tapCount++;
                new BossJumpHandler(view).handle(new HashMap<>(), new ActionQueue());
                break;
            }
            default:
                throw new IllegalArgumentException("" + goal);
        }
    }

    private static <T extends BaseElement> T first(LevelState2 state, Class<T> type) {
        for (Object e : state.cells.values()) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the board");
    }
}
