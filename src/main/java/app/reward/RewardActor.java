package app.reward;

import app.tutorial.GameData;
import app.ui.RewardWidgets;
import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * An icon of one reward that flies to its slot; {@link #grant()} puts the reward into the player's
 * data when it arrives.
 */
public class RewardActor extends Group {
    public final RewardWidgets ui = new RewardWidgets();
    public final RewardItem item;

    public RewardActor(RewardItem item) {
        this.item = item;
    }

    /** Adds the reward to the saved data: coins, a booster, or unlimited-life minutes. */
    public void grant() {
        GameData data = GameData.getInstance();
        switch (item.type) {
            case coin:
                data.addCoins(item.count);
                break;
            case boosterA:
                data.addBooster(BoosterType.boosterBomb, item.count);
                break;
            case boosterB:
                data.addBooster(BoosterType.boosterVertical, item.count);
                break;
            case boosterC:
                data.addBooster(BoosterType.boosterHorizontal, item.count);
                break;
            case unlimitedLife30Min:
                data.addUnlimitedLife(30 * item.count);
                break;
            case unlimitedLife60Min:
                data.addUnlimitedLife(60 * item.count);
                break;
        }
    }
}
