/*
 * Spine listener that makes a partner role's progress bar visible again each time the animation
 * entry it is attached to completes.
 */
package aim;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;

public final class PartnerSpineEndListener extends AnimationState.AnimationStateAdapter {
	public final PartnerPanel.PartnerRole role;

	public PartnerSpineEndListener(final PartnerPanel.PartnerRole role) {
		this.role = role;
	}

	@Override
	public final void complete(final TrackEntry entry) {
		this.role.progressBar.setVisible(true);
	}
}
