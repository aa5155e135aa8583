/*
 * Fly-group cell that draws one reward as a 70 by 70 image of its type, with the origin at the
 * center so scaling and rotation turn about the middle of the image.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

import app.reward.RewardItem;
import util.ActorFactory;
import match.reward.RewardFlyGroup;

public final
class RewardItemCell extends RewardFlyGroup {

    public final RewardItem reward;

    public RewardItemCell(int index, RewardItem reward) {
        super(index);
        this.reward = reward;
    }

    @Override
    public final Actor createActor() {
        Actor image = ActorFactory.createImage(reward.type.image);
        image.setSize(70.0F, 70.0F);
        image.setOrigin(Align.center);
        return image;
    }
}
