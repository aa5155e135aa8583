package cn.lorrolix;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.LogoScreen;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.Localization;
import com.lorrolix.common.LorroLix;

import java.util.Locale;

import app.remote.RemoteConfigImpl;
import app.tutorial.GameData;
import app.user.GameUser;
import config.GameConfig;
import loading.ResourceLoader;

/**
 * The game. The launcher sets LorroLix's services first; then create() builds the shared pieces
 * (renderers, the asset loader, the save data, the texts in the player's language) and starts the
 * logo screen.
 */
public class BubbleGame extends VGame {

    @Override
    public void create() {
        super.create();
        GameConfig.fitScreen(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        LorroLix.resourceLoader = new ResourceLoader();
        GameUser user = GameData.getInstance().getUser();
        Locale locale = Locale.getDefault();
        if (user != null && user.languageCode != null) {
            locale = new Locale(user.languageCode, locale.getCountry());
        }
        LorroLix.localization = new Localization(locale);
        setScreen(LogoScreen.class);
    }

    /** Started by the logo screen: fetches the remote configuration. */
    @Override
    public void initTasks() {
        if (LorroLix.remoteConfigService == null) {
            LorroLix.remoteConfigService = new RemoteConfigImpl();
        }
        ((RemoteConfigImpl) LorroLix.remoteConfigService).fetch();
    }
}
