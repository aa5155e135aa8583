package physics;

import app.merge.view.MergeWarningView;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import merge.session.ElementPair;
import merge.session.MergeLevel;
import merge.session.TrailBall;

/**
 * Contact listener of the merge world: when two elements of the same grade touch, the pair is
 * queued in the level's pendingCollisions; MergeWarningView merges it on its next act.
 */
public class CollisionChecker implements ContactListener {

	public final MergeWarningView view;
	public final MergeLevel model;

	public CollisionChecker(MergeWarningView view) {
		this.view = view;
		this.model = view.model;
	}

	@Override
	public void beginContact(Contact contact) {
		Object a = contact.getFixtureA().getBody().getUserData();
		Object b = contact.getFixtureB().getBody().getUserData();
		if (a instanceof TrailBall && b instanceof TrailBall) {
			TrailBall first = (TrailBall) a;
			TrailBall second = (TrailBall) b;
			if (first.type == second.type) {
				ElementPair pair = new ElementPair(first, second);
				if (!model.pendingCollisions.contains(pair)) {
					model.pendingCollisions.add(pair);
				}
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
