package app.dialog;

import app.tutorial.GameData;

public final
class ApplyRewardTask implements Runnable {

    public final NeedMoreBubbleDialog owner;
    public final int index;

    public ApplyRewardTask(NeedMoreBubbleDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /**
     * Spends as many coins as index holds, then refreshes the owner dialog's counters.
     */
    @Override
    public final void run() {
        GameData.getInstance().spendCoins(index);
        owner.disposeSections();
    }
}
