package support;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.game.level.GameLevelController;
import app.tutorial.GameData;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.MenuScreen;

/**
 * Starts the game as the launcher does, goes to the menu, and opens the game screen with a level's
 * data, as the pass-condition dialog does. Frames are then rendered with a fixed time step.
 */
public final class GameLevel {

    public static final float FRAME = 1f / 60f;

    public final BubbleGame game;
    public final GameScreen screen;

    private GameLevel(BubbleGame game, GameScreen screen) {
        this.game = game;
        this.screen = screen;
    }

    /**
     * Opens the game screen for the level (levels/&lt;n&gt;.json); the opening (1 s delay, slide) is
     * run until the launcher takes input.
     */
    public static GameLevel open(int levelNumber) {
        Fresh.start();
        LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(levelNumber);
        Box2D.init();
        GameData.getInstance().preferences.putBoolean("firstPlay", false).flush();
        BubbleGame game = new BubbleGame();
        game.create();
        for (int i = 0; i < 600 && !(game.getScreen() instanceof MenuScreen); i++) {
            game.render();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("levelData", levelData);
        game.goScreen(GameScreen.class, params);
        GameLevel level = new GameLevel(game, (GameScreen) game.getScreen());
        if (!level.runUntil(() -> level.controller().state.inputEnabled, 10f)) {
            throw new IllegalStateException("the level opening never enabled the launcher");
        }
        return level;
    }

    public GameLevelController controller() {
        return screen.getView();
    }

    public Stage stage() {
        return screen.stage;
    }

    /** Renders frames until the condition holds or the seconds have passed; returns the condition. */
    public boolean runUntil(BooleanSupplier condition, float seconds) {
        for (float t = 0f; t < seconds && !condition.getAsBoolean(); t += FRAME) {
            ((VScreen) game.getScreen()).render(FRAME);
        }
        return condition.getAsBoolean();
    }

    /** Renders frames for the given seconds. */
    public void run(float seconds) {
        for (float t = 0f; t < seconds; t += FRAME) {
            ((VScreen) game.getScreen()).render(FRAME);
        }
    }

    /**
     * Aims at the centre of the board cell and fires: the touch is put halfway between the cannon
     * and the cell (the top of the stage lies under the top bar), then released there.
     */
    public void shootAt(int cellX, int cellY) {
        Vector2 cell = controller().passActor.gridCenterToStage(cellX, cellY);
        Vector2 touch = controller().maskView.origin.cpy().lerp(cell, 0.5f);
        tap(touch.x, touch.y);
    }

    /** A touch on the stage at stage coordinates: down, then up at the same point. */
    public void tap(float x, float y) {
        touch(InputEvent.Type.touchDown, x, y);
        touch(InputEvent.Type.touchUp, x, y);
    }

    /** Fires one touch event of the given type on the actor under the stage point. */
    public void touch(InputEvent.Type type, float x, float y) {
        Stage stage = stage();
        Actor target = stage.hit(x, y, true);
        if (target == null) {
            target = stage.getRoot();
        }
        InputEvent event = new InputEvent();
        event.setStage(stage);
        event.setType(type);
        event.setStageX(x);
        event.setStageY(y);
        event.setPointer(0);
        event.setButton(0);
        target.fire(event);
    }
}
