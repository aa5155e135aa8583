/*
 * Turns a skeleton name into its .json and .atlas paths under spine/ and builds one SkeletonData
 * per normalized name on the first load, returning the same object on later calls. The atlas is
 * taken from the game's AssetManager when that manager already holds it loaded, and is otherwise
 * built straight from the file.
 */
package util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Map;

import app.spine.SpineData;

/**
 * Loads Spine 4.0 skeletons: the name "game/helper" (or "spine/game/helper") means
 * spine/game/helper.json with its atlas spine/game/helper.atlas. Each skeleton is loaded once
 * and shared; its atlas comes from the AssetManager when a screen preloaded it.
 */
public final class SkeletonLoader {

    /**
     * Keyed by Source.name, so "game/helper", "game/helper.json" and "spine/game/helper" all share
     * one entry.
     */
    private static final Map<String, SkeletonData> skeletons = new HashMap<String, SkeletonData>();
    private static final Map<String, SpineData> spineData = new HashMap<String, SpineData>();

    private SkeletonLoader() {
    }

    /** Where a skeleton's files are. */
    public static final class Source {
        public final String name;
        public final String jsonPath;
        public final String atlasPath;

        public Source(String jsonFile) {
            String n = jsonFile;
            // Example: "game/helper.json" loses its suffix and becomes "game/helper", then gains
            // the prefix and becomes "spine/game/helper", which gives spine/game/helper.json and
            // spine/game/helper.atlas.
            if (n.endsWith(".json")) {
                n = n.substring(0, n.length() - ".json".length());
            }
            if (!n.startsWith("spine/")) {
                n = "spine/" + n;
            }
            this.name = n;
            this.jsonPath = n + ".json";
            this.atlasPath = n + ".atlas";
        }
    }

    public static synchronized SkeletonData load(Source source) {
        SkeletonData data = skeletons.get(source.name);
        if (data == null) {
            SpineData files = new SpineData();
            // The atlas comes first because SkeletonJson resolves the skeleton's attachments
            // against the atlas it is given.
            files.atlas = atlas(source.atlasPath);
            files.jsonFile = Gdx.files.internal(source.jsonPath);
            data = new SkeletonJson(files.atlas).readSkeletonData(files.jsonFile);
            spineData.put(source.name, files);
            skeletons.put(source.name, data);
        }
        return data;
    }

    private static TextureAtlas atlas(String path) {
        AssetManager assets = LorroLix.resourceLoader != null ? LorroLix.resourceLoader.a : null;
        // isLoaded guards the get, which fails for an asset that is only queued or was never
        // queued; with no resource loader the atlas is read from the file below.
        if (assets != null && assets.isLoaded(path, TextureAtlas.class)) {
            return assets.get(path, TextureAtlas.class);
        }
        FileHandle file = Gdx.files.internal(path);
        return new TextureAtlas(file);
    }
}
