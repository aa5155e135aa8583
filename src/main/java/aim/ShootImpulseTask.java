/*
 * Launches the loaded element with the given impulse. It creates a body in the no-gravity world if
 * the element has none and applies the impulse at its centre. It then empties the loaded slot and
 * clears board.removedElements.
 */
package aim;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import app.game.level.BaseElement;
import app.game.level.LevelState2;

public final class ShootImpulseTask implements Runnable {
	public final ElementShooter owner;
	public final Vector2 impulse;

	public ShootImpulseTask(ElementShooter owner, Vector2 impulse) {
		this.owner = owner;
		this.impulse = impulse;
	}

	@Override
	public void run() {
		ElementShooter s = owner;
		BaseElement e = s.loadedElement;
		// When no element is loaded or no impulse is given, nothing happens and loadedElement
		// stays in place.
		if (e != null) {
			Vector2 j = impulse;
			if (j != null) {
				Body bd = e.body;
				if (bd == null) {
					Vector2 tmp = e.tmpPos;
					float ox = e.getOriginX();
					float oy = e.getOriginY();
					Vector2 worldPos = e.localToStageCoordinates(tmp.set(ox,
							oy));
					// Stage pixels divided by 80 give world units; for example, (400, 160) becomes
					// (5, 2).
					worldPos.scl(1 / 80f);
					e.createSmallBody(e.context.noGravityWorld, true, worldPos, 1f);
					bd = e.body;
				}
				Vector2 center = bd.getWorldCenter();
				bd.applyLinearImpulse(j, center, true);
				s.loadedElement = null;
				LevelState2 b = s.board;
				b.removedElements.clear();
			}
		}
	}
}
