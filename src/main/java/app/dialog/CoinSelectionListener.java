/*
 * Credits coins step by step as a RewardFlyGroup animation advances: each step plays the coin
 * sound and adds one amount to the redeem dialog's coin counter.
 */
package app.dialog;

import app.util.SoundPlayer;
import match.reward.RewardFlyGroup;

import java.util.ArrayList;
import java.util.List;

/** 金币选择监听器 */
public final class CoinSelectionListener implements RewardFlyGroup.StepListener {

    public final RedeemCodeDialog owner;
    public final List rewardIds;

    public CoinSelectionListener(RedeemCodeDialog owner, ArrayList rewardIds) {
        this.owner = owner;
        this.rewardIds = rewardIds;
    }

    @Override
    public final void onStep(int stepIndex) {
        SoundPlayer.play("common/sound.coin");
        // Entries are cast to Integer; with [10, 20], step 1 adds 20, and stepIndex must be a
        // valid index.
        owner.coinItem.addAmount((Integer) rewardIds.get(stepIndex));
    }
}
