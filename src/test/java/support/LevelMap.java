package support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.tutorial.GameData;
import app.tutorial.GuideManager;
import app.tutorial.VipManager;
import app.tutorial.WinStreakManager;
import app.user.GameUser;
import cn.lorrolix.BubbleGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;

/**
 * Starts the game as the launcher does with a player who passed the given levels, goes through the
 * menu's play button to the level map and runs frames with a fixed time step. Taps are fired on the
 * actor under a stage point, as the stage would do for a touch there.
 */
public final class LevelMap {

    public static final float FRAME = 1f / 30f;

    public final BubbleGame game;

    private LevelMap(BubbleGame game) {
        this.game = game;
    }

    /** A fresh save with passLevel levels passed; the menu is reached, the map not yet opened. */
    public static LevelMap toMenu(int passLevel) {
        Fresh.start();
        Fresh.reset(WinStreakManager.class, "instance");
        Fresh.reset(VipManager.class, "instance");
        Fresh.reset(GuideManager.class, "guideManager");
        GameData data = GameData.getInstance();
        data.preferences.putBoolean("firstPlay", false).putBoolean("acceptConsent", true).flush();
        GameUser user = data.getUser();
        user.user.setPassLevel(passLevel);
        data.setUser(user);
        BubbleGame game = new BubbleGame();
        game.create();
        LevelMap map = new LevelMap(game);
        for (int i = 0; i < 600 && !(game.getScreen() instanceof MenuScreen); i++) {
            game.render();
        }
        return map;
    }

    /**
     * toMenu, then the map with no entry dialog due (offers shown just now, guides done): the
     * menu's play button, run until the entry dialog chain has ended.
     */
    public static LevelMap open(int passLevel) {
        return toMenu(passLevel).quiet().enter();
    }

    /**
     * No entry dialog due: the buy offers and the lucky pack were shown just now, today's VIP
     * reward is given and the guides are done.
     */
    public LevelMap quiet() {
        GameData.getInstance().prefs.putInteger("guideSeq", 100)
                .putLong("lastShowBuyDialogTime", System.currentTimeMillis())
                .putLong("lastShowLuckyPackTime", System.currentTimeMillis())
                .putString("vipRewardDate", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()))
                .flush();
        return this;
    }

    /** The menu's play button; runs until the entry dialog chain (1 s after the map opens) and the side
     * buttons' slide-in (0.5 s) have run. */
    public LevelMap enter() {
        tap(actor("play"));
        run(2f);
        return this;
    }

    public VScreen screen() {
        return (VScreen) game.getScreen();
    }

    public LevelScreen level() {
        return (LevelScreen) game.getScreen();
    }

    public Stage stage() {
        return screen().stage;
    }

    public <T extends Actor> T actor(String name) {
        return stage().getRoot().findActor(name);
    }

    /** The first actor of the type on the stage, or null. */
    public <T extends Actor> T find(Class<T> type) {
        return GameDriver.findIn(stage().getRoot(), type);
    }

    /** The dialog or other actor of the type lying directly on the stage, or null. */
    public <T extends Actor> T top(Class<T> type) {
        for (Actor actor : stage().getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /** Taps the dialog's "close" actor and runs its hide animation. */
    public void close(app.dialog.BaseDialog dialog) {
        tap(dialog.closeButton);
        run(1f);
    }

    public void run(float seconds) {
        runUntil(() -> false, seconds);
    }

    /**
     * Renders frames of FRAME seconds until the condition holds. The graphics' frame time is FRAME
     * meanwhile, as Spine skeletons advance their animations by it while they are drawn.
     */
    public boolean runUntil(BooleanSupplier condition, float seconds) {
        float delta = frameTime(FRAME);
        try {
            for (float t = 0f; t < seconds && !condition.getAsBoolean(); t += FRAME) {
                screen().render(FRAME);
            }
        } finally {
            frameTime(delta);
        }
        return condition.getAsBoolean();
    }

    /** Sets the headless graphics' frame time (its field; nothing advances it here) and returns the old one. */
    private static float frameTime(float delta) {
        try {
            Field field = Gdx.graphics.getClass().getDeclaredField("deltaTime");
            field.setAccessible(true);
            float old = field.getFloat(Gdx.graphics);
            field.setFloat(Gdx.graphics, delta);
            return old;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A tap on the centre of the actor, in stage coordinates. */
    public void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tap(p.x, p.y);
    }

    /** Touch down and up at a stage point, on whatever actor the stage finds there. */
    public void tap(float x, float y) {
        Stage stage = stage();
        Actor target = stage.hit(x, y, true);
        if (target == null) {
            return;
        }
        fire(target, InputEvent.Type.touchDown, x, y);
        fire(target, InputEvent.Type.touchUp, x, y);
    }

    public void fire(Actor target, InputEvent.Type type, float x, float y) {
        InputEvent event = new InputEvent();
        event.setStage(target.getStage());
        event.setType(type);
        event.setStageX(x);
        event.setStageY(y);
        event.setPointer(0);
        event.setButton(0);
        target.fire(event);
    }
}
