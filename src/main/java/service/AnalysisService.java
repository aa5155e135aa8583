package service;

/** Game analytics: events and level progress (LorroLix.analysisSevice). */
public interface AnalysisService {

	void logEvent(String event);

	/** A level was started. */
	void logLevel(String level);

	/** A tutorial guide was shown. */
	void trackEvent(String guideId);

	void onLevelPassed(String level);
}
