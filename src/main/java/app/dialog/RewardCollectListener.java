/*
 * Step listener for a reward fly animation: each step plays the coin sound and adds amounts[index]
 * to the target HUD item. Booster rewards go to the matching booster slot of a BoosterItem, and
 * every other reward type goes through addAmount.
 */
package app.dialog;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.reward.RewardType;

import app.hud.BaseItem;
import app.hud.BoosterItem;
import app.reward.RewardItem;
import app.util.SoundPlayer;
import match.reward.RewardFlyGroup;

import java.util.ArrayList;
import java.util.List;

public final
class RewardCollectListener implements RewardFlyGroup.StepListener {

    public final RewardItem reward;
    public final BaseItem target;
    public final List amounts;

    public RewardCollectListener(RewardItem reward, BaseItem target, ArrayList amounts) {
        this.reward = reward;
        this.target = target;
        this.amounts = amounts;
    }

    @Override
    public final void onStep(int index) {
        SoundPlayer.play("common/sound.coin");
        RewardType type = reward.type;
        RewardType boosterA = RewardType.boosterA;
        BaseItem target;

        target = this.target;
        // boosterA maps to boosterBomb, boosterB to boosterVertical and boosterC to
        // boosterHorizontal; for these, target must be a BoosterItem and amounts must hold an
        // Integer at index, or the casts throw.
        if (type == boosterA) {
            ((BoosterItem) target).addBooster(BoosterType.boosterBomb, (Integer) amounts.get(index));
        } else if (type == RewardType.boosterB) {
            ((BoosterItem) target).addBooster(BoosterType.boosterVertical, (Integer) amounts.get(index));
        } else if (type == RewardType.boosterC) {
            ((BoosterItem) target).addBooster(BoosterType.boosterHorizontal, (Integer) amounts.get(index));
        } else {
            target.addAmount((Integer) amounts.get(index));
        }
    }
}
