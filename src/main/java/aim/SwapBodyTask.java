/*
 * Swaps the loaded and preview elements, refreshes the trajectory regions and clears
 * board.reloading; unless skipCallback is set, it then runs the callback.
 */
package aim;

import app.game.level.BaseElement;
import app.game.level.LevelState2;

public final class SwapBodyTask implements Runnable {
	public final ElementShooter owner;
	public final Runnable callback;
	public final boolean skipCallback;

	/**
	 * The callback parameter is typed as EnableInputTask, so a swap that is not told to skip the
	 * callback turns input back on.
	 */
	public SwapBodyTask(ElementShooter owner, boolean skipCallback, EnableInputTask callback) {
		this.owner = owner;
		this.skipCallback = skipCallback;
		this.callback = callback;
	}

	@Override
	public void run() {
		ElementShooter shooter = owner;
		BaseElement current = shooter.loadedElement;
		BaseElement upcoming = shooter.nextElement;
		shooter.loadedElement = upcoming;
		shooter.nextElement = current;
		shooter.updateTrajectoryRegions();
		LevelState2 b = shooter.board;
		b.reloading = false;
		if (!skipCallback) {
			callback.run();
		}
	}
}
