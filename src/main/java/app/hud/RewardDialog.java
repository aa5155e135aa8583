/*
 * Popup that lists rewards, built from the rewardDialog layout. The constructor loads the layout
 * and binds its named children through AdEventRelay. It then builds a RewardRowGroup for the
 * rewards and sizes the panel and background around that row with padding. Finally it places an
 * arrow under the panel and centres the row inside it.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.ui.AdEventRelay;
import app.ui.widgets.BaseWidget;
import app.reward.RewardItem;
import util.ActorFactory;
import app.util.UiLoader;

import java.util.List;

public final class RewardDialog extends BaseWidget {

    public final List<RewardItem> rewards;

    public RewardDialog(List<RewardItem> rewards) {
        AdEventRelay views = new AdEventRelay(4);

        this.rewards = rewards;
        UiLoader.load(this, "rewardDialog");
        views.bindViews(this);
        Actor showTextGroup = new RewardRowGroup(rewards);
        // 40 px of padding on each side; for example, a 300 by 100 row gives a 380 by 180 dialog.
        float dialogW = showTextGroup.getWidth() + 40.0F + 40.0F;
        float dialogH = showTextGroup.getHeight() + 40.0F + 40.0F;
        this.setSize(dialogW, dialogH);
        ((Group) views.adapter).setSize(dialogW, dialogH);
        ((Image) views.callbackTarget).setSize(dialogW, dialogH);
        Actor arrow = (Image) views.listener;
        // Centres the arrow horizontally and places it 20 px below the bottom edge.
        arrow.setPosition(dialogW / 2.0F - arrow.getWidth() / 2.0F, -20.0F);
        ((Group) views.adapter).addActor(showTextGroup);
        // The row is added to its container before it is centred, since centring works inside the
        // parent it now has.
        ActorFactory.center(showTextGroup);
        this.setOrigin(5);
    }

}
