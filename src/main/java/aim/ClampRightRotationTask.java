/*
 * Same clamp as the left task, but writes the cannon rotation, limited to -25..25 degrees, onto
 * the shooter's arm bone instead of the body bone.
 */
package aim;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ClampRightRotationTask implements Runnable {
	public final ElementShooter owner;

	public ClampRightRotationTask(ElementShooter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ElementShooter s = owner;
		Group b = (Group) s.widgets.cannon;
		float deg = b.getRotation();
		float clamped = MathUtils.clamp(deg, -25f, 25f);
		s.armBone.rotation = clamped;
	}
}
