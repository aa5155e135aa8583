package app.match.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import aim.ElementShooter;
import app.game.level.BaseElement;
import app.game.level.LevelState2;
import cn.lorrolix.match3.core.enums.ElementType;
import game.element.CounterElement;
import game.element.PulseBooster;
import game.factory.ElementFactory;
import support.GameLevel;

/**
 * Special elements react as their classes say. Level 9005: a row of C, a row of B below it, and
 * the launcher loads D. A special is put at (4,2); a special with a pattern goes off when the shot
 * lands touching it, a blocker when a clear happens next to it (D D at (2,2),(3,2), shot at (2,3)).
 */
class SpecialElementsTest {

    @ParameterizedTest
    @ValueSource(strings = {"bomb", "vertical", "incr5", "vortexBomb"})
    void aSpecialTheShotTouchesGoesOff(String code) {
        GameLevel level = GameLevel.open(9005);
        LevelState2 state = level.controller().state;
        ElementShooter shooter = level.controller().maskView;
        BaseElement special = put(level, code, 4, 2);
        int moves = shooter.getMovesLeft();

        level.shootAt(4, 3);
        assertTrue(level.runUntil(() -> state.inputEnabled, 12f));

        switch (code) {
            case "bomb":
                // The bomb clears its cell and the cells around it.
                assertNull(state.getElement(4, 2));
                assertNull(state.getElement(3, 1));
                assertNull(state.getElement(4, 1));
                assertEquals(ElementType.eleB, state.getElement(2, 1).getElementType());
                break;
            case "vertical":
                assertNull(state.getElement(4, 2));
                assertNull(state.getElement(4, 1));
                assertEquals(ElementType.eleB, state.getElement(3, 1).getElementType());
                break;
            case "incr5":
                // The shot spent one move, the +5 bubble gave five (BonusCollectHandler 180).
                assertNull(state.getElement(4, 2));
                assertEquals(moves - 1 + 5, shooter.getMovesLeft());
                break;
            default:
                // The vortex bomb swallows the shot and opens (BlackHoleHandler 20).
                assertEquals(1, ((CounterElement) special).counter);
                assertNull(state.getElement(4, 3));
                break;
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"tint", "clone", "barrier", "fan", "jar", "key", "broom", "vortex"})
    void aBlockerNextToAClearIsHit(String code) {
        GameLevel level = GameLevel.open(9005);
        LevelState2 state = level.controller().state;
        put(level, "D", 2, 2);
        put(level, "D", 3, 2);
        BaseElement special = put(level, code, 4, 2);
        BaseElement above = state.getElement(4, 1);

        level.shootAt(2, 3);
        assertTrue(level.runUntil(() -> state.inputEnabled, 12f));

        assertNull(state.getElement(2, 2));
        switch (code) {
            case "tint":
                // TintExplodeStepHandler (150) paints the partners around it: new bubbles, one colour.
                assertNull(state.getElement(4, 2));
                assertTrue(state.getElement(4, 1) != above);
                assertEquals(state.getElement(4, 1).getElementType(), state.getElement(5, 1).getElementType());
                break;
            case "clone":
                // The clone turns into the colour that cleared next to it.
                assertEquals(ElementType.eleD, state.getElement(4, 2).getElementType());
                break;
            case "fan":
                // FanExplodeHandler (350): the wind clears what hangs below the top row.
                for (int x = 0; x < 10; x++) {
                    assertNull(state.getElement(x, 1), "row 1, " + x);
                }
                break;
            case "vortex":
                // The vortex (PulseBooster) weakens from 3 to 2 and stays; the D beside it is sucked in.
                assertEquals(2, ((PulseBooster) special).level);
                assertTrue(state.getElement(4, 2) == special);
                break;
            case "jar":
                // The jar's helper brings an ice bubble to the launcher.
                assertNull(state.getElement(4, 2));
                assertEquals(ElementType.cryolite2, level.controller().maskView.loadedElement.getElementType());
                break;
            default:
                // barrier, key without its covering (KeyExplodeStep 100), broom (TintExplodeHandler 90)
                assertNull(state.getElement(4, 2));
                assertNull(special.getParent());
                assertTrue(state.coverElements.isEmpty() && state.animationQueue.isEmpty());
                break;
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"soap", "circle", "feather"})
    void aShotPassesThroughALightBubble(String code) {
        GameLevel level = GameLevel.open(9005);
        LevelState2 state = level.controller().state;
        BaseElement light = put(level, code, 4, 2);

        level.shootAt(4, 2);
        assertTrue(level.runUntil(() -> state.inputEnabled, 12f));

        // The shot did not stop below it (4,3) but flew on to the rows above.
        assertNull(state.getElement(4, 3));
        if (code.equals("feather")) {
            // A feather merges only with a bound or tint shot: a plain one leaves it in place.
            assertTrue(state.getElement(4, 2) == light);
        } else {
            // Soap and circle pop: their cell is freed and they float off.
            assertTrue(state.getElement(4, 2) != light);
            assertTrue(light.launched || light.dying);
        }
    }

    /** Puts an element of the type code in a cell, as the board builds one from its level data. */
    private static BaseElement put(GameLevel level, String code, int x, int y) {
        Map<String, String> cell = new HashMap<>();
        cell.put("elements", code);
        cell.put("unionNumbers", "1");
        BaseElement e = ElementFactory.createElement(x, y, cell, level.controller().passActor);
        level.controller().passActor.board.addElement(e);
        level.controller().state.setElement(x, y, e);
        e.drop();
        return e;
    }
}
