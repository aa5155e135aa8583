/*
 * Resumes play: clears the board's dirty flag, locks the board for a new shot, and spawns an
 * element if none is waiting. The elements list is used only for its size in the log line.
 */
package app.merge.view;

import java.util.ArrayList;
import java.util.List;

import merge.session.MergeLevel;

import app.util.Logger;

public class ReviveTask implements Runnable {

	public final MergeWarningView context;
	public final List elements;

	public ReviveTask (MergeWarningView context, ArrayList elements) {
		this.context = context;
		this.elements = elements;
	}

	@Override
	public void run() {
		MergeLevel model = context.model;
		model.dirty = false;
		model.locked = true;
		Logger.info("doRevive() - list.size=" + elements.size());
		MergeElementGroup elementsGroup = context.gameScreen.panel;
		// An element already waiting is kept, so a revive never stacks two.
		if (elementsGroup.activeElement == null) {
			elementsGroup.spawnElement();
		}
	}
}
