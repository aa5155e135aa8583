package support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import java.util.function.BooleanSupplier;

import app.tutorial.GameData;
import app.user.GameUser;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;

/**
 * A returning player's start (no story, consent given, guides seen) rendered to the menu, the map;
 * frames while the server answers.
 */
public final class GameRun {

    private GameRun() {
    }

    public static BubbleGame toMenu() {
        return toMenu(null);
    }

    /** The same, for a player whose save the given id (a server user id) is logged in with. */
    public static BubbleGame toMenu(Integer loggedInId) {
        Fresh.start();
        GameData.getInstance().preferences.putBoolean("firstPlay", false).putBoolean("acceptConsent", true)
                .putInteger("guideSeq", 100).flush(); // the guides were seen
        if (loggedInId != null) {
            GameUser user = GameData.getInstance().getUser();
            user.user.setId(loggedInId);
            GameData.getInstance().setUser(user);
        }
        BubbleGame game = GameDriver.start();
        GameDriver.runUntil(game, MenuScreen.class);
        return game;
    }

    /** From the menu, the play button; the map's opening is run until the map takes touches. */
    public static LevelScreen toMap(BubbleGame game) {
        GameDriver.tap(((MenuScreen) game.getScreen()).getUi().rightButton);
        LevelScreen map = (LevelScreen) GameDriver.runUntil(game, LevelScreen.class);
        for (int i = 0; i < 600 && !map.isCanTouch(); i++) {
            GameDriver.frames(game, 1);
        }
        return map;
    }

    /**
     * Renders frames of 1/60 s until the condition holds, giving the network thread time (at most 10 s). The
     * runnables posted to the application (as the network callbacks do) run before each frame, as
     * the application's loop would run them.
     */
    public static boolean runUntil(BubbleGame game, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ((HeadlessApplication) Gdx.app).executeRunnables();
            game.getScreen().render(1 / 60f);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return condition.getAsBoolean();
    }
}
