/*
 * Drives the room screen through the level map's room button and checks what a build step does to
 * the wallet, the stored room string, the screen's widgets, the server, and the room's pan. Each
 * test starts from Rooms.fresh() and a map opened with LevelMap.open(0). Teardown clears the
 * static login service and resets the rooms again, so no test sees another's room or login.
 * openRoom taps the button and runs half a second of frames before casting the current screen, and
 * setWallet writes preferences before any tap reads them.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.gson.JsonObject;
import com.lorrolix.common.LorroLix;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.List;

import app.socialize.SocializeLoginHandler;
import app.tutorial.GameData;
import app.user.GameUser;
import support.LevelMap;
import support.LocalServer;
import support.Rooms;

/** The build room, reached from the map's room button as a player reaches it. */
class RoomScreenTest {

    /**
     * Map driver, rebuilt before every test; every tap, frame run and actor lookup goes through
     * it.
     */
    LevelMap map;

    @BeforeEach
    void firstRun() {
        Rooms.fresh();
        map = LevelMap.open(0);
    }

    @AfterEach
    void reset() {
        // aLoggedInPlayersRoomIsSavedOnTheServer puts a mock in this static field, which would
        // otherwise carry over into later tests.
        LorroLix.loginService = null;
        Rooms.fresh();
    }

    /** The map's room button; the room screen it opens, a few frames later. */
    RoomScreen openRoom() {
        map.tap(map.level().btnRoom);
        // Half a second of frames lets the screen change finish; reading map.screen() at once
        // could still give the map and make the cast fail.
        map.run(0.5f);
        return (RoomScreen) map.screen();
    }

    static void setWallet(int stars, int coins) {
        // flush() persists both values so GameData's getters read them back; the room prices a
        // build against these stars and a speed-up against these coins.
        GameData.getInstance().prefs.putInteger("stars", stars).putInteger("coins", coins).flush();
    }

    @Test
    void theMapsRoomButtonOpensRoomAFirstAndStoresItAsCurrent() {
        assertInstanceOf(RoomAScreen.class, openRoom());
        assertEquals("roomA", GameData.getInstance().getGameUser().currentRoom);
        assertEquals("Room A", map.<Label>actor("title").getText().toString());
    }

    @Test
    void buildingAStepCostsItsStarsAndTakesItsTime() {
        setWallet(100, 0);
        RoomScreen room = openRoom();
        long before = System.currentTimeMillis();
        map.tap(map.actor("build"));

        // A build from 100 stars leaves 80, so the first step costs 20 stars.
        assertEquals(80, GameData.getInstance().getStars());
        String stored = Rooms.store().getString("roomA");
        assertTrue(stored.startsWith("|1:0:"), stored);
        // After a build the stored value is "|1:0:" followed by the finish time in milliseconds;
        // that prefix is 5 characters, so substring(5) is the timestamp.
        long done = Long.parseLong(stored.substring(5));
        // The finish time must lie one minute after the tap, between before + 60000 and now +
        // 60000, which allows for the time the tap itself takes.
        assertTrue(done >= before + 60_000 && done <= System.currentTimeMillis() + 60_000, stored);
        assertTrue(map.actor("speed").isVisible() && map.actor("timer").isVisible());
        // The floor from buildRooms.xml is drawn where the file puts it, faded while it is built.
        Actor floor = room.roomGroup.getChild(0);
        assertEquals(300f, floor.getY());
        assertEquals(700f, floor.getHeight());
        // Alpha 0.5 marks the step as still being built; after collection the same child reaches
        // alpha 1.
        assertEquals(0.5f, floor.getColor().a);
    }

    @Test
    void speedingUpCostsCoinsAndFinishesTheStep() {
        setWallet(100, 100);
        openRoom();
        map.tap(map.actor("build"));
        map.tap(map.actor("speed"));

        // 100 coins down to 95 means finishing a step early costs 5 coins; the stored value loses
        // its timestamp and becomes "1:0|", the same string collection leaves.
        assertEquals(95, GameData.getInstance().getCoins());
        assertEquals("1:0|", Rooms.store().getString("roomA"));
        // the next step (the wall, 35 stars) is offered
        assertTrue(map.actor("build").isVisible());
        assertEquals("35", map.<Label>actor("price").getText().toString());
    }

    @Test
    void aStepWhoseTimeHasPassedIsCollectedIntoTheRoom() {
        setWallet(100, 0);
        openRoom();
        map.tap(map.actor("build"));
        // the player comes back after the step's time
        Rooms.store().putString("roomA", "|1:0:" + (System.currentTimeMillis() - 1)).flush();
        // Back on the map, the room button sets its reminder badge from the stored step.
        Rooms.backToMap(map);
        assertTrue(map.level().btnRoom.remindBadge.isVisible(), "the map's room button shows a step to collect");
        RoomScreen room = openRoom();
        assertTrue(map.actor("collect").isVisible());
        map.tap(map.actor("collect"));

        assertEquals("1:0|", Rooms.store().getString("roomA"));
        assertEquals(1f, room.roomGroup.getChild(0).getColor().a);
        assertEquals("14%", map.<Label>actor("progress").getText().toString());
    }

    @Test
    void aLoggedInPlayersRoomIsSavedOnTheServer() {
        GameUser user = GameData.getInstance().getUser();
        // Id 7 and a mock whose isLoggedIn answers true make the build go to the server; the row's
        // userId is checked against this 7.
        user.user.setId(7);
        GameData.getInstance().setUser(user);
        SocializeLoginHandler login = mock(SocializeLoginHandler.class);
        when(login.isLoggedIn()).thenReturn(true);
        LorroLix.loginService = login;
        setWallet(100, 0);
        try (LocalServer server = LocalServer.start()) {
            openRoom();
            map.tap(map.actor("build"));

            // The upload does not finish within the tap, so the test waits until a build_room row
            // exists before reading the rows.
            assertTrue(LocalServer.await(() -> !server.rows("build_room").isEmpty()));
            List<JsonObject> rows = server.rows("build_room");
            assertEquals(1, rows.size());
            assertEquals("roomA", rows.get(0).get("roomName").getAsString());
            assertEquals(7, rows.get(0).get("userId").getAsInt());
            assertTrue(rows.get(0).get("currentSteps").getAsString().startsWith("1:0:"));
        }
    }

    @Test
    void theRoomsPanIsKeptAfterGoingBackToTheMap() {
        RoomScreen room = openRoom();
        Actor bg = map.actor("bg");
        // A drag on the background from y 600 to y 800 pans the room; the half second of frames
        // afterwards lets the scroll settle before getScrollY is read.
        map.fire(bg, InputEvent.Type.touchDown, 360, 600);
        map.fire(bg, InputEvent.Type.touchDragged, 360, 700);
        map.fire(bg, InputEvent.Type.touchDragged, 360, 800);
        map.fire(bg, InputEvent.Type.touchUp, 360, 800);
        map.run(0.5f);
        float panned = room.roomScroll.getScrollY();
        assertTrue(panned > 0, "the drag pans the room");

        Rooms.backToMap(map);
        assertInstanceOf(LevelScreen.class, map.screen());
        openRoom();
        // Reads roomScroll of the screen from the first openRoom, so it checks that a trip to the
        // map and back keeps that scroll position.
        assertEquals(panned, room.roomScroll.getScrollY());
    }
}
