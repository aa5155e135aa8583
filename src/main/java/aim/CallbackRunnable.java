/*
 * Runs the wrapped callback if one was given; a null callback makes run do nothing, so hide(null)
 * works.
 */
package aim;

public final class CallbackRunnable implements Runnable {
	public final Runnable callback;

	public CallbackRunnable(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Runnable runnable = callback;
		if (runnable != null) {
			runnable.run();
		}
	}
}
