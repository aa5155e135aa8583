package physics;

import app.merge.view.MergeWarningView;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import merge.session.TrailBall;

/** Animations of a merge: the new element pops in, and the points fly up from it. */
public class MergeAnimator {

	public final MergeWarningView view;

	public MergeAnimator(MergeWarningView view) {
		this.view = view;
	}

	public void playMerge(TrailBall created, int score) {
		created.setScale(0.6f);
		created.addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, 0.12f), Actions.scaleTo(1f, 1f, 0.1f)));
		view.showMergeScore(created, score);
	}
}
