/*
 * Delayed step after a shot: unless the board is dirty, spawns the next element and locks the
 * board for the next shot.
 */
package app.merge.view;

public class PendingElementSpawn implements Runnable {

	public final MergeElementGroup element;

	public PendingElementSpawn(MergeElementGroup element) {
		this.element = element;
	}

	@Override
	public void run() {
		if (!element.boardState.dirty) {
			element.spawnElement();
			element.boardState.locked = true;
		}
	}
}
