package util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.LorroLix;

import app.util.Logger;

/**
 * Queues the assets of a screen into the game's AssetManager (LorroLix.resourceLoader.a). A
 * screen's assets are listed in manifests/&lt;screen class name&gt;.txt, one a line: an image
 * (.png), a Spine atlas (.atlas), a sound (sounds/...) or music (music/...) file, or a layout
 * (.xml), which stands for every image and skeleton atlas it uses. A screen without a manifest
 * queues nothing; a listed file that does not exist is skipped.
 */
public final class ScreenLoader {

    private ScreenLoader() {
    }

    /** Queues the screen's assets; whoever polls the AssetManager loads them. */
    public static void preload(String className) {
        AssetManager assets = LorroLix.resourceLoader.a;
        FileHandle manifest = Gdx.files.internal("manifests/" + className + ".txt");
        if (!manifest.exists()) {
            return;
        }
        for (String line : manifest.readString("UTF-8").split("\\r?\\n")) {
            String path = line.trim();
            if (path.isEmpty() || path.startsWith("#")) {
                continue;
            }
            queue(assets, path);
        }
    }

    /** Queues the screen's assets and loads them a little on every frame until all are loaded. */
    public static void preloadInBackground(String className) {
        preload(className);
        final AssetManager assets = LorroLix.resourceLoader.a;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!assets.update()) {
                    Gdx.app.postRunnable(this);
                }
            }
        });
    }

    private static void queue(AssetManager assets, String path) {
        if (!Gdx.files.internal(path).exists()) {
            Logger.warn("ScreenLoader - missing asset " + path);
            return;
        }
        if (path.endsWith(".xml")) {
            queueLayout(assets, new XmlReader().parse(Gdx.files.internal(path)));
        } else if (path.endsWith(".png")) {
            assets.load(path, Texture.class);
        } else if (path.endsWith(".atlas")) {
            assets.load(path, TextureAtlas.class);
        } else if (path.startsWith("music/")) {
            assets.load(path, Music.class);
        } else if (path.startsWith("sounds/")) {
            assets.load(path, Sound.class);
        }
    }

    private static void queueLayout(AssetManager assets, XmlReader.Element element) {
        for (String attribute : new String[] { "region", "down", "fill" }) {
            String region = element.getAttribute(attribute, null);
            if (region != null && !region.trim().isEmpty()) {
                queue(assets, ActorFactory.imagePath(region.trim()));
            }
        }
        String skeleton = element.getAttribute("skeleton", null);
        if (skeleton != null && !skeleton.trim().isEmpty()) {
            queue(assets, new SkeletonLoader.Source(skeleton.trim()).atlasPath);
        }
        for (int i = 0; i < element.getChildCount(); i++) {
            queueLayout(assets, element.getChild(i));
        }
    }

}
