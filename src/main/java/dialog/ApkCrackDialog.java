package dialog;

import app.dialog.BaseDialog;
import app.ui.widgets.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import util.FloatParser;
import util.RemoteConfig2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Tells the player that this copy of the game is not the original (its APK signature does not
 * match). "Download" opens the store page (remote "gp_url"); the dialog cannot be closed.
 */
public final class ApkCrackDialog extends BaseDialog {

    public ApkCrackDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiLoader.load(this, "ui/dialog/apk_crack_dialog.xml");
    }

    @Override
    public void bindListeners() {
        ((LabelButton) findActor("download")).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                String url = RemoteConfig2.getInstance().getString("gp_url");
                if (FloatParser.isValid(url)) {
                    Gdx.net.openURI(url);
                }
            }
        });
    }
}
