/*
 * On click, opens a NeedMoreBubbleDialog on the shooter's stage and wires its three purchase
 * callbacks to buy bubbles through the pass actor.
 */
package aim;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.dialog.NeedMoreBubbleDialog;
import app.game.level.GameLevelController;
import app.game.level.LevelState2;

public final class SettingClickListener extends ClickListener {
	public final ElementShooter owner;

	public SettingClickListener(ElementShooter owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ElementShooter s = owner;
		LevelState2 b = s.board;
		// Nothing happens unless board.inputEnabled is set and the shooter is on a stage.
		if (b.inputEnabled) {
			Stage st = s.getStage();
			if (!(st == null)) {
				GameLevelController g = s.game;
				NeedMoreBubbleDialog dialog = new NeedMoreBubbleDialog(g);
				dialog.show(st);
				// The runnables read s.game.passActor when a button is pressed, not when the
				// dialog opens.
				Runnable buy3 = new Runnable() {
					@Override
					public void run() {
						s.game.passActor.buyBubbles(3);
					}
				};
				Runnable buy5 = new Runnable() {
					@Override
					public void run() {
						s.game.passActor.buyBubbles(5);
					}
				};
				Runnable buy10 = new Runnable() {
					@Override
					public void run() {
						s.game.passActor.buyBubbles(10);
					}
				};
				// Whatever the setter names say, the extra button buys 3 bubbles, Buy30 buys 5 and
				// Buy50 buys 10.
				dialog.setOnBuyExtra(buy3);
				dialog.setOnBuy30(buy5);
				dialog.setOnBuy50(buy10);
			}
		}
	}
}
