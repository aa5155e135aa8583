/*
 * Shows a notice loaded from its XML layout with a single button; tapping it plays the click sound
 * and hides the dialog.
 */
package app.dialog;

import app.ui.NeedMoreStarsWidgets;
import app.ui.widgets.LabelButton;
import app.util.SoundPlayer;
import app.util.UiLoader;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/** 星星不足对话框 */
public final class NeedMoreStarsDialog extends ActionDialog {

    public final NeedMoreStarsWidgets ui;

    public NeedMoreStarsDialog() {
        super(true);
        ui = new NeedMoreStarsWidgets(3);
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/need_more_stars_dialog.xml");
        // Binding follows the load so the widget fields point at this layout's actors.
        // bindListeners needs ui.button to be set, so bindUI has to run before it.
        ui.bindViews(this);
    }

    @Override
    public final void bindListeners() {
        ((LabelButton) ui.button).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Hands onClose to hide(), so the caller's callback runs when the dialog
                // closes.
                hide(onClose);
            }
        });
    }
}
