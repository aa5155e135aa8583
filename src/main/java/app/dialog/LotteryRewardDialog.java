/*
 * Dialog that places the given rewards on at most five fixed positions. layoutSlots filters the
 * rewards and picks a slot layout by their count. show2 fades the dialog in and sets up the Spine
 * enter, open and opened animations, tied to RewardFlyAnimation and ShowPanelTask. The close
 * button animates each actor in rewardActors away in turn, then schedules a CloseDialogTask; hide
 * fades the dialog out, runs the callback and removes the dialog.
 */
package app.dialog;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.reward.RewardItem;
import app.ui.HeadDialogWidgets;
import app.ui.widgets.LabelButton;
import app.ui.widgets.SpineActor;
import app.util.SoundPlayer;
import app.util.UiLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final
class LotteryRewardDialog extends BaseDialog {

    /**
     * Slot layouts for one to five rewards, symmetric about x = 360; for example, the three-reward
     * layout has slots at x = 200 and x = 520 and raises the middle slot to y = 810.
     */
    public static final Vector2[] positions1 = new Vector2[]{new Vector2(360.0F, 770.0F)};
    public static final Vector2[] positions2 = new Vector2[]{new Vector2(240.0F, 770.0F), new Vector2(480.0F, 770.0F)};
    public static final Vector2[] positions3 = new Vector2[]{new Vector2(200.0F, 770.0F), new Vector2(360.0F, 810.0F), new Vector2(520.0F, 770.0F)};
    public static final Vector2[] positions4 = new Vector2[]{new Vector2(140.0F, 770.0F), new Vector2(280.0F, 860.0F), new Vector2(440.0F, 860.0F), new Vector2(580.0F, 770.0F)};
    public static final Vector2[] positions5 = new Vector2[]{new Vector2(140.0F, 770.0F), new Vector2(280.0F, 890.0F), new Vector2(440.0F, 890.0F), new Vector2(580.0F, 770.0F), new Vector2(360.0F, 720.0F)};
    public final HeadDialogWidgets animator;
    public final ArrayList rewardActors;
    public ArrayList slotList;
    public ArrayList rewardList;
    /** The optional title: value = "titleLabel" (Label), extra = "titleGroup" (Group, hidden by default). */
    public final TitleHolder titleHolder = new TitleHolder();

    public static final class TitleHolder {
        public Actor value;
        public Actor extra;
    }

    public LotteryRewardDialog() {
        animator = new HeadDialogWidgets(0);
        rewardActors = new ArrayList();
    }

    @Override
    public final void bindUI() {
        UiLoader.load(this, "ui/dialog/common_reward_dialog.xml");
    }

    @Override
    public final void addListeners() {
        ((LabelButton) this.animator.closeButton).addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                ((LabelButton) animator.closeButton).setTouchable(Touchable.disabled);
                ArrayList l = rewardActors;
                int i = 0;
                for (Iterator iterator = l.iterator(); iterator.hasNext(); ++i) {
                    Actor actor = (Actor) iterator.next();
                    // Each actor starts 0.05 s after the one before it, grows to 1.3x in 0.1 s,
                    // then fades, shrinks to zero and turns 30 degrees in 0.2 s.
                    actor.addAction(Actions.sequence(Actions.delay((float) i * 0.05F), Actions.scaleTo(1.3F, 1.3F, 0.1F), Actions.parallel(Actions.alpha(0.0F, 0.2F, Interpolation.pow2In), Actions.scaleTo(0.0F, 0.0F, 0.2F, Interpolation.pow2In), Actions.rotateBy(30.0F, 0.2F, Interpolation.pow2Out))));
                }
                // The close runs after size × 0.2 s. With four actors the last one ends at 0.15 +
                // 0.3 = 0.45 s and the close follows at 0.8 s. The button stays untouchable, so
                // the sequence cannot start twice.
                LotteryRewardDialog.this.addAction(Actions.delay((float) l.size() * 0.2F, Actions.run(new CloseDialogTask(LotteryRewardDialog.this))));
            }
        });
    }

    @Override
    public final void hide(Runnable callback) {
        // The callback runs after the 0.15 s fade and before the dialog is removed;
        // OptionalRunnable skips a null callback.
        Action action = Actions.sequence(Actions.alpha(0.0F, 0.15F), Actions.run(new OptionalRunnable(callback)), Actions.removeActor());
        this.addAction(action);
    }

    @Override
    public final void initUI() {
        // Binds the widgets whose closeButton and spine are used by addListeners and show2.
        this.animator.bind(this);
        titleHolder.value = findActor("titleLabel");
        titleHolder.extra = findActor("titleGroup");
    }

    @Override
    public final void show2() {
        this.setColor(Color.CLEAR);
        this.addAction(Actions.alpha(1.0F, 0.2F));
        SoundPlayer.play("common/sound.lottery.lucky");
        // All three calls go to the same Spine actor in this order: enter with RewardFlyAnimation,
        // open with ShowPanelTask at its end, then opened looping.
        HeadDialogWidgets widgets = this.animator;
        ((SpineActor) widgets.spine).queueAnimation("enter", new RewardFlyAnimation(this));
        ((SpineActor) widgets.spine).setAnimationWithEnd("open", false, new ShowPanelTask(this));
        ((SpineActor) widgets.spine).setAnimation("opened", true);
    }

    public final void setRewards(List<RewardItem> rewards) {
        layoutSlots(rewards);
    }

    /**
     * Keeps the coin, boosterA/B/C and 30- or 60-minute unlimited-life rewards in their original
     * order and picks a layout by the kept count; six or more kept items still get the five slots
     * of positions5. With none kept, slotList keeps its previous value, which is null on a new
     * dialog.
     */
    public final void layoutSlots(List<RewardItem> rewards) {
        ArrayList filtered = new ArrayList();
        Iterator iterator = rewards.iterator();

        while (true) {
            while (true) {
                RewardItem item;
                do {
                    if (!iterator.hasNext()) {
                        this.rewardList = filtered;
                        if (this.rewardList.size() == 1) {
                            // Each layout is copied into a new list, so adding or removing slots
                            // leaves the shared static arrays unchanged.
                            this.slotList = new ArrayList(Arrays.asList(positions1));
                        } else if (this.rewardList.size() == 2) {
                            this.slotList = new ArrayList(Arrays.asList(positions2));
                        } else if (this.rewardList.size() == 3) {
                            this.slotList = new ArrayList(Arrays.asList(positions3));
                        } else if (this.rewardList.size() == 4) {
                            this.slotList = new ArrayList(Arrays.asList(positions4));
                        } else if (this.rewardList.size() >= 5) {
                            this.slotList = new ArrayList(Arrays.asList(positions5));
                        }

                        return;
                    }

                    item = (RewardItem) iterator.next();
                } while (item.type != RewardType.coin && item.type != RewardType.boosterA && item.type != RewardType.boosterB && item.type != RewardType.boosterC && item.type != RewardType.unlimitedLife30Min && item.type != RewardType.unlimitedLife60Min);

                filtered.add(item);
            }
        }
    }
}
