/*
 * Step listener for a reward fly animation: each step plays the coin sound and adds values[step]
 * to the dialog's info-section coin item.
 */
package app.dialog;

import java.util.ArrayList;
import java.util.List;

import app.util.SoundPlayer;
import app.hud.CoinItem;
import match.reward.RewardFlyGroup;

public final class CoinPickListener implements RewardFlyGroup.StepListener {
    public final BuyCoinDialog screen;
    public final List values;

    public CoinPickListener(BuyCoinDialog screen, ArrayList values) {
        this.screen = screen;
        this.values = values;
    }

    @Override
    public final void onStep(int step) {
        SoundPlayer.play("common/sound.coin");
        CoinItem coinItem = this.screen.getInfoSection();
        // With no coin item the sound still plays but the amount is dropped. Step must be a valid
        // index into values, whose entries are Integers.
        if (coinItem != null) {
            coinItem.addAmount((Integer)this.values.get(step));
        }
    }
}
