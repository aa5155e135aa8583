package cn.lorrolix.frame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.SkeletonRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * The game: switches between {@link VScreen}s by class, keeps one instance of each screen, and
 * holds data that screens hand to each other and the renderers they share.
 */
public abstract class VGame extends Game {

    public ShapeRenderer shapeRenderer;
    public SkeletonRenderer skeletonRenderer;

    private final Map<Class<?>, VScreen> screens = new HashMap<>();
    private final Map<String, Object> data = new HashMap<>();
    private Actor bannerBg;
    private boolean showBannerBg;

    @Override
    public void create() {
        GameHolder.set(this);
        shapeRenderer = new ShapeRenderer();
        skeletonRenderer = new SkeletonRenderer();
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    /** Work started once the first screen shows; the game overrides it. */
    public void initTasks() {
    }

    public void goScreen(Class<?> screenClass) {
        goScreen(screenClass, null);
    }

    /** Shows the screen of the given class, handing it the context map first. */
    public void goScreen(Class<?> screenClass, Map<String, Object> contextMap) {
        VScreen screen = getScreen(screenClass);
        screen.setContextMap(contextMap);
        setScreen(screen);
    }

    public void setScreen(Class<?> screenClass) {
        goScreen(screenClass, null);
    }

    /** The one instance of a screen class, created with its (VGame) constructor on first use. */
    public VScreen getScreen(Class<?> screenClass) {
        VScreen screen = screens.get(screenClass);
        if (screen == null) {
            try {
                screen = (VScreen) screenClass.getConstructor(VGame.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create screen " + screenClass.getName(), e);
            }
            screens.put(screenClass, screen);
        }
        return screen;
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return VUtil.getBooleanValue(data, key, defaultValue);
    }

    public Actor getBannerBg() {
        return bannerBg;
    }

    public void setBannerBg(Actor bannerBg) {
        this.bannerBg = bannerBg;
    }

    public boolean isShowBannerBg() {
        return showBannerBg;
    }

    public void setShowBannerBg(boolean showBannerBg) {
        this.showBannerBg = showBannerBg;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
        }
    }
}
