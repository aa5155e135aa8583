package loading;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Holds the game's one AssetManager ({@code a}); screens queue their assets into it through
 * ScreenLoader and the logo and loading screens poll it until everything is loaded.
 */
public class ResourceLoader {

    public final AssetManager a;

    public ResourceLoader() {
        this(new AssetManager());
    }

    public ResourceLoader(AssetManager assetManager) {
        this.a = assetManager;
    }
}
