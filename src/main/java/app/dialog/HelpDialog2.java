/*
 * Modal help page loaded from ui/help/help_<index>.xml; for example, index 3 loads help_3.xml. A
 * tap anywhere on its actor closes it.
 */
package app.dialog;

import androidx.appcompat.widget.q_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;
import app.util.UiLoader;

public final class HelpDialog2 extends ActionDialog {
    public final q_2 view = new q_2(2);
    public final int index;
    public static final int defaultIndex = 0;

    public HelpDialog2(int index) {
        super(true);
        this.index = index;
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/help/help_" + this.index + ".xml");
        this.view.h(this);
    }

    @Override
    public final void bindListeners() {
        this.actor.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                // The first accepted tap clears closeEnabled, so later taps return early and hide
                // runs only once, unless something sets the flag again.
                if (!closeEnabled) {
                    return;
                }
                closeEnabled = false;
                SoundPlayer.play("common/sound.button.close");
                HelpDialog2 dialog = HelpDialog2.this;
                dialog.hide(dialog.onClose);
                super.clicked(event, x, y);
            }
        });
    }
}
