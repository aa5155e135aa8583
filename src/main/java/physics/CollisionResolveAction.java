package physics;

import app.merge.view.MergeSuccessTask;
import app.merge.view.MergeWarningView;

import cn.lorrolix.merge.core.ElementType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import merge.session.ElementPair;
import merge.session.MergeLevel;
import merge.session.TrailBall;

/**
 * Ends a merge once the second element has moved onto the first: both go, an element of the
 * next grade takes their place (two of the last grade just vanish), the player scores the new
 * grade's score, and the merge is counted. Then the next merge may start.
 */
public class CollisionResolveAction implements Runnable {

	public final CollisionChecker checker;
	public final ElementPair pair;

	public CollisionResolveAction(CollisionChecker checker, ElementPair pair) {
		this.checker = checker;
		this.pair = pair;
	}

	@Override
	public void run() {
		MergeWarningView view = checker.view;
		MergeLevel model = checker.model;
		TrailBall target = pair.first;
		Group parent = target.getParent();
		Vector2 center = new Vector2(target.getX(Align.center), target.getY(Align.center));
		ElementType next = ElementType.getElementType(target.type.grade + 1);
		int score = next != null ? next.score : target.type.score * 2;

		pair.first.remove();
		pair.second.remove();

		model.stats.score += score;
		if (next != null) {
			if (next.grade > model.stats.level) {
				model.stats.level = next.grade;
			}
			if (parent != null && !model.dirty) {
				TrailBall created = new TrailBall(next, view);
				created.setTouchable(Touchable.disabled);
				created.setPosition(center.x, center.y, Align.center);
				parent.addActor(created);
				created.createBody();
				model.elements.add(created);
				view.getMergeAnimator().playMerge(created, score);
			}
		}
		new MergeSuccessTask(view).run();
		model.merging = false;
	}
}
