/*
 * Marks the board dirty, which stops the pending spawn, then asks the screen to submit the merge.
 */
package app.merge.view;

public class ResumeTask implements Runnable {
	public final MergeElementContext context;

	public ResumeTask(MergeElementContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.boardState.dirty = true;
		context.screen.submitMerge();
	}
}
