/*
 * Adds one charge step to a partner role, refreshes the role and releases one count from the
 * level's mask view. When no count is left on the mask view and the role is full, it fires the
 * skill. In every other case it counts a tap, disables input and lets the board controller
 * proceed. The role's ticking flag is cleared last.
 */
package aim;

import app.game.level.LevelState2;

public final class PartnerProgressTick implements Runnable {
	public final PartnerPanel.PartnerRole role;

	public PartnerProgressTick(final PartnerPanel.PartnerRole role) {
		this.role = role;
	}

	@Override
	public void run() {
		// Each tick fills a fifth of the threshold, rounded up
		int remain = this.role.threshold / 5;
		// With threshold 12, the step is 2 plus 1 for the remainder, so four ticks fill it;
		// threshold 7 gives steps of 2 and passes the threshold at 8.
		if (this.role.threshold % 5 != 0) {
			++remain;
		}
		final PartnerPanel.PartnerRole source = this.role;
		final PartnerPanel.PartnerRole target = this.role;
		final int progress = source.progress + remain;
		target.progress = progress;
		this.role.refreshProgress();
		final PartnerPanel panel = this.role.getPanel();
		panel.gameState.maskView.release(1);
		if (panel.gameState.maskView.getCount() <= 0) {
			if (this.role.progress >= this.role.threshold) {
				this.role.useSkill();
			} else {
				final PartnerPanel partnerPanel = panel;
				final LevelState2 sessionState = partnerPanel.sessionState;
				++sessionState.tapCount;
				panel.sessionState.inputEnabled = false;
				panel.gameState.passActor.boardController.proceed();
			}
		} else {
			final PartnerPanel partnerPanel2 = panel;
			final LevelState2 sessionState2 = partnerPanel2.sessionState;
			++sessionState2.tapCount;
			panel.sessionState.inputEnabled = false;
			panel.gameState.passActor.boardController.proceed();
		}
		this.role.ticking = false;
	}
}
