package aim;

import com.esotericsoftware.spine.a_2.c_2;
import com.esotericsoftware.spine.a_2.g_2;

/**
 * Shows the role's progress bar once the animation it is attached to completes.
 */
public final class PartnerSpineEndListener extends c_2 {
	public final PartnerPanel.PartnerRole role;

	public PartnerSpineEndListener(final PartnerPanel.PartnerRole role) {
		this.role = role;
	}

	@Override
	public final void complete(final g_2 entry) {
		this.role.progressBar.setVisible(true);
	}
}
