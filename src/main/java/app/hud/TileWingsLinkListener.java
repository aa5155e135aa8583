/*
 * Click handler for the Tile Wings entry of the coming-soon panel: it reads the url_tilewings
 * string from RemoteConfig2 and opens it with UrlOpener.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.tutorial.UrlOpener;
import util.FloatParser;
import util.RemoteConfig2;

public final class TileWingsLinkListener extends ClickListener {

    public final GamesComingSoonDialog dialog;

    public TileWingsLinkListener(GamesComingSoonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        String url = RemoteConfig2.getInstance().getString("url_tilewings");
        // The link opens only when FloatParser.isValid accepts the string; otherwise nothing
        // happens.
        if (FloatParser.isValid(url)) {
            UrlOpener.open(url);
        }
    }
}
