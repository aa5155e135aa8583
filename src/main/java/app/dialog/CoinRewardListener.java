package app.dialog;

import app.util.SoundPlayer;
import match.reward.RewardFlyGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a coin sound on each reward-fly step and adds the coins listed for that step.
 */
public final class CoinRewardListener implements RewardFlyGroup.StepListener {
    public final LotteryDialog shop;
    public final List prices;
    public CoinRewardListener(LotteryDialog shop, ArrayList prices) {
        this.shop = shop;
        this.prices = prices;
    }
    @Override
    public final void onStep(int coins) {
        SoundPlayer.play("common/sound.coin");
        // The step value is an index into prices, so it must be from 0 to size - 1. The entry must
        // be a non-null Integer to unbox.
        shop.coinItem.addAmount((Integer) prices.get(coins));
    }
}
