package physics;

import app.merge.view.MergeWarningView;

/** Holds the merge board whose world it sets up (MergeWarningView sets the world through it). */
public class PhysicsHelper {

	public final MergeWarningView warningView;

	public PhysicsHelper(MergeWarningView warningView) {
		this.warningView = warningView;
	}
}
