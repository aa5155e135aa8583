package support;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.game.level.GameLevelController;
import app.tutorial.GameData;
import app.tutorial.GuideManager;
import app.tutorial.WinStreakManager;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.MenuScreen;
import kotlin.jvm.internal.f_2;

/**
 * A level played from the start of the game: a fresh save (changed by the given setup before the
 * game starts), the launcher's game run to the menu, then the game screen opened with the level's
 * data as the pass-condition dialog opens it, its opening run until the first turn. Taps go to the
 * actor under the stage point, as a touch there would.
 */
public final class LevelPlay {

    public static final float FRAME = 1f / 60f;

    public final BubbleGame game;

    private LevelPlay(BubbleGame game) {
        this.game = game;
    }

    public static LevelPlay open(int levelFile, Consumer<GameData> save) {
        Fresh.start();
        Box2D.init();
        Fresh.reset(WinStreakManager.class, "instance");
        Fresh.reset(GuideManager.class, "guideManager");
        f_2.rewardedAdReady = false;
        GameData data = GameData.getInstance();
        data.preferences.putBoolean("firstPlay", false).putBoolean("acceptConsent", true).flush();
        save.accept(data);
        BubbleGame game = new BubbleGame();
        game.create();
        for (int i = 0; i < 600 && !(game.getScreen() instanceof MenuScreen); i++) {
            game.render();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("levelData", LevelDataReaderAgent.getLevelData(levelFile));
        game.goScreen(GameScreen.class, params);
        LevelPlay play = new LevelPlay(game);
        play.runUntil(() -> play.controller().state.inputEnabled, 10f);
        return play;
    }

    public static LevelPlay open(int levelFile) {
        return open(levelFile, data -> { });
    }

    public GameLevelController controller() {
        return ((GameScreen) game.getScreen()).getView();
    }

    public Stage stage() {
        return ((VScreen) game.getScreen()).stage;
    }

    public boolean runUntil(BooleanSupplier condition, float seconds) {
        for (float t = 0f; t < seconds && !condition.getAsBoolean(); t += FRAME) {
            ((VScreen) game.getScreen()).render(FRAME);
        }
        return condition.getAsBoolean();
    }

    public void run(float seconds) {
        runUntil(() -> false, seconds);
    }

    /** Aims at the stage point and lets go: the loaded bubble is fired there. */
    public void shoot(float x, float y) {
        GameDriver.tap(stage(), x, y);
    }

    /** A tap on the middle of the actor (whatever is on top there takes it). */
    public void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f));
        GameDriver.tap(stage(), p.x, p.y);
    }

    /** The first actor of the type anywhere on the stage, or null. */
    public <T extends Actor> T find(Class<T> type) {
        return GameDriver.findIn(stage().getRoot(), type);
    }

    /** Runs until a dialog (or other actor) of the type is on the stage; returns it or null. */
    public <T extends Actor> T await(Class<T> type, float seconds) {
        runUntil(() -> find(type) != null, seconds);
        return find(type);
    }
}
