/*
 * Lays out one SimpleRewardItem per reward in a single horizontal row with 10 px gaps. The group
 * is sized to fit them, so a parent can centre the whole row.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.widgets.BaseWidget;
import app.reward.RewardItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RewardRowGroup extends BaseWidget {

    public final List<RewardItem> rewards;
    public final ArrayList rewardItems = new ArrayList();

    public RewardRowGroup(List<RewardItem> rewards) {
        this.rewards = rewards;
        // For a null or empty list no items are made and the group keeps its default size.
        if (rewards != null && rewards.size() > 0) {
            Iterator iterator = rewards.iterator();

            while (iterator.hasNext()) {
                RewardItem reward = (RewardItem) iterator.next();
                SimpleRewardItem item = new SimpleRewardItem(reward);
                rewardItems.add(item);
                this.addActor(item);
            }

            ArrayList items = rewardItems;
            if (items != null && items.size() > 0) {
                Actor item = (Actor) items.get(0);
                float width = item.getWidth();
                float height = item.getHeight();
                // Every item is assumed to be as large as the first one; for example, 3 items 80
                // px wide give 3 * 80 + 2 * 10 = 260 px.
                float w = (float) items.size() * width + (float) (items.size() - 1) * 10.0F;

                // Items are placed at multiples of width plus gap; with 80 px items the x
                // positions are 0, 90 and 180.
                for (int i = 0; i < items.size(); ++i) {
                    ((Actor) items.get(i)).setPosition((width + 10.0F) * (float) i, 0.0F);
                }

                this.setSize(w, height);
            }
        }

        this.setOrigin(1);
    }

}
