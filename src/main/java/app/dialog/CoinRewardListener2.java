package app.dialog;

import match.reward.RewardFlyGroup.StepListener;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each step plays a coin sound and adds the Integer stored at that step's index in rewardCoins
 * to the dialog's coin counter.
 */
public final class CoinRewardListener2 implements StepListener {
	public final List rewardCoins;
	public final LuckyPackDialog dialog;
	
	public CoinRewardListener2(LuckyPackDialog dialog, ArrayList rewardCoins) {
		this.dialog = dialog;
		this.rewardCoins = rewardCoins;
	}

	@Override
	public void onStep(int index) {
		SoundPlayer.play("common/sound.coin");
		// The index must be below rewardCoins.size().
		Integer starId = (Integer)rewardCoins.get(index);
		dialog.coinItem.addAmount(starId);
	}
}
