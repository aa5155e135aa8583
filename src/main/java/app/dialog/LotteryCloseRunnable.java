package app.dialog;

import app.reward.RewardItem;
import app.tutorial.GameData;
import app.util.PrefsUtil;
import app.util.SoundPlayer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import match.reward.CoinFlyEffect;
import match.reward.RewardFlyGroup;

import java.util.ArrayList;

/**
 * Runs after the lottery cards are revealed: the won coins (the tier reward shown on the picked
 * card) fly from the grid to the coin counter, which credits them chunk by chunk; the draw counter
 * lotteryTimes goes up by one, and the "again?" group with yes/no is shown.
 */
public final class LotteryCloseRunnable implements Runnable {
    public final LotteryDialog dialog;

    public LotteryCloseRunnable(LotteryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        final LotteryDialog dialog = this.dialog;
        RewardItem won = dialog.getCurrentReward();
        final ArrayList<Integer> chunks = kotlin.jvm.internal.f_2.L(won.getValue());
        Actor grid = dialog.ui.firstExtra;
        CoinFlyEffect fly = new CoinFlyEffect(chunks.size());
        fly.stepDelay = 0.1f;
        fly.startPosition = grid.localToStageCoordinates(new Vector2(grid.getWidth() / 2f, grid.getHeight() / 2f));
        fly.endPosition = dialog.coinItem.getIconCenter();
        fly.listener = new RewardFlyGroup.StepListener() {
            @Override
            public void onStep(int step) {
                SoundPlayer.play("common/sound.coin");
                dialog.coinItem.addAmount(chunks.get(step));
            }
        };
        fly.flyRewards(dialog.getStage());

        PrefsUtil.putInt(GameData.getInstance().prefs, "lotteryTimes",
                PrefsUtil.getInt(GameData.getInstance().prefs, "lotteryTimes") + 1, true);

        dialog.ui.contentGroup.setVisible(true);
        dialog.ui.closeButton.setVisible(true);
    }
}
