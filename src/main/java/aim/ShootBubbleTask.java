/*
 * Launches a new "@" element from the preview slot. It spends one move, places the element at the
 * preview's stage-space centre and marks it as a falling combo element tagged with elementType. It
 * then throws the element through the gravity world with a random upward impulse and spin.
 */
package aim;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

import app.game.level.BaseElement;
import app.ui.ActorHolder;
import app.util.SoundPlayer;
import game.factory.ElementFactory;

public final class ShootBubbleTask implements Runnable {
	public final ElementShooter owner;
	public final int elementType;

	public ShootBubbleTask(ElementShooter owner, int elementType) {
		this.owner = owner;
		this.elementType = elementType;
	}

	@Override
	public void run() {
		SoundPlayer.play("game/sound.shoot");
		ElementShooter s = owner;
		// One move is spent even when element creation returns null and nothing is launched.
		s.spendMoves(1);
		HashMap<String, String> modeMap = new HashMap<String, String>();
		modeMap.put("elements", "@");
		BaseElement bubble = ElementFactory.createElement(0, 0, modeMap, s.game.passActor);
		if (!(bubble == null)) {
			ActorHolder w = s.widgets;
			Group prevViewB = (Group) w.preview;
			// The preview centre is converted from the preview group's local space to stage space,
			// so the bubble appears over the preview wherever that group sits.
			float px = prevViewB.getWidth() / 2f;
			ActorHolder w2 = s.widgets;
			Group prevViewC = (Group) w2.preview;
			float py = prevViewC.getHeight() / 2f;
			Vector2 worldPos = new Vector2(px, py);
			ActorHolder w3 = s.widgets;
			Group prevViewB3 = (Group) w3.preview;
			prevViewB3.localToStageCoordinates(worldPos);
			float ix = worldPos.x;
			float iy = worldPos.y;
			bubble.setPosition(ix, iy, Align.center);
			Stage st = s.getStage();
			st.addActor(bubble);
			// The angle is in radians, up to about 14 degrees either side of vertical; sin gives
			// the x component and cos the y component. For angle 0.2 and speed 6: vx = 6·sin 0.2 ≈
			// 1.19 and vy = 6·cos 0.2 ≈ 5.88, so the impulse points up and slightly right.
			float angle = MathUtils.random(-0.25f, 0.25f);
			float speed = MathUtils.random(5.5f, 6.5f);
			double dx = (double) angle;
			double sx = Math.sin(dx);

			double dxa = (double) speed;
			double dxb = dxa * sx;
			float vx = (float) dxb;
			double dy = (double) angle;
			double sy = Math.cos(dy);

			double dya = (double) speed;
			double dyb = dya * sy;
			float vy = (float) dyb;
			Vector2 v = new Vector2(vx, vy);
			// These fields mark the bubble as a falling combo piece and record its combo level and
			// launch time in milliseconds.
			bubble.comboTriggered = true;
			int ct = elementType;
			bubble.comboLevel = ct;
			bubble.falling = true;
			long now = System.currentTimeMillis();
			bubble.flyStartTime = now;
			Body bd = bubble.body;
			// Without a body, one is made in the gravity world at the origin converted to stage
			// space and scaled by 0.0125 (1/80). That is the same pixel-to-world factor
			// ShootImpulseTask uses, though this task passes 0.6 where that one passes 1.
			if (bd == null) {
				Vector2 tmp = bubble.tmpPos;
				float ox = bubble.getOriginX();
				float oy = bubble.getOriginY();
				Vector2 worldPos2 = bubble.localToStageCoordinates(tmp.set(ox,
						oy));
				worldPos2.scl(0.0125f);
				bubble.createSmallBody(bubble.context.gravityWorld, true, worldPos2, 0.6f);
				bd = bubble.body;
			}
			Vector2 center = bd.getWorldCenter();
			bd.applyLinearImpulse(v, center, true);
			// The spin impulse is a random integer from 10 to 30 inclusive.
			int rnd = MathUtils.random(10, 30);
			bd.applyAngularImpulse(rnd, true);
		}
	}
}
