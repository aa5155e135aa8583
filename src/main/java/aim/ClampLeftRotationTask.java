/*
 * Copies the cannon group's current rotation onto the shooter's body bone, limited to the range
 * -25 to 25 degrees.
 */
package aim;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.ui.ActorHolder;

public final class ClampLeftRotationTask implements Runnable {
	public final ElementShooter owner;

	public ClampLeftRotationTask(ElementShooter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ElementShooter s = owner;
		ActorHolder w = s.widgets;
		Group b = (Group) w.cannon;
		float deg = b.getRotation();
		// A cannon at 40 degrees gives the bone 25, while one at -10 passes through unchanged.
		float clamped = MathUtils.clamp(deg, -25f, 25f);
		s.bodyBone.rotation = clamped;
	}
}
