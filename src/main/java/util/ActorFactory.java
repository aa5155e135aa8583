package util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Map;

import config.GameConfig;

/**
 * Images and placement helpers. A region name such as "core/apple" is the image
 * images/core/apple.png; its texture comes from the AssetManager when a screen preloaded it,
 * else it is loaded on first use. Every region is kept in {@link #cache}.
 */
public final class ActorFactory {

    public static final String IMAGE_DIR = "images/";

    /** Regions loaded so far, by name. */
    public static final Map<String, TextureAtlas.AtlasRegion> cache = new HashMap<String, TextureAtlas.AtlasRegion>();

    private ActorFactory() {
    }

    public static String imagePath(String name) {
        return IMAGE_DIR + name + ".png";
    }

    // ---- regions and drawables ----

    public static TextureAtlas.AtlasRegion getRegion(String name) {
        TextureAtlas.AtlasRegion region = cache.get(name);
        if (region == null) {
            String path = imagePath(name);
            AssetManager assets = LorroLix.resourceLoader != null ? LorroLix.resourceLoader.a : null;
            Texture texture;
            if (assets != null && assets.isLoaded(path, Texture.class)) {
                texture = assets.get(path, Texture.class);
            } else {
                texture = new Texture(Gdx.files.internal(path));
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            region = new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
            region.name = name;
            cache.put(name, region);
        }
        return region;
    }

    public static TextureAtlas.AtlasRegion findRegion(String name) {
        return getRegion(name);
    }

    public static TextureAtlas.AtlasRegion createRegion(String name) {
        return getRegion(name);
    }

    public static TextureRegionDrawable getDrawable(String name) {
        return new TextureRegionDrawable(getRegion(name));
    }

    public static TextureRegionDrawable loadDrawable(String name) {
        return getDrawable(name);
    }

    /**
     * The region as a nine-patch: the given borders (left, right, top, bottom, in pixels) keep
     * their size and the middle stretches; the image may be mirrored.
     */
    public static NinePatchDrawable loadDrawable(String name, int left, int right, int top, int bottom,
            boolean flipX, boolean flipY) {
        TextureRegion region = new TextureRegion(getRegion(name));
        region.flip(flipX, flipY);
        return new NinePatchDrawable(new NinePatch(region, left, right, top, bottom));
    }

    /** True when the image of the region exists (or is already loaded). */
    public static boolean hasDrawable(String name) {
        return name != null && (cache.containsKey(name) || Gdx.files.internal(imagePath(name)).exists());
    }

    public static boolean exists(String name) {
        return hasDrawable(name);
    }

    // ---- actors ----

    public static Image createImage(String name) {
        return new Image(getDrawable(name));
    }

    public static Actor create(String name) {
        return createImage(name);
    }

    public static Actor createActor(String name) {
        return createImage(name);
    }

    /** The strip behind the ad banner: the region stretched over the stage width at the bottom. */
    public static Actor loadBannerBg(String name) {
        Image image = createImage(name);
        image.setBounds(0, 0, GameConfig.width, GameConfig.bannerHeight);
        return image;
    }

    // ---- origin ----

    /** Centres the actor's origin, so that it scales and rotates around its middle. */
    public static void prepare(Actor actor) {
        actor.setOrigin(Align.center);
    }

    public static void prepareActor(Actor actor) {
        prepare(actor);
    }

    public static void initActor(Actor actor) {
        prepare(actor);
    }

    public static void attach(Actor actor) {
        prepare(actor);
    }

    public static void register(Actor actor) {
        prepare(actor);
    }

    public static void setupSpine(Actor actor) {
        prepare(actor);
    }

    /** Centres the origin and, when the actor has a parent, centres it in the parent. */
    public static void setup(Actor actor) {
        prepare(actor);
        if (actor.getParent() != null) {
            center(actor);
        }
    }

    // ---- centring in the parent ----

    /** Centres the actor in its parent. */
    public static void center(Actor actor) {
        center(actor, actor.getParent());
    }

    public static void center(Actor actor, Group parent) {
        actor.setPosition(parent.getWidth() / 2f, parent.getHeight() / 2f, Align.center);
    }

    public static void centerInParent(Actor actor) {
        center(actor);
    }

    public static void layoutGroup(Actor actor) {
        center(actor);
    }

    public static void layoutActor(Actor actor) {
        center(actor);
    }

    public static void arrange(Actor actor) {
        center(actor);
    }

    public static void adapt(Actor actor) {
        center(actor);
    }

    public static void setupButtons(Actor actor) {
        center(actor);
    }

    // ---- the stage ----

    /** Adds the actor to the stage, centred on it. */
    public static void addToStage(Actor actor, Stage stage) {
        stage.addActor(actor);
        actor.setPosition(stage.getWidth() / 2f, stage.getHeight() / 2f, Align.center);
    }

    public static void addCentered(Actor actor, Stage stage) {
        addToStage(actor, stage);
    }

    /**
     * Keeps the actor at its distance from the given edges (Align flags) of the 720 x 1280
     * design frame, measured from the same edges of the stage instead. Layouts are drawn for the
     * design frame centred on the stage; on a taller or wider stage, actors aligned to the top
     * move up to the stage top, those aligned to the left move to the stage's left, and so on; none
     * moves past the stage's edge (an actor already placed at the stage top stays there).
     */
    public static void alignToStage(Actor actor, Stage stage, int align) {
        Vector2 p = actor.localToStageCoordinates(new Vector2());
        float dx = Math.max(0, Math.min((stage.getWidth() - GameConfig.designWidth) / 2f,
                Align.isLeft(align) ? p.x : stage.getWidth() - p.x - actor.getWidth()));
        float dy = Math.max(0, Math.min((stage.getHeight() - GameConfig.designHeight) / 2f,
                Align.isBottom(align) ? p.y : stage.getHeight() - p.y - actor.getHeight()));
        float mx = 0;
        float my = 0;
        if (Align.isLeft(align)) {
            mx = -dx;
        } else if (Align.isRight(align)) {
            mx = dx;
        }
        if (Align.isTop(align)) {
            my = dy;
        } else if (Align.isBottom(align)) {
            my = -dy;
        }
        actor.moveBy(mx, my);
    }

    public static void setPositionOnStage(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    public static void layoutLabel(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    public static void place(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    public static void fitToStage(Actor actor, Stage stage, int align) {
        alignToStage(actor, stage, align);
    }

    /** Puts the actor at the stage's bottom-left corner. */
    public static void fitToStage(Actor actor, Stage stage) {
        Group parent = actor.getParent();
        if (parent == null || parent == stage.getRoot()) {
            actor.setPosition(0, 0);
        } else {
            Vector2 p = parent.stageToLocalCoordinates(new Vector2(0, 0));
            actor.setPosition(p.x, p.y);
        }
    }

    /** Moves a group that is as large as the stage so that it covers the stage. */
    public static void fitScreen(Actor actor) {
        Stage stage = actor.getStage();
        if (stage != null) {
            fitToStage(actor, stage);
        } else {
            actor.setPosition(0, 0);
        }
    }

    public static void setupGroup(Actor actor) {
        fitScreen(actor);
    }
}
