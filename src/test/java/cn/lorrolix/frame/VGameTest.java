/*
 * Checks the screen framework on a headless libGDX backend. Before each test an anonymous VGame is
 * created, and screens are opened by class through goScreen. Two stub screens write each lifecycle
 * hook into one shared static list, so the tests can compare the exact order of calls. The back
 * key is sent straight to the input processor found on Gdx.input, and the list shows which screen
 * received it.
 */
package cn.lorrolix.frame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import support.HeadlessGdx;

class VGameTest {

    /**
     * Static because the nested static screens cannot reach a test instance; cleared in setUp so
     * each test sees only its own calls.
     */
    static final List<String> calls = new ArrayList<>();

    public static class FirstScreen extends VScreen {
        public FirstScreen(VGame game) {
            super(game);
        }

        @Override
        public void setContextMapInternal(Map<String, Object> map) {
            calls.add("context " + map.get("positionLevel"));
        }

        @Override
        public void loadResources() {
            calls.add("loadResources");
        }

        @Override
        public void initProperties() {
            calls.add("initProperties");
        }

        @Override
        public void initScreenUIs() {
            // Logs whether the stage already exists, so the expected entry "initScreenUIs true"
            // proves the stage is set before this hook runs.
            calls.add("initScreenUIs " + (stage != null));
        }

        @Override
        public void bindListeners() {
            calls.add("bindListeners");
        }

        @Override
        public void initAudios() {
            calls.add("initAudios");
        }

        @Override
        public void back() {
            calls.add("back " + getClass().getSimpleName());
        }
    }

    /**
     * Inherits every hook, so its log entries differ from FirstScreen's only in the simple class
     * name that back writes.
     */
    public static class SecondScreen extends FirstScreen {
        public SecondScreen(VGame game) {
            super(game);
        }
    }

    VGame game;

    @BeforeAll
    static void gdx() {
        HeadlessGdx.start();
    }

    @BeforeEach
    void setUp() {
        calls.clear();
        game = new VGame() {
        };
        // Runs before every test; the tests then expect GameHolder.get() to return this game and
        // Gdx.input to hold a processor that forwards keys.
        game.create();
    }

    @Test
    void goScreenHandsTheContextMapToTheScreenThenRunsItsLifeCycleInOrder() {
        Map<String, Object> map = new HashMap<>();
        map.put("positionLevel", 101);
        game.goScreen(FirstScreen.class, map);

        assertEquals(List.of("context 101", "loadResources", "initProperties", "initScreenUIs true",
                "bindListeners", "initAudios"), calls);
        // getScreen(Class) must hand back the very instance that is now current, not a fresh one.
        assertSame(game.getScreen(FirstScreen.class), game.getScreen());
        assertSame(game, GameHolder.get());
    }

    @Test
    void theBackKeyReachesTheCurrentScreen() {
        game.goScreen(FirstScreen.class);
        game.goScreen(SecondScreen.class);
        // Drops the hooks logged while both screens opened, leaving only what the key press
        // causes.
        calls.clear();

        // The press goes to the installed processor directly, and only the top screen,
        // SecondScreen, may react; FirstScreen below it must log nothing.
        Gdx.input.getInputProcessor().keyDown(Input.Keys.BACK);

        assertEquals(List.of("back SecondScreen"), calls);
    }
}
