/*
 * Opens room A from the map with chosen stars and coins, and checks that the room refuses three
 * things. With too few stars, build does nothing. A step still being built cannot be collected.
 * With too few coins, speed-up does not happen and the coin shop opens. The stored room state is
 * cleared before and after each test, so no build carries over between tests.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.buildroom.BuildRoomManager;
import app.dialog.BuyCoinDialog;
import app.dialog.NeedMoreStarsDialog;
import app.tutorial.GameData;
import support.LevelMap;
import support.Rooms;

/** What a room refuses: too few stars to build, collecting early, too few coins to speed up. */
class RoomRulesTest {

    LevelMap map;

    @BeforeEach
    void roomA() {
        Rooms.fresh();
        map = LevelMap.open(0);
    }

    @AfterEach
    void reset() {
        Rooms.fresh();
    }

    /**
     * Stars and coins are written to prefs before the room button is tapped.
     */
    void openRoomWith(int stars, int coins) {
        GameData.getInstance().prefs.putInteger("stars", stars).putInteger("coins", coins).flush();
        map.tap(map.level().btnRoom);
        map.run(0.5f);
    }

    @Test
    void tooFewStarsBuildNothingAndSayMoreStarsAreNeeded() {
        // 19 stars, one short of the 20 the other tests build with; the coins are plenty, so only
        // the stars can block the build.
        openRoomWith(19, 1000);
        map.tap(map.actor("build"));

        assertNotNull(map.find(NeedMoreStarsDialog.class));
        assertEquals(19, GameData.getInstance().getStars());
        assertEquals(1000, GameData.getInstance().getCoins());
        // Nothing is written to the room store for roomA.
        assertNull(Rooms.store().getString("roomA", null));
        assertFalse(BuildRoomManager.getInstance().isReadyToCollect("roomA"));
    }

    @Test
    void aStepStillBeingBuiltCannotBeCollected() {
        // 20 stars are enough to start a build; the coins are zero since only collecting is
        // tested.
        openRoomWith(20, 0);
        map.tap(map.actor("build"));
        String building = Rooms.store().getString("roomA");

        assertFalse(map.actor("collect").isVisible());
        assertFalse(BuildRoomManager.getInstance().isReadyToCollect("roomA"));
        // The collect button is hidden, so a tap could not reach it; its click listener is called
        // directly to show the handler itself leaves the build unchanged.
        for (EventListener l : map.actor("collect").getListeners()) {
            if (l instanceof ClickListener) {
                ((ClickListener) l).clicked(new InputEvent(), 0, 0);
            }
        }
        assertEquals(building, Rooms.store().getString("roomA"));
    }

    @Test
    void tooFewCoinsDoNotSpeedUpAndOpenTheCoinShop() {
        // 4 coins, too few to speed up the step the build starts.
        openRoomWith(20, 4);
        map.tap(map.actor("build"));
        String building = Rooms.store().getString("roomA");
        map.tap(map.actor("speed"));

        assertNotNull(map.find(BuyCoinDialog.class));
        assertEquals(4, GameData.getInstance().getCoins());
        assertEquals(building, Rooms.store().getString("roomA"));
        // The speed button stays shown because the step was not sped up.
        assertTrue(map.actor("speed").isVisible());
    }
}
