/*
 * Marks a daily challenge dialog ready when run, usually as a delayed action.
 */
package app.dialog;

public final class EnableFlagTask implements Runnable {
	public final DailyChallengeDialog dialog;
	
	public EnableFlagTask(DailyChallengeDialog context) {
		this.dialog = context;
	}
	
	public void run() {
		DailyChallengeDialog dialog = this.dialog;
		dialog.setDialogReady(true);
	}
}
