/*
 * Reward flight whose flying pieces are coin images, one per counted reward.
 */
package match.reward;

import config.GameConfig;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class CoinFlyEffect extends RewardFlyGroup {
    public CoinFlyEffect(int count) {
        super(count);
    }

    @Override
    public final Actor createActor() {
        return GameConfig.createImage("coin");
    }
}
