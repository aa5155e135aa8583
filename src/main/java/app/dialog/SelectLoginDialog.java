/*
 * Modal login-choice dialog. Its title shows the localized first-login reward text with 100 filled
 * in. Each of its two buttons removes the dialog at once, without the hide animation, then runs
 * onPrimaryClick or onSecondaryClick if set. On iOS the secondary button is relabelled "Sign in
 * with Apple", given the apple icon and a 0.7 font scale.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import app.util.SoundPlayer;
import app.util.UiLoader;
import util.ActorFactory;
import binding.SelectLoginBinder;
import app.ui.widgets.LabelButton;

public final class SelectLoginDialog extends ActionDialog {
    /**
     * Both are optional and must be set before a click. When one is null, that button only closes
     * the dialog.
     */
    public Runnable onPrimaryClick;
    public Runnable onSecondaryClick;
    public final SelectLoginBinder view = new SelectLoginBinder(1);

    public SelectLoginDialog() {
        super(true);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/select_login_dialog.xml");
    }

    @Override
    public final void bindListeners() {
        SelectLoginBinder binder = this.view;
        ((LabelButton)binder.primaryButton).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SelectLoginDialog dialog = SelectLoginDialog.this;
                // remove runs before the callback, so a callback that shows another dialog finds
                // this one already gone.
                dialog.remove();
                Runnable runnable = dialog.onPrimaryClick;
                if (runnable != null) {
                    runnable.run();
                }

                super.clicked(event, x, y);
            }
        });
        ((LabelButton)binder.secondaryButton).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                SelectLoginDialog dialog = SelectLoginDialog.this;
                // The secondary button follows the same order as the primary one: sound, remove,
                // then the optional callback.
                dialog.remove();
                Runnable runnable = dialog.onSecondaryClick;
                if (runnable != null) {
                    runnable.run();
                }

                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public final void initUI() {
        SelectLoginBinder binder = this.view;
        binder.bindViews(this);
        ((Label)binder.title).setText(LorroLix.localization.format("vstring/label_first_login_reward", Integer.valueOf(100)));
        // On other platforms the icon and the secondary button's text stay as loaded from the
        // layout.
        if (LorroLix.platform == LorroLix.Platform.ios) {
            ((Image)binder.icon).setDrawable(ActorFactory.getDrawable("core/apple"));
            ((LabelButton)binder.secondaryButton).setText("Sign in with Apple");
            ((LabelButton)binder.secondaryButton).label.setFontScale(0.7F);
        }

    }
}
