/*
 * Refreshes a daily challenge dialog's state when run, for example after a posted or delayed
 * action.
 */
package app.dialog;

public final class RefreshTask2 implements Runnable {
	public final DailyChallengeDialog dialog;
	
	public RefreshTask2(DailyChallengeDialog context) {
		this.dialog = context;
	}
	
	public void run() {
		DailyChallengeDialog c = dialog;
		c.updateState();
	}
}
