/*
 * Holds a MergeResultController together with its level, so tasks such as ResumeTask can reach
 * both.
 */
package app.merge.view;

import merge.session.MergeLevel;
import merge.session.MergeResultController;

public class MergeElementContext {
	public final MergeLevel boardState;
	public final MergeResultController screen;

	public MergeElementContext(MergeResultController screen) {
		this.screen = screen;
		this.boardState = this.screen.level;
	}
}
