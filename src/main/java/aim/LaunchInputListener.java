/*
 * Turns touch gestures on the pass actor into aiming and firing for the owning ElementShooter.
 * Each callback first returns early if the board is won or input is disabled. Otherwise it
 * converts the touch into stage coordinates kept in the shooter's shared touchPoint. Touches above
 * LevelState2.bottomEdge aim and dim the top bar, while touches at or below it hide the
 * trajectory. Releasing above the edge fires and swings the cannon back to zero rotation.
 */
package aim;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;

import app.game.level.GameLevelController;
import app.game.level.LevelState2;
import app.ui.ActorHolder;
import cn.lorrolix.match3.core.utils.ShotHistory;

public final class LaunchInputListener extends InputListener {
	public final ElementShooter owner;

	public LaunchInputListener(ElementShooter owner) {
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		ElementShooter s = owner;
		LevelState2 board = s.board;
		if (board.won) {
			return true;
		}
		// Input is handled only while board.inputEnabled is true and the level is not won.
		if (!board.inputEnabled) {
			return true;
		}
		GameLevelController g = s.game;
		// localToStageCoordinates converts the reused vector in place and returns it, so
		// touchPoint always holds the latest stage-space touch.
		s.touchPoint = g.passActor.localToStageCoordinates(s.touchPoint.set(x, y));
		ShotHistory h = s.shotHistory;
		// A new press starts a fresh shot history: the records are cleared and dragged is reset,
		// so only a later touchDragged above the edge marks the gesture as a drag.
		h.records.clear();
		h.dragged = false;
		Vector2 v = s.touchPoint;
		float py = v.y;
		if (py > LevelState2.bottomEdge) {
			float px = v.x;
			s.aimAt(px, py);
			// The top bar fades to 15% opacity over half a second while aiming. It returns to full
			// opacity for touches below the edge and on release.
			g.topBar.addAction(Actions.alpha(0.15f, 0.5f, Interpolation.pow2Out));
		} else {
			s.hideTrajectory();
			g.topBar.addAction(Actions.alpha(1f, 0.5f, Interpolation.pow2Out));
		}
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		ElementShooter s = owner;
		LevelState2 board = s.board;
		if (board.won) {
			super.touchDragged(event, x, y, pointer);
			return;
		}
		if (!board.inputEnabled) {
			super.touchDragged(event, x, y, pointer);
			return;
		}
		GameLevelController g = s.game;
		s.touchPoint = g.passActor.localToStageCoordinates(s.touchPoint.set(x, y));
		Vector2 v = s.touchPoint;
		float py = v.y;
		if (py > LevelState2.bottomEdge) {
			s.shotHistory.dragged = true;
			float px = v.x;
			s.aimAt(px, py);
		} else {
			s.hideTrajectory();
		}
		super.touchDragged(event, x, y, pointer);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		ElementShooter s = owner;
		LevelState2 board = s.board;
		if (board.won) {
			s.hideTrajectory();
			return;
		}
		if (!board.inputEnabled) {
			s.hideTrajectory();
			return;
		}
		GameLevelController g = s.game;
		s.touchPoint = g.passActor.localToStageCoordinates(s.touchPoint.set(x, y));
		Vector2 v = s.touchPoint;
		float py = v.y;
		LevelState2 board2 = s.board;
		// The edge check is repeated on the release point, so a press that ends at or below
		// bottomEdge cancels instead of firing.
		if (py > LevelState2.bottomEdge && board2.inputEnabled) {
			s.fire();
			ActorHolder w = s.widgets;
			Group b = (Group) w.cannon;
			RotateToAction rot = Actions.rotateTo(0f, 0.2f,
					Interpolation.pow2In);
			// After a shot the cannon waits 0.3 s before rotating back to 0, while a cancel starts
			// the rotation at once; both rotations take 0.2 s.
			Action delayed = Actions.delay(0.3f, rot);
			b.addAction(delayed);
		} else {
			ActorHolder w = s.widgets;
			Group b = (Group) w.cannon;
			RotateToAction rot = Actions.rotateTo(0f, 0.2f,
					Interpolation.pow2In);
			Action delayed = Actions.delay(0f, rot);
			b.addAction(delayed);
		}
		g.topBar.addAction(Actions.alpha(1f, 0.5f, Interpolation.pow2Out));
		s.hideTrajectory();
	}
}
