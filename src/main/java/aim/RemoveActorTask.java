/*
 * Detaches the given SpineActor from its parent when run, for use as a deferred step.
 */
package aim;

import app.ui.widgets.SpineActor;

public final class RemoveActorTask implements Runnable {
	public final SpineActor actor;

	public RemoveActorTask(SpineActor actor) {
		this.actor = actor;
	}

	@Override
	public void run() {
		actor.remove();
	}
}
