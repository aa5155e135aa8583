package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.chain.ActionHandler;
import app.chain.ActionQueue;
import app.game.level.GameLevelController;
import app.game.level.LevelState2;
import cn.lorrolix.match3.core.enums.ElementType;
import game.element.TimerElement;
import game.element.TypedElement;
import support.GameLevel;

/** The step chain that runs after each landing (ActionController kind 4). */
class ActionControllerTest {

    @Test
    void afterALandingTheStepsRunInOrderDownToTheNextTurn() {
        // Level 9003: rows 0..10 of A/B/C with a three-eye at (0,0) and a mirror at (10,0); the
        // launcher holds D, then A.
        GameLevel level = GameLevel.open(9003);
        GameLevelController c = level.controller();
        LevelState2 state = c.state;
        TimerElement threeEye = (TimerElement) state.getElement(0, 0);
        TypedElement mirror = (TypedElement) state.getElement(10, 0);
        float boardY = c.passActor.board.getY();

        // D lands below row 10 and clears nothing.
        level.shootAt(4, 11);
        assertTrue(level.runUntil(() -> state.inputEnabled, 10f));

        assertEquals(ElementType.eleD, state.getElement(4, 11).getElementType());
        // ThreeEye (310): the three-eye counts down.
        assertEquals(2, threeEye.countdown2);
        // DelayedCallback (360): the board scrolls up one row, so the new lowest row stays in view.
        assertEquals(boardY + 56.3f, c.passActor.board.getY(), 0.5f);
        // Mirror (390): the mirror takes the colour of the bubble now loaded.
        level.run(0.5f);
        assertEquals(ElementType.eleA, c.maskView.loadedElement.getElementType());
        assertEquals(ElementType.eleA, mirror.getElementType());
        assertTrue(mirror.armed);
        // CheerTip (1000) closed the chain: the next turn is open.
        assertEquals(0, state.bonusCount);
    }

    @Test
    void theQueueIsSortedByStepAndLeavesOutStepsDoneThisTurn() {
        GameLevel level = GameLevel.open(9001);
        ActionController simulation = level.controller().passActor.simulation;
        LevelState2 state = level.controller().state;

        assertEquals(List.of(10, 20, 30, 35, 40, 50, 60, 70, 80, 90, 100, 120, 140, 150, 170, 180, 210, 220, 230,
                240, 250, 260, 310, 350, 360, 370, 380, 390, 1000), steps(simulation));
        // Once the steps up to 380 ran this turn, the gated ones before it are left out.
        state.bonusCount = 380;
        assertEquals(List.of(10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 140, 150, 170, 180, 240, 250, 260, 350, 360,
                370, 390, 1000), steps(simulation));
        state.bonusCount = 0;
    }

    private static List<Integer> steps(ActionController simulation) {
        ActionQueue queue = (ActionQueue) simulation.owner;
        queue.actions.clear();
        simulation.addActions();
        Collections.sort(queue.actions);
        List<Integer> steps = new ArrayList<>();
        for (ActionHandler handler : queue.actions) {
            steps.add(handler.step);
        }
        queue.actions.clear();
        return steps;
    }
}
