/*
 * Opens level 9002 through GameLevel and checks the board built from its level data. Each cell the
 * data lists must hold an element, and that element's parent must be the pass actor's board. Its
 * class must match the one CLASSES gives for its type code. Sample cells in rows 7 and 8 must each
 * carry the attachment named by one key. Codes absent from the table get the presence and parent
 * checks only.
 */
package view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.math.GridPoint2;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.game.level.BaseElement;
import app.game.level.LevelState2;
import support.GameLevel;

/** The level's board is built from its level data: every element type, with its attachments. */
class BoardViewTest {

    /** Element class (simple name) that the factory makes for each type code of level 9002. */
    private static final String[][] CLASSES = {
            {"A", "PartnerElement"}, {"@", "PartnerElement"}, {"doubleAB", "DoubleElement"},
            {"randomDouble", "DoubleElement"}, {"babyA", "BabyElement"}, {"randomBaby", "BabyElement"},
            {"bomb", "FuseBombElement"}, {"horizontal", "HorizontalBooster"}, {"vertical", "VerticalElement"},
            {"tint", "TrackedElement"}, {"mirror", "TypedElement"}, {"clone", "CloneElement"},
            {"directL", "DirectElement"}, {"randomDirect", "DirectElement"}, {"same", "SameHelperElement"},
            {"barrier", "StandardBarrierElement"}, {"barrierStone", "StoneElement"}, {"feather", "FeatherElement"},
            {"incr1", "GameBoardStage"}, {"randomIncrDecr", "GameBoardStage"}, {"incr5", "Incr5Element"},
            {"vortex", "PulseBooster"}, {"wheel", "WheelElement"}, {"rotateboss", "RotateBossElement"},
            {"helper3", "CommonHelperElement"}, {"threeEye", "TimerElement"},
            {"bubbleProducerL", "BubbleProducerElement"}, {"randomBubbleProducer", "BubbleProducerElement"},
            {"broom", "BroomElement"}, {"beehive", "WheelElement"}, {"randomHelper", "RandomHelperElement"},
            {"jar", "HelperElement"}, {"helperBottle", "HelperBooster"}, {"boosterBomb", "BoosterBombElement"},
            {"boosterVertical", "BoosterVerticalElement"}, {"boosterHorizontal", "BoosterHorizontalElement"},
            {"boosterColor", "BoosterColorElement"}, {"vortexBomb", "CounterElement"},
            {"cryolite", "CryoliteElement"}, {"cryolite2", "FrozenElement"}, {"key", "DoorElement"},
            {"fan", "FanElement"}, {"soap", "SoapElement"}, {"circle", "SoapBubbleElement"},
            {"bubbleMachine", "BubbleMachineElement"}};

    @Test
    void everyCellOfTheLevelGetsItsElementAndAttachments() {
        GameLevel level = GameLevel.open(9002);
        LevelState2 state = level.controller().state;
        // Turns the pairs into a lookup by type code; if a code appeared twice, put would keep the
        // later class.
        Map<String, String> classes = new HashMap<>();
        for (String[] pair : CLASSES) {
            classes.put(pair[0], pair[1]);
        }

        int built = 0;
        // Walks the level data's cells rather than the board, so a cell the data lists but the
        // factory never built fails here, with its code and point in the message.
        for (Map.Entry<GridPoint2, HashMap<String, String>> cell : state.levelData.getCells().entrySet()) {
            GridPoint2 p = cell.getKey();
            BaseElement e = state.getElement(p.x, p.y);
            String code = cell.getValue().get("elements");
            assertNotNull(e, code + " at " + p);
            // assertSame checks identity, so an element added straight to the stage or to another
            // group fails even if it is drawn in the right place.
            assertSame(level.controller().passActor.board, e.getParent(), code + " is on the board");
            String expected = classes.get(code);
            // A code with no table entry, or a cell with no "elements" value (null), skips the
            // class check but has still been checked for presence and parent.
            if (expected != null) {
                assertEquals(expected, e.getClass().getSimpleName(), code);
            }
            built++;
        }
        // The counter rises once per entry of the same map, so once the loop ends without a failed
        // assertion it equals the cell count.
        assertEquals(state.levelData.getCells().size(), built);

        // One plain bubble per attachment key (rows 7 and 8).
        assertEquals(2, state.getElement(0, 7).helperAnim.frame);
        // The open flag is tested both ways here, (1, 7) closed and (2, 7) open. So is the key
        // flag further down, (2, 8) not a key and (3, 8) a key, so that a factory that ignored the
        // stored value would fail one of each pair.
        assertEquals(false, state.getElement(1, 7).chainEffect.open);
        assertEquals(true, state.getElement(2, 7).chainEffect.open);
        assertNotNull(state.getElement(3, 7).lockEffect);
        assertNotNull(state.getElement(4, 7).badge);
        assertNotNull(state.getElement(5, 7).flyAnim);
        assertNotNull(state.getElement(6, 7).ringEffect);
        assertNotNull(state.getElement(7, 7).overlay);
        assertNotNull(state.getElement(8, 7).sparkles);
        assertNotNull(state.getElement(9, 7).smoke);
        assertNotNull(state.getElement(0, 8).spinAnim);
        assertNotNull(state.getElement(1, 8).burstAnim);
        assertEquals(false, state.getElement(2, 8).chain.isKey);
        assertEquals(true, state.getElement(3, 8).chain.isKey);
        assertEquals(2, state.getElement(4, 8).countdown.state);
        assertNotNull(state.getElement(5, 8).glow);
        // The key covering's cell is listed under its union number, for the key to open.
        assertEquals(List.of(new GridPoint2(3, 8)), state.extraMap.get(1));
    }
}
