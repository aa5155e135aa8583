package app.dialog;

import app.toast.Toast;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

/**
 * Result of the rewarded ad behind the lucky pack's double-reward button. A watched ad moves the
 * pack one stage up (multipliers 1, 4, 8, 12, 20, 32 for stages 1 to 6): background image,
 * progress bar and "X n" title follow. A failed ad shows its message as a toast.
 */
public final class DoubleRewardTask implements LorroLixCallback {
    public final LuckyPackDialog dialog;

    public DoubleRewardTask(LuckyPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(final LorroLixCallback.CallbackData data) {
        // The ad reports off the render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (data.result) {
                    int[] values = LuckyPackDialog.REWARD_VALUES;
                    int clicks = Math.min(dialog.getDoubleClicks() + 1, values.length - 1);
                    dialog.setDoubleClicks(clicks);
                    dialog.setMultiplier(values[clicks]);
                    int stage = clicks + 1;
                    dialog.showRewardStage(stage);
                    dialog.getView().progressBar.setValue(stage);
                    dialog.getView().titleLabel.setText("X " + dialog.getMultiplier());
                } else if (data.msg != null) {
                    Toast.text(LorroLix.localization.get(data.msg)).display(dialog.getStage());
                }
            }
        });
    }
}
