/*
 * Receives the text typed for a redeem code and, on the render thread, writes a cleaned version
 * into the dialog's code label.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

public final class RedeemCodeInputListener implements Input.TextInputListener {

	public final RedeemCodeDialog dialog;

	public RedeemCodeInputListener(RedeemCodeDialog c) {
		this.dialog = c;
	}

	public void input(final String text) {
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				String code = "";
				if (text != null && text.length() != 0) {
					// Only ASCII letters and digits are kept, so "ab-12 cd" becomes "ab12cd". The
					// result is then cut to 15 characters.
					code = text.replaceAll("[^a-zA-Z0-9]", "");
					if (code.length() > 15) {
						code = code.substring(0, 15);
					}
				}
				dialog.view.titleLabel.setText(code);
			}
		});
	}

	/**
	 * Cancelling leaves the label unchanged.
	 */
	public void canceled() {
	}
}
