/*
 * Builds one actor per reward in the lottery dialog's rewardList and animates each one from the
 * spine animation's position to a target slot, each starting 0.2 seconds after the one before.
 * Slots are taken from the front of slotList, one per reward, so that list needs at least as many
 * entries as rewardList and loses that many. When an actor lands, RewardGrantTask grants its
 * reward. Every actor is also recorded in rewardActors.
 */
package app.dialog;

import app.reward.RewardItem;
import app.reward.BoosterRewardActor;
import app.reward.CoinRewardActor;
import app.reward.LifeRewardActor;
import app.reward.RewardActor;
import app.ui.RewardWidgets;
import app.ui.widgets.SpineActor;
import util.ActorFactory;
import app.util.UiLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/** 奖励飞行动画：逐个创建奖励演员并执行飞向目标的序列动画 */
public final class RewardFlyAnimation implements Runnable {

    public final LotteryRewardDialog dialog;

    public RewardFlyAnimation(LotteryRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        int delay = 0;
        for (final RewardItem rewardItem : (ArrayList<RewardItem>) dialog.rewardList) {
            Vector2 pos = (Vector2) dialog.slotList.remove(0);
            // The point is copied so the move target stays with this actor's own vector.
            pos = new Vector2(pos);

            RewardActor actor = null;
            // Each reward type selects an actor class and a second constructor argument; the
            // layout, image and count label below are filled the same way for all of them.
            switch (rewardItem.type) {
                case coin:
                    actor = new CoinRewardActor(rewardItem, 1);
                    break;
                case boosterA:
                    actor = new CoinRewardActor(rewardItem, 0);
                    break;
                case boosterB:
                    actor = new BoosterRewardActor(rewardItem, 0);
                    break;
                case boosterC:
                    actor = new LifeRewardActor(rewardItem, 0);
                    break;
                case unlimitedLife30Min:
                    actor = new BoosterRewardActor(rewardItem, 1);
                    break;
                case unlimitedLife60Min:
                    actor = new LifeRewardActor(rewardItem, 1);
                    break;
            }

            UiLoader.load(actor, "rewardItem");
            RewardWidgets widgets = actor.ui;
            widgets.bindViews(actor);
            Image image = widgets.image;
            RewardItem item = actor.item;
            image.setDrawable(ActorFactory.getDrawable(item.type.image));
            widgets.countLabel.setText("+" + item.count);

            // Each actor starts hidden at the spine's position, 20 units higher, with scale 0,
            // rotation 60 and alpha 0; the fly-in brings it to normal.
            actor.setOrigin(Align.center);
            actor.setPosition(((SpineActor) dialog.animator.spine).getX(),
                    ((SpineActor) dialog.animator.spine).getY() + 20, Align.center);
            actor.setScale(0);
            actor.setRotation(60);
            actor.getColor().a = 0;

            // For index n: wait 0.5 + 0.2n seconds, fly in for 0.4 seconds while growing to 1.3,
            // then shrink to 0.9 over 0.2 seconds and settle at 1 over 0.1 seconds. So the third
            // reward (n = 2) starts at 0.9 seconds and is granted at 1.6 seconds.
            actor.addAction(Actions.sequence(
                    Actions.delay(0.5f + delay * 0.2f),
                    Actions.parallel(
                            Actions.alpha(1, 0.4f, Interpolation.pow2Out),
                            Actions.scaleTo(1.3f, 1.3f, 0.4f, Interpolation.pow2Out),
                            Actions.rotateBy(-60, 0.4f, Interpolation.pow2In),
                            Actions.moveToAligned(pos.x, pos.y, Align.center, 0.4f,
                                    Interpolation.pow2In)
                    ),
                    Actions.scaleTo(0.9f, 0.9f, 0.2f),
                    Actions.scaleTo(1, 1, 0.1f),
                    Actions.run(new RewardGrantTask(actor))
            ));

            dialog.addActor(actor);
            dialog.rewardActors.add(actor);
            delay++;
        }
    }
}
