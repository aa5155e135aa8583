/*
 * Each showing gets a fresh stage and SpriteBatch, and both are freed on the next show or on
 * dispose, so every hook a subclass overrides works on the stage of the current showing. Key input
 * passes through a back-key handler before the stage reaches it. The banner background and its
 * show flag live on the game, so they are shared by all screens. Touch can be switched off for the
 * whole stage at once.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.Map;

import app.util.UiLoader;
import util.ActorFactory;
import config.GameConfig;

/**
 * A screen of the game. Each time it shows it builds a new stage and runs, in order:
 * initStage (with initBatch), loadResources, initProperties, initScreenUIs, bindListeners and
 * initAudios. Each frame runs clearScreen, beforeRender, the stage, then afterRender. The back key
 * calls back(); pause and resume call eventPause and eventResume.
 */
public abstract class VScreen implements Screen {

    public final VGame game;
    public VStage stage;
    /**
     * Mirrors whether the stage root takes touch; show resets it to true because the new stage
     * starts touchable.
     */
    private boolean canTouch = true;

    public VScreen(VGame game) {
        this.game = game;
    }

    public VStage getStage() {
        return stage;
    }

    /** Hands the screen the map it was opened with; a non-null map goes on to setContextMapInternal. */
    public void setContextMap(Map<String, Object> contextMap) {
        if (contextMap != null) {
            setContextMapInternal(contextMap);
        }
    }

    public void setContextMapInternal(Map<String, Object> contextMap) {
    }

    @Override
    public void show() {
        // The stage from the last showing is freed before a new one replaces it; on the first show
        // stage is null and nothing happens.
        disposeStage();
        canTouch = true;
        initStage();
        loadResources();
        initProperties();
        initScreenUIs();
        bindListeners();
        initAudios();
        // The key handler comes first, so BACK and ESCAPE are consumed and never reach the stage,
        // while every other key returns false and falls through to the stage.
        InputMultiplexer input = new InputMultiplexer(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
                    back();
                    return true;
                }
                return false;
            }
        }, stage);
        Gdx.input.setInputProcessor(input);
    }

    public void initStage() {
        // The viewport keeps the virtual GameConfig.width by GameConfig.height size, scaling it to
        // fit the window with bars where the aspect ratios differ.
        stage = new VStage(new FitViewport(GameConfig.width, GameConfig.height), initBatch());
    }

    public Batch initBatch() {
        return new SpriteBatch();
    }

    public void loadResources() {
    }

    public void initProperties() {
    }

    public void initScreenUIs() {
    }

    public void bindListeners() {
    }

    public void initAudios() {
    }

    /** Loads a layout into a group that covers the stage and adds it, centred, to the stage. */
    public Actor bindUI(String path) {
        Group group = new Group();
        group.setSize(stage.getWidth(), stage.getHeight());
        UiLoader.load(group, path);
        ActorFactory.addToStage(group, stage);
        return group;
    }

    @Override
    public void render(float delta) {
        clearScreen();
        beforeRender(delta);
        stage.act(delta);
        stage.draw();
        // The banner is drawn after stage.draw, so it lies over every stage actor, and before
        // afterRender.
        drawBannerBg();
        afterRender(delta);
    }

    private void drawBannerBg() {
        Actor bannerBg = game.getBannerBg();
        if (game.isShowBannerBg() && bannerBg != null) {
            Batch batch = stage.getBatch();
            // The stage camera's matrix makes the banner use the stage's virtual coordinates; the
            // batch needs its own begin/end because stage.draw has already ended it.
            batch.setProjectionMatrix(stage.getCamera().combined);
            batch.begin();
            bannerBg.draw(batch, 1f);
            batch.end();
        }
    }

    public void clearScreen() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    public void beforeRender(float delta) {
    }

    public void afterRender(float delta) {
    }

    /** The back key (Android) or Escape (desktop). */
    public void back() {
    }

    public void eventPause() {
    }

    public void eventResume() {
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
        // With the root untouchable no actor gets touch events, but the back key still reaches
        // back().
        stage.getRoot().setTouchable(canTouch ? Touchable.enabled : Touchable.disabled);
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void addActor(Actor actor) {
        stage.addActor(actor);
    }

    public <T extends Actor> T findActor(String name) {
        return stage.getRoot().findActor(name);
    }

    public void setShowBannerBg(boolean show) {
        game.setShowBannerBg(show);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true re-centres the camera on the virtual screen after each resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
        eventPause();
    }

    @Override
    public void resume() {
        eventResume();
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        disposeStage();
    }

    private void disposeStage() {
        if (stage != null) {
            stage.dispose();
            // A Stage given its batch in the constructor does not free it, so the batch is
            // disposed here; setting stage to null makes a second call a no-op.
            stage.getBatch().dispose();
            stage = null;
        }
    }
}
