package aim;

import app.game.level.LevelState2;

public final class EnableInputTask implements Runnable {
	public final ElementShooter owner;

	public EnableInputTask(ElementShooter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ElementShooter s = owner;
		LevelState2 b = s.board;
		// Turns on board.inputEnabled, which the launch and setting listeners require before handling
		// input.
		b.inputEnabled = true;
	}
}
