package support;

import java.util.function.BooleanSupplier;

import app.tutorial.GameData;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.screens.MenuScreen;

/** A returning player's start (no story, consent given) rendered to the menu; frames while the server answers. */
public final class GameRun {

    private GameRun() {
    }

    public static BubbleGame toMenu() {
        Fresh.start();
        GameData.getInstance().preferences.putBoolean("firstPlay", false).putBoolean("acceptConsent", true).flush();
        BubbleGame game = GameDriver.start();
        GameDriver.runUntil(game, MenuScreen.class);
        return game;
    }

    /** Renders frames until the condition holds, giving the network thread time (at most 10 s). */
    public static boolean runUntil(BubbleGame game, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            game.render();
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
