/*
 * Handles a tap on one booster view. When input is enabled it plays a click sound and then
 * branches on the view's state. A locked booster shows a floating hint naming its unlock level. An
 * unlocked one with no stock opens BuyBoosterDialog. An unlocked one with stock drives the
 * selection kept in the panel's selectedBooster, with the board's boosterHandler doing the work.
 * The panel hides after every stocked tap except a repeat tap on the already selected booster.
 */
package aim;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.lorrolix.common.LorroLix;

import app.dialog.BaseDialog;
import app.dialog.BuyBoosterDialog;
import app.game.level.GameLevelController;
import app.util.SoundPlayer;
import match.reward.FloatingHint;

import java.util.HashMap;
import java.util.Set;

public final class BoosterTouchListener extends InputListener {
	public final BoosterPanel panel;
	public final BoosterPanel.BoosterView view;

	public BoosterTouchListener(BoosterPanel panel, BoosterPanel.BoosterView view) {
		this.panel = panel;
		this.view = view;
	}

	@Override
	public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		BoosterPanel panel = this.panel;
		// When inputEnabled is false, the touch only gets the default handling and no booster logic runs.
		if (!panel.gameState.inputEnabled) {
			return super.touchDown(event, x, y, pointer, button);
		}
		SoundPlayer.play("common/sound.button.click");
		BoosterPanel.BoosterView view = this.view;
		boolean unlocked = view.unlocked;
		// Set to 0 only when the selected booster is tapped again and used, which keeps the panel
		// open.
		int closePanel = 1;
		BoosterType type = view.type;
		if (unlocked) {
			if (view.count > 0) {
				// the panel that owns the view
				BoosterPanel owner = panel;
				BoosterType current = owner.selectedBooster;
				GameLevelController level = owner.gameScreen;
				// First pick: if the board selection has an onSelect handler, the matching element
				// type is selected on the board; the booster is then remembered and highlighted.
				if (current == null) {
					BoardGroup board = level.passActor.boosterHandler.board;
					if (board.context.selection.onSelect != null) {
						ElementType elementType = ElementType.getElementType(type.code);
						board.context.selection.selectElement(elementType);
					}
					owner.selectedBooster = type;
					view.setSelected(true);
				} else if (current == type) {
					level.passActor.boosterHandler.useBooster(type);
					owner.selectedBooster = null;
					view.setSelected(false);
					closePanel = 0;
				} else {
					level.passActor.boosterHandler.useBooster(current);
					BoardGroup board = level.passActor.boosterHandler.board;
					if (board.context.selection.onSelect != null) {
						ElementType elementType = ElementType.getElementType(type.code);
						board.context.selection.selectElement(elementType);
					}
					owner.selectedBooster = type;
					HashMap views = owner.boosterViews;
					for (BoosterType other : (Set<BoosterType>) views.keySet()) {
						((BoosterPanel.BoosterView) views.get(other)).setSelected(false);
					}
					view.setSelected(true);
				}
				if (closePanel != 0) {
					panel.hide(null);
				}
			} else {
				BaseDialog dialog = new BuyBoosterDialog(type);
				dialog.show(panel.getStage());
				// The handler is attached after show; it refreshes all counts when the dialog
				// closes, so a purchase shows up in the badges.
				dialog.onClose = new Runnable() {
					@Override
					public final void run() {
						BoosterTouchListener.this.panel.refreshCounts();
					}
				};
			}
		} else {
			// The hint is anchored 10 units above the horizontal centre of the view's top edge,
			// converted to stage coordinates.
			Vector2 position = view.localToStageCoordinates(new Vector2(view.getWidth() / 2, view.getHeight() + 10));
			FloatingHint.show(LorroLix.localization.a("vstring/msg_unlock_level", type.unlockedLevel), position.x,
					position.y, 2, panel.getStage());
		}
		// In libGDX's InputListener the default touchDown returns false, so this listener does not
		// receive the matching touchUp.
		return super.touchDown(event, x, y, pointer, button);
	}
}
