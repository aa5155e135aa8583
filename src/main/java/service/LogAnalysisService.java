package service;

import app.util.Logger;

/**
 * The analytics service where no analytics SDK is present (the desktop start): events are
 * written to the log.
 */
public class LogAnalysisService implements AnalysisService {

	@Override
	public void logEvent(String event) {
		Logger.info("analysis: event " + event);
	}

	@Override
	public void logLevel(String level) {
		Logger.info("analysis: level " + level);
	}

	@Override
	public void trackEvent(String guideId) {
		Logger.info("analysis: guide " + guideId);
	}

	@Override
	public void onLevelPassed(String level) {
		Logger.info("analysis: level passed " + level);
	}
}
