/*
 * One reward cell loaded from the simpleRewardItem layout. Its label shows the amount as "+n" and
 * its image shows the reward type's picture and is named with the type's code.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.widgets.BaseWidget;
import holder.ItemViewHolder;
import app.reward.RewardItem;
import util.ActorFactory;
import app.util.UiLoader;

public final class SimpleRewardItem extends BaseWidget {

    public SimpleRewardItem(RewardItem reward) {
        ItemViewHolder holder = new ItemViewHolder(5);

        UiLoader.load(this, "simpleRewardItem");
        // bind must run after the layout is loaded, because it takes the label and image from the
        // loaded children.
        holder.bind(this);
        ((Label) holder.countLabel).setText("+" + reward.amount);
        ((Image) holder.iconImage).setDrawable(ActorFactory.getDrawable(reward.type.image));
        ((Image) holder.iconImage).setName(reward.type.code);
    }

}
