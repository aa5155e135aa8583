package aim;

import app.game.level.LevelFlow;

public final class NullSafeRunnable implements Runnable {
	public final Runnable callback;

	/**
	 * LevelFlow.Callback must be a Runnable for this assignment to compile.
	 */
	public NullSafeRunnable(LevelFlow.Callback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Runnable r = callback;
		// A null callback makes run() a no-op.
		if (!(r == null)) {
			r.run();
		}
	}
}
