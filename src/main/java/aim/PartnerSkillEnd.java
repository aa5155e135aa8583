/*
 * Ends a partner skill once its element has landed: clears using, queues the role's element type
 * on the shooter and refreshes the role, which shows the emptied bar.
 */
package aim;

public final class PartnerSkillEnd implements Runnable {
	public final PartnerPanel.PartnerRole role;

	public PartnerSkillEnd(final PartnerPanel.PartnerRole role) {
		this.role = role;
	}

	@Override
	public void run() {
		this.role.using = false;
		this.role.getPanel().context.queueElement(this.role.elementType);
		this.role.refreshProgress();
	}
}
