/*
 * Click handler for the Triple Wings entry of the coming-soon panel: it opens the url_triplewings
 * link from RemoteConfig2 and clears that game's "new game" flag.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.tutorial.GameData;
import app.tutorial.UrlOpener;
import util.FloatParser;
import util.RemoteConfig2;

public final class TripleWingsLinkListener extends ClickListener {

    public final GamesComingSoonDialog dialog;

    public TripleWingsLinkListener(GamesComingSoonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        String url = RemoteConfig2.getInstance().getString("url_triplewings");
        // The link opens only when FloatParser.isValid accepts the string.
        if (FloatParser.isValid(url)) {
            UrlOpener.open(url);
            // The flag is cleared only after the link is opened, so a click with no usable URL
            // leaves it set.
            GameData.getInstance().setBoolean("newGame_TripleWings", false);
        }
    }
}
