/*
 * Wraps a callback and runs it only when it is non-null, so a null callback does nothing.
 */
package aim;

public final class NullSafeRunnable implements Runnable {
	public final Runnable callback;

	public NullSafeRunnable(Runnable callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Runnable r = callback;
		if (!(r == null)) {
			r.run();
		}
	}
}
