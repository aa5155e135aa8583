package app.dialog;

/**
 * Runnable that asks any RefreshableDialog to refresh its state.
 */
public final class RefreshTask3 implements Runnable {
	public final RefreshableDialog dialog;
	
	public RefreshTask3(RefreshableDialog dialog) {
		this.dialog = dialog;
	}
	
	public void run() {
		dialog.updateState();
	}
}
