/*
 * Counts a successful merge: it increments the top panel's merge count and refreshes its labels
 * under the panel's lock, then logs the "merge_succ" analytics event when the model's merge count
 * is 1.
 */
package app.merge.view;

import com.lorrolix.common.LorroLix;

public class MergeSuccessTask implements Runnable {
	public final MergeWarningView context;

	public MergeSuccessTask(MergeWarningView context) {
		this.context = context;
	}

	@Override
	public void run() {
		TopMergePanel top = context.gameScreen.submitButton;
		synchronized (top) {
			top.elementInfo.mergeCount++;
			top.refreshLabels();
		}
		if (context.model.stats.mergeCount == 1) {
			if (LorroLix.analysisSevice != null)
				LorroLix.analysisSevice.logEvent("merge_succ");
		}
	}
}
