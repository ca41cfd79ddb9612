/*
 * Sends page views, events and custom variables to Google Analytics through a single provider
 * instance, created on the first getInstance call. Each tracking call compares the current time
 * with mLastCall. If more than 180,000 ms have passed, it dispatches and stops the tracker session
 * and starts a new one before sending. Starting a session picks the test or real account key from
 * the app's debug flag and applies any stored referrer. Exceptions from tracker calls are logged
 * and not passed to callers.
 */
package com.melvinor.common.stats;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.melvinor.common.AppInterface;
import com.melvinor.common.Logger;
import com.melvinor.common.Pref;
import com.melvinor.common.utils.VersionUtils;

import java.util.Date;

public class GoogleStatsProvider implements IStatsProvider {

	private static final String STATS_KEY_TEST = "UA-00000000-1";
	private static final String STATS_KEY_REAL = "UA-00000000-2";

	private static GoogleStatsProvider sInstance;

	private final long SESSION_TIME_OUT = 180000; // 3 min


	private Context mAppContext;
	/**
	 * Null when the configuration disables Google Analytics; every use is inside a try block that
	 * logs the failure.
	 */
	private GoogleAnalyticsTracker mTracker;
	private int mPartner;
	private int mVersionNumber;
	/**
	 * Wall-clock milliseconds of the last tracking call or session start, compared against
	 * SESSION_TIME_OUT.
	 */
	private long mLastCall;
	private boolean mDebug;

	public static GoogleStatsProvider getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleStatsProvider(context);
		}

		return sInstance;
	}

	private GoogleStatsProvider(Context context) {
		mAppContext = context.getApplicationContext();
		mVersionNumber = VersionUtils.getVersionCode(context);
		// The application object must implement AppInterface, or this cast throws.
		AppInterface app = (AppInterface) mAppContext;
		mPartner = app.getPartnerId();
		mDebug = app.getConfiguration().isInDebugMode();
		Logger.l("stats: debug=" + mDebug);
		if (app.getConfiguration().isGoogleAnalyticsEnabled()) {

			try {
				mTracker = GoogleAnalyticsTracker.getInstance();
				mTracker.setDebug(mDebug);
				startSessionPrivate();
			} catch (Exception e) {
				Logger.l(e);
			}
		}
	}

	/**
	 * Empty: sessions here start in the constructor and are renewed on timeout or through
	 * restartSession.
	 */
	@Override
	public void startSession() {
	}

	@Override
	public void stopSession() {
	}

	@Override
	public void restartSession() {
		stopSessionPrivate();
		startSessionPrivate();
	}

	@Override
	public void trackEvent(String category, String action, String label) {

		// Spaces become underscores, e.g. "version 12" becomes "version_12".
		if (label != null)
			label = label.replace(" ", "_");

		long diff = (new Date()).getTime();
		// The value sent is the seconds since the previous call.
		int value = (int) (diff - mLastCall) / 1000;
		try {

			// The value was taken before this restart, so 200,000 ms since the last call sends 200
			// and also starts a new session.
			if (diff - mLastCall > SESSION_TIME_OUT) {
				stopSessionPrivate();
				startSessionPrivate();

			}
			mLastCall = diff;
			mTracker.trackEvent(category, action, label, value);
		} catch (Exception e) {
			Logger.l(e);
		}
		Logger.l("stats: trackEvent(" + category + "," + action + "," + label
				+ "," + value + ")");
	}

	@Override
	public void trackEvent(String category, String action, int value) {
		try {
			long diff = (new Date()).getTime();
			if (diff - mLastCall > SESSION_TIME_OUT) {
				stopSessionPrivate();
				startSessionPrivate();
			}
			mLastCall = diff;
			// Partner id and version code are appended to the category, e.g. "pop_3_57", and the
			// value is also sent as the label.
			mTracker.trackEvent(category + "_" + mPartner + "_"
					+ mVersionNumber, action, value + "", value);
		} catch (Exception e) {
			Logger.l(e);
		}
		Logger.l("stats: trackEvent(" + category + "_" + mPartner + "_"
				+ mVersionNumber + "," + action + "," + value + "," + value
				+ ")");
	}

	@Override
	public void trackPageView(String page) {
		try {
			long diff = (new Date()).getTime();
			if (diff - mLastCall > SESSION_TIME_OUT) {
				stopSessionPrivate();
				startSessionPrivate();
			}
			mLastCall = diff;
			mTracker.trackPageView(page);
		} catch (Exception e) {
			Logger.l(e);
		}
		Logger.l("stats: trackPageView(" + page + ")");
	}

	@Override
	public void trackKeepAlive() {
		Logger.l("stats: keep alive");
		long installTime = Pref.getPrefLong("install_time");
		// custom var 3: days since install
		setCustomVar(
				3,
				String.valueOf((int) ((System.currentTimeMillis() - installTime)/DateUtils.DAY_IN_MILLIS)),
				"1", 1);
		// setCustomVar has just updated mLastCall, so the value sent with this event is normally
		// 0.
		trackEvent("daily-count", "partner-" + mPartner, "version-" + mVersionNumber);
	}

	@Override
	public void setCustomVar(int index, String name, String value, int scope) {
		try {
			long diff = (new Date()).getTime();
			if (diff - mLastCall > SESSION_TIME_OUT) {
				stopSessionPrivate();
				startSessionPrivate();
			}
			mLastCall = diff;
			mTracker.setCustomVar(index, name, value, scope);
		} catch (Exception e) {
			Logger.l(e);
		}

		Logger.l("stats: setCustomVar(" + index + "," + name + "," + value + ","
				+ scope + ")");
	}

	// ******************internal functions*********************
	private void startSessionPrivate() {
		try {
			mLastCall = (new Date()).getTime();
			if (mDebug) {
				Logger.l("stats: debug mode " + STATS_KEY_TEST);

				// The second argument, 600, is the tracker's dispatch period.
				mTracker.startNewSession(STATS_KEY_TEST, 600,
						mAppContext);
			} else {
				Logger.l("stats: real mode " + STATS_KEY_REAL);

				mTracker.startNewSession(STATS_KEY_REAL, 600,
						mAppContext);
			}
			mLastCall = (new Date()).getTime();
			// A referrer stored in preferences is attached to every new session.
			if (Pref.getPrefString("referrer") != null) {
				mTracker.setReferrer(Pref.getPrefString("referrer"));
				Logger.l(Pref.getPrefString("referrer"));
			}
		} catch (Exception e) {
			Logger.l(e);
		}

		Logger.l("stats: start session");
	}

	private void stopSessionPrivate() {
		try {
			// Queued hits are sent before the session is stopped.
			mTracker.dispatch();
			mTracker.stopSession();
		} catch (Exception e) {
			Logger.l(e);
		}
		Logger.l("stats: stop session");
	}

}
