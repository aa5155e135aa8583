package aim;

import com.esotericsoftware.spine.AnimationState;

// Puts the partner role into state 1 when its animation track ends.
public final class ShowEndListener extends AnimationState.AnimationStateAdapter {
	public final PartnerPanel.PartnerRole role;

	public ShowEndListener(PartnerPanel.PartnerRole role) {
		this.role = role;
	}

	/**
	 * Spine also calls end when the entry is cleared or replaced, not only on completion.
	 */
	@Override
	public final void end(AnimationState.TrackEntry entry) {
		role.state = 1;
	}
}
