package dialog;

import app.dialog.BaseDialog;
import app.tutorial.GameData;
import app.ui.widgets.LabelButton;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiLoader;
import util.FloatParser;
import util.RemoteConfig2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The data-consent notice shown on the menu until it is accepted. "Accept" stores acceptConsent =
 * true (the menu stops asking) and closes; the privacy policy link opens the remote
 * "privacy_policy_url". It has no close button: only accepting dismisses it.
 */
public final class ConsentDialog extends BaseDialog {

    public ConsentDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/consent_dialog.xml");
    }

    @Override
    public void bindListeners() {
        ((LabelButton) findActor("accept")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                PrefsUtil.save(GameData.getInstance().preferences, "acceptConsent", true, true);
                hide(onClose);
            }
        });
        findActor("privacyPolicy").addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                String url = RemoteConfig2.getInstance().getString("privacy_policy_url");
                if (FloatParser.isValid(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });
    }
}
