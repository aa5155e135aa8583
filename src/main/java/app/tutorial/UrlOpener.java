package app.tutorial;

import com.badlogic.gdx.Gdx;

/** Opens a web address in the system browser. */
public final class UrlOpener {

    private UrlOpener() {
    }

    public static boolean open(String url) {
        return Gdx.net.openURI(url);
    }
}
