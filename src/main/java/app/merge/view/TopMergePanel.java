/*
 * Top bar group that loads the topViewMerge layout, binds its views through labelHolder, and shows
 * the stats' score and merge count. Clicks on its image go to clickAction through
 * PanelClickListener.
 */
package app.merge.view;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.ui.SceneViewFactory;

import merge.session.MergeLevel;
import merge.session.MergeResultController;
import merge.session.MergeStats;

import app.util.UiLoader;

public class TopMergePanel extends Group {
	public final MergeStats elementInfo;
	public final SceneViewFactory labelHolder = new SceneViewFactory(1);
	public final MergeLevel boardState;
	public Runnable clickAction;

	public TopMergePanel (MergeResultController screen) {
		this.boardState = screen.level;
		// elementInfo keeps the stats object read here; refreshLabels reads boardState.stats each
		// time.
		this.elementInfo = this.boardState.stats;
		UiLoader.load(this, "topViewMerge");
		this.labelHolder.bindViews(this);
		// The labels update only when refreshLabels is called again, as MergeSuccessTask does.
		this.refreshLabels();
		((Image) this.labelHolder.third).addListener(new PanelClickListener(this));
	}

	public void refreshLabels() {
		((Label) this.labelHolder.extra).setText(this.boardState.stats.score);
		((Label) this.labelHolder.primary).setText(this.boardState.stats.mergeCount);
	}
}
