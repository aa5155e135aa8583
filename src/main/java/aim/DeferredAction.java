/*
 * When run, advances the board by the stored delay, drops elements left without support, then runs
 * the callback if it is not null.
 */
package aim;

public final class DeferredAction implements Runnable {
	public final BoardGroup target;
	public final float delay;
	public final Runnable callback;

	public DeferredAction(BoardGroup target, float delay, Runnable callback) {
		this.target = target;
		this.delay = delay;
		this.callback = callback;
	}

	@Override
	public final void run() {
		float delta = delay;
		BoardGroup bg = target;
		bg.scrollPhysics(delta);
		bg.dropUnsupportedElements();
		Runnable cb = callback;
		if (cb != null) {
			cb.run();
		}
	}
}
