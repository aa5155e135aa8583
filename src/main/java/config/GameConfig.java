package config;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Map;

import app.actions.ActionLoader;
import app.util.UiLoader;
import util.ActorFactory;

/**
 * Sizes and settings of the game, and shortcuts to build actors from their names and to run the
 * named actions (see {@link ActionLoader}).
 * <p>
 * The world is 720 wide and, in portrait, at least 1280 high; the ad banner is a strip of
 * {@link #bannerHeight} at the bottom of the screen.
 */
public final class GameConfig {

    public static final float width = 720f;
    /** The world's height: 1280, or more on a screen taller than 720 x 1280 (see {@link #fitScreen}). */
    public static float height = 1280f;
    public static final float WIDTH = width;
    public static float HEIGHT = height;
    public static final float GAME_WIDTH = width;
    public static final float designWidth = width;
    public static final float designHeight = 1280f;
    public static float screenWidth = width;
    public static float screenHeight = height;
    public static float worldWidth = width;
    public static float worldHeight = height;

    /** Height of the ad banner strip at the bottom. */
    public static float bannerHeight = 100f;
    /** Stage y below which the banner never reaches from the top: the top edge of the screen. */
    public static float bannerOffset = height;
    /** Space kept free at the top of the screen (none on this layout). */
    public static float topOffset = 0f;
    /** Space kept free at the bottom of the screen: the banner strip. */
    public static float bottomOffset = bannerHeight;
    /** Gap between stacked panels. */
    public static float margin = 20f;

    /** Prefix of the game's preference files. */
    public static String prefsPrefix = "game";

    /** Debug mode: every level and map section open, debug start-up values. */
    public static boolean debugMode = false;
    public static boolean debug = debugMode;
    /** Whether daily-challenge and FB levels show the level label. */
    public static boolean showTargetLabel = false;

    private GameConfig() {
    }

    /**
     * Shapes the world like the screen, before any screen shows: 720 wide and as high as the
     * screen's shape makes it, at least 1280; the 1280 design frame is centred in it.
     */
    public static void fitScreen(int screenPixelWidth, int screenPixelHeight) {
        if (screenPixelWidth > 0 && screenPixelHeight * width > screenPixelWidth * designHeight) {
            height = HEIGHT = screenHeight = worldHeight = bannerOffset = width * screenPixelHeight / screenPixelWidth;
        }
    }

    public static UiLoader getUiLoader() {
        return UiLoader.getInstance();
    }

    // ---- actors by name ----

    /**
     * The actor called name: the layout ui/widget/&lt;name&gt;.xml loaded into a group when that
     * layout exists, else an image of the region &lt;name&gt;.
     */
    public static Actor createActor(String name) {
        if (UiLoader.exists(name)) {
            return UiLoader.getInstance().loadGroup(name);
        }
        return ActorFactory.createImage(name);
    }

    public static Actor getActor(String name) {
        return createActor(name);
    }

    public static Actor createGroup(String name) {
        return createActor(name);
    }

    public static Image createImage(String name) {
        return ActorFactory.createImage(name);
    }

    public static Image getImage(String name) {
        return createImage(name);
    }

    // ---- named actions ----

    /** Adds the named action to the actor. */
    public static void runAction(Actor actor, String name) {
        runAction(actor, name, null);
    }

    /** Adds the named action to the actor; params set "id.attribute" values of the action file. */
    public static void runAction(Actor actor, String name, Map<String, ?> params) {
        Action action = ActionLoader.getInstance().createAction(name, params);
        actor.addAction(action);
    }

    // ---- prices ----

    /**
     * The shop price text of a product. The store's localized prices are not available to the
     * game here, so this is the given default (e.g. "$0.99").
     */
    public static String getProductPrice(String productId, String defaultText) {
        return defaultText;
    }
}
