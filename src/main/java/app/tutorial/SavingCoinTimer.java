package app.tutorial;

/**
 * Countdown of the saving-coins offer in the shop: the offer runs for the day, so the text is the
 * time left until midnight (HH:mm:ss).
 */
public final class SavingCoinTimer {
    private static SavingCoinTimer instance;

    public static synchronized SavingCoinTimer instance() {
        if (instance == null) {
            instance = new SavingCoinTimer();
        }
        return instance;
    }

    public String text() {
        return DailyRewardManager.getInstance().remainingTimeToday();
    }
}
