/*
 * Registers one coin in a success dialog's coin counter each time it runs.
 */
package app.dialog;

public final class AddCoinsTask implements Runnable {
	public final SuccessDialog dialog;
	
	public AddCoinsTask(SuccessDialog dialog) {
		this.dialog = dialog;
	}
	
	public void run() {
		dialog.coinCounter.addCoins(1);
	}
}
