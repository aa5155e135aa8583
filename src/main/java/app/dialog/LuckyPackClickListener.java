/*
 * Handles a tap on one card of a LotteryDialog. The first tap while rewardClaimed is true clears
 * the flag and hides the main label, so further taps do nothing until the flag is set again. The
 * tapped card shows this.index, flips, waits, runs the finish step, then pulses forever. Every
 * other card takes its value from the front of rewardList and flips in turn. The finish step
 * schedules LotteryCloseRunnable on the dialog 0.5 s later.
 */
package app.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import app.util.SoundPlayer;
import app.reward.RewardItem;

public final class LuckyPackClickListener extends ClickListener {
    public final LotteryDialog pack;
    public final LotteryDialog.LotteryItem card;
    public final int index;

    public LuckyPackClickListener(LotteryDialog pack, LotteryDialog.LotteryItem card, int index) {
        this.pack = pack;
        this.card = card;
        this.index = index;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        if (this.pack.rewardClaimed) {
            this.pack.ui.mainLabel.setVisible(false);
            this.pack.rewardClaimed = false;
            Runnable onFinish = new Runnable() {
                @Override
                public final void run() {
                    LotteryDialog dialog = LuckyPackClickListener.this.pack;
                    dialog.addAction(Actions.delay(0.5F, Actions.run(new LotteryCloseRunnable(dialog))));
                }
            };
            LotteryDialog.LotteryItem card = this.card;
            SoundPlayer.play("game/sound.luckypack.open");
            card.value = this.index;
            Label label = card.numLabel;
            StringBuilder builder = new StringBuilder();
            // Appending to an empty string only turns the int into text; for example, 7 becomes
            // "7".
            builder.append("");
            builder.append(card.value);
            label.setText(builder.toString());
            float duration = 0.2F;
            RunnableAction hideStars = Actions.run(new CardFaceRunnable(card));
            RunnableAction showStars = Actions.run(new CardShownRunnable(card));
            RunnableAction onEnd = Actions.run(new CardOpenedRunnable(card, onFinish));
            DelayAction startDelay = Actions.delay(0.0F);
            // Scaling X to 0 with pow2In and back with pow2Out makes a flip. CardFaceRunnable runs
            // while the card is edge-on; CardShownRunnable runs once it is full width again.
            ScaleToAction shrink = Actions.scaleTo(0.0F, 1.0F, duration, Interpolation.pow2In);
            ScaleToAction grow = Actions.scaleTo(1.0F, 1.0F, duration, Interpolation.pow2Out);
            DelayAction waitDelay = Actions.delay(2.0F);
            // Each half of the pulse takes 1.2 s, between scale 1.0 and 1.2. Forever means it
            // lasts until the card's actions are cleared.
            ScaleToAction pulseUp = Actions.scaleTo(1.2F, 1.2F, 1.2F);
            ScaleToAction pulseDown = Actions.scaleTo(1.0F, 1.0F, 1.2F);
            RepeatAction pulse = Actions.forever(Actions.sequence(pulseUp, pulseDown));
            // Timeline for the tapped card: the flip ends at 0.4 s, then after the 2 s wait, onEnd
            // runs at 2.4 s.
            card.addAction(Actions.sequence(startDelay, shrink, hideStars, grow, showStars, waitDelay, onEnd, pulse));
            // The other cards flip one after another, following the opened one.
            int index = 5;
            // Other cards start at delays of index × 0.2 s, beginning with index 5: 1.0 s, 1.2 s,
            // 1.4 s and so on. Each takes 0.1 s to shrink and 0.1 s to grow. The local index
            // shadows the field index.
            for (int i = 0; i < this.pack.items.size(); ++i) {
                LotteryDialog.LotteryItem item = (LotteryDialog.LotteryItem)this.pack.items.get(i);
                if (item != card) {
                    // Each other card removes one entry from the front of rewardList, so the list
                    // must hold at least as many entries as there are other cards.
                    item.value = ((RewardItem)this.pack.rewardList.remove(0)).amount;
                    Label itemLabel = item.numLabel;
                    StringBuilder itemBuilder = new StringBuilder();
                    itemBuilder.append("");
                    itemBuilder.append(item.value);
                    itemLabel.setText(itemBuilder.toString());
                    DelayAction itemDelay = Actions.delay((float)index * duration);
                    ScaleToAction itemShrink = Actions.scaleTo(0.0F, 1.0F, 0.1F, Interpolation.pow2In);
                    RunnableAction itemReveal = Actions.run(new CardRevealRunnable(item));
                    ScaleToAction itemGrow = Actions.scaleTo(1.0F, 1.0F, 0.1F, Interpolation.pow2Out);
                    item.addAction(Actions.sequence(itemDelay, itemShrink, itemReveal, itemGrow));
                    ++index;
                }
            }
        }

    }
}
