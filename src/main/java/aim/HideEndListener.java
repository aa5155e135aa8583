package aim;

import com.esotericsoftware.spine.AnimationState;

// Puts the partner role into state 5 when its animation track ends.
public final class HideEndListener extends AnimationState.AnimationStateAdapter {
	public final PartnerPanel.PartnerRole role;

	public HideEndListener(PartnerPanel.PartnerRole role) {
		this.role = role;
	}

	/**
	 * Spine also calls end when the entry is cleared or replaced, not only on completion.
	 */
	@Override
	public final void end(AnimationState.TrackEntry entry) {
		role.state = 5;
	}
}
