/*
 * Analytics contract for session control, custom variables, page views and events;
 * GoogleStatsProvider implements it.
 */
package com.melvinor.common.stats;

public interface IStatsProvider {
	void startSession();

	void stopSession();

	void restartSession();

	void setCustomVar(int index, String name, String value, int scope);

	void trackPageView(String page);

	void trackEvent(String category, String action, String label);

	void trackEvent(String category, String action, int value);

	void trackKeepAlive();
}
