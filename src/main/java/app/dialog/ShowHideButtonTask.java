/*
 * Plays a click sound and switches a lottery item from its "off" group to its "on" group.
 */
package app.dialog;

import app.util.SoundPlayer;

public final class ShowHideButtonTask implements Runnable {
	
	public final LotteryDialog.LotteryItem item;

	public ShowHideButtonTask(LotteryDialog.LotteryItem owner) {
		this.item = owner;
	}

	public void run() {
		SoundPlayer.play("common/sound.button.click");
		LotteryDialog.LotteryItem item = this.item;
		// Both groups are set, so only the "on" group stays visible.
		item.offGroup.setVisible(false);
		item.onGroup.setVisible(true);
	}
}
