package app.dialog;

import app.spine.SpineEvent;

/**
 * Switches the upgrade actor to skinName when the animation fires an "upgrade" event. All other
 * events are ignored.
 */
public final class UpgradeEventListener extends com.esotericsoftware.spine.a_2.c_2 {
	public final String skinName;
	public final SuccessDialog dialog;

	public UpgradeEventListener(final SuccessDialog success, String skinName) {
		super();
		this.dialog = success;
		this.skinName = skinName;
	}

	@Override
	public void event(com.esotericsoftware.spine.a_2.g_2 entry, SpineEvent event) {
		if ("upgrade".equals(event.data.name)) {
			dialog.view.upgradeActor.setSkin(skinName);
		}
	}
}
