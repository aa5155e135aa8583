package app.match.action;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import app.chain.ActionHandler;
import app.chain.ActionQueue;
import app.ui.ActionController;
import support.LevelPlay;

/** The steps of one goal only join the chain of that goal's board (levels 22 find path, 23 wheel, 24 boss). */
class ModeStepsTest {

    @ParameterizedTest
    @CsvSource({"22, 270", "23, 320", "24, 330", "24, 340", "1, -270"})
    void eachGoalAddsItsOwnSteps(int file, int step) {
        ActionController simulation = LevelPlay.open(file).controller().passActor.simulation;
        ActionQueue queue = (ActionQueue) simulation.owner;
        queue.actions.clear();
        simulation.addActions();
        List<Integer> steps = new ArrayList<>();
        for (ActionHandler handler : queue.actions) {
            steps.add(handler.step);
        }
        queue.actions.clear();
        // A negative step: an all-bubbles board leaves it out.
        assertTrue(step > 0 ? steps.contains(step) : !steps.contains(-step), "" + steps);
    }
}
