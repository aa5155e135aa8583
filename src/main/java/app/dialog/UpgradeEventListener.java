/*
 * Spine animation listener that changes the success dialog's upgrade actor to a given skin when
 * the animation fires its "upgrade" event.
 */
package app.dialog;

import com.esotericsoftware.spine.Event;

public final class UpgradeEventListener extends com.esotericsoftware.spine.AnimationState.AnimationStateAdapter {
	public final String skinName;
	public final SuccessDialog dialog;

	public UpgradeEventListener(final SuccessDialog success, String skinName) {
		super();
		this.dialog = success;
		this.skinName = skinName;
	}

	@Override
	public void event(com.esotericsoftware.spine.AnimationState.TrackEntry entry, Event event) {
		// Other events are ignored, so the skin changes at the moment the animation marks.
		if ("upgrade".equals(event.getData().getName())) {
			dialog.view.upgradeActor.setSkin(skinName);
		}
	}
}
