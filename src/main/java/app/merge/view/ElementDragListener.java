/*
 * Routes touches on the screen context to the element group's waiting element, one shot at a time.
 * While the board is locked, touch down and drag slide that element sideways. Release fires it:
 * the shoot sound plays, the board unlocks, the element gets a body if needed and joins the
 * board's tracked elements, and its velocity is set to (0, 20). The active slot is then cleared
 * and PendingElementSpawn is scheduled one second later to spawn the next element and lock the
 * board again.
 */
package app.merge.view;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import merge.session.MergeLevel;
import merge.session.TrailBall;

import app.util.SoundPlayer;

public class ElementDragListener extends InputListener {

	public final MergeElementGroup element;

	public ElementDragListener(MergeElementGroup element) {
		this.element = element;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (element.boardState.locked) {
			// Turns the listener-local point into stage coordinates, reusing touchPosition, so the
			// x matches the stage space where spawnElement placed the element.
			element.touchPosition = element.screen.context.localToStageCoordinates(element.touchPosition.set(x, y));
			element.moveActiveElement(element.touchPosition.x, element.touchPosition.y);
		}
		// Returning true claims the touch, so drag and up events for this pointer come to this
		// listener.
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (element.boardState.locked) {
			element.touchPosition = element.screen.context.localToStageCoordinates(element.touchPosition.set(x, y));
			element.moveActiveElement(element.touchPosition.x, element.touchPosition.y);
		}
		super.touchDragged(event, x, y, pointer);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		MergeLevel boardState = element.boardState;

		// A shot needs the board locked, which means it is ready, and a waiting element.
		if (boardState.locked && element.activeElement != null && boardState.locked) {

			SoundPlayer.play("game/sound.shoot");
			
			// Unlocking at once makes further drags and a second release do nothing until the
			// delayed spawn locks the board again.
			boardState.locked = false;

			Vector2 v = new Vector2(0, 20F);

			TrailBall active = element.activeElement;
			// 刚体还没创建时先创建
			if (active.body == null) {
				active.trailEnabled = true;
				active.createBody();
			}
			// From now on the board tracks it: merges, bounds and the warn line.
			boardState.elements.add(active);
			active.body.setLinearVelocity(v);

			// With the slot empty, moveActiveElement ignores drags and ReviveTask knows a new
			// element is needed.
			element.activeElement = null;

			// 等待一个时间后，才显示下一个元素.
			element.addAction(Actions.delay(1F, Actions.run(new PendingElementSpawn(element))));
		}
	}
}
