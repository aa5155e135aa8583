/*
 * Tests the room picker dialog. Before each test the map's room button opens room A, and setup
 * checks that this worked. The picker is then opened from the "rooms" actor. The tests cover its
 * tabs, the locked third tab, and that picking a room opens that room and is remembered.
 * Rooms.fresh runs both before and after each test, so a room picked in one test does not carry
 * into the next.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.buildroom.RoomEntry;
import app.tutorial.GameData;
import cn.lorrolix.screens.RoomAScreen;
import cn.lorrolix.screens.RoomBScreen;
import cn.lorrolix.screens.RoomPScreen;
import cn.lorrolix.ui.actors.MultiStateButton;
import match.reward.ToastGroup;
import support.LevelMap;
import support.Rooms;

/** The room picker, opened from a room's "rooms" button. */
class SelectRoomDialogTest {

    LevelMap map;

    /**
     * Setup asserts RoomAScreen, so a wrong starting room fails here instead of in a picker
     * assertion.
     */
    @BeforeEach
    void inRoomA() {
        Rooms.fresh();
        map = LevelMap.open(0);
        map.tap(map.level().btnRoom);
        // Half a second of frames lets the screen change finish before the screen type is read.
        map.run(0.5f);
        assertInstanceOf(RoomAScreen.class, map.screen());
    }

    @AfterEach
    void reset() {
        Rooms.fresh();
    }

    SelectRoomDialog openPicker() {
        map.tap(map.actor("rooms"));
        map.run(0.5f);
        return map.find(SelectRoomDialog.class);
    }

    @Test
    void theTabsSwitchBuildingsAndTheThirdIsLocked() {
        SelectRoomDialog picker = openPicker();
        // The picker lists 19 entries, and the first one marks the room that is open now.
        assertEquals(19, picker.roomButtons.size());
        assertTrue(((RoomEntry) picker.roomButtons.get(0)).view.icon.isVisible(), "the open room is marked");
        assertTrue(picker.roomAScroll.isVisible() && !picker.roomBScroll.isVisible());
        assertEquals(MultiStateButton.State.on, picker.typeOneButton.getState());

        map.tap(picker.typeTwoButton);
        assertTrue(picker.roomBScroll.isVisible() && !picker.roomAScroll.isVisible());
        assertEquals(MultiStateButton.State.on, picker.typeTwoButton.getState());
        // Passing true as the default means this only passes if showing tab two actually wrote the
        // flag as false.
        assertFalse(GameData.getInstance().getBoolean("select_new_rooms_M", true));

        map.tap(picker.typeThreeButton);
        // Tapping the third tab leaves it locked and shows a toast instead of switching tabs.
        assertEquals(MultiStateButton.State.locked, picker.typeThreeButton.getState());
        assertNotNull(map.find(ToastGroup.class));
    }

    @Test
    void pickingAnotherRoomOpensItAndTheMapOpensItNextTime() {
        SelectRoomDialog picker = openPicker();
        map.tap(picker.typeTwoButton);
        map.run(0.5f);
        // Entry 15, tapped while the second tab is shown, opens room P, and the game user's
        // currentRoom records "roomP".
        map.tap((RoomEntry) picker.roomButtons.get(15));
        assertInstanceOf(RoomPScreen.class, map.screen());
        assertEquals("roomP", GameData.getInstance().getGameUser().currentRoom);

        // After returning to the map, the same room button now opens room P instead of room A, so
        // the pick was stored.
        Rooms.backToMap(map);
        map.tap(map.level().btnRoom);
        assertInstanceOf(RoomPScreen.class, map.screen());
    }
}
