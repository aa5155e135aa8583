package app.dialog;

/**
 * Runnable that asks any dialog to refresh its state.
 */
public final class RefreshTask3 implements Runnable {
	public final BaseDialog dialog;
	
	public RefreshTask3(BaseDialog dialog) {
		this.dialog = dialog;
	}
	
	public void run() {
		dialog.updateState();
	}
}
