/*
 * Check-in button with unlock level 20, active whenever WeeklyCheckInManager allows checking in
 * today.
 */
package app.menu;

import app.tutorial.WeeklyCheckInManager;

public final class DailyCheckInButton extends UnlockableButton {
	public DailyCheckInButton() {
		super("new_dailyCheckIn", 20, "btnDailyCheckIn");
	}

	@Override
	public boolean isUnlocked() {
		return WeeklyCheckInManager.getInstance().canCheckInToday();
	}
}
