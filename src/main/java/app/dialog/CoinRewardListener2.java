package app.dialog;

import app.ui.LuckyBinder;
import match.reward.StepListener;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each step plays a coin sound and passes the Integer stored at that step's index in rewardCoins
 * to onGroup.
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
		LuckyBinder rewardList = dialog.rewardList;
		// The index must be below rewardCoins.size().
		Integer starId = (Integer)rewardCoins.get(index);
		rewardList.onGroup(starId);
	}
}
