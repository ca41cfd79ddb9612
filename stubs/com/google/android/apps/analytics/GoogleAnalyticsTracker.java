/*
 * Stand-in for the old Google Analytics SDK's tracker, which no package registry serves. It has
 * only the members that GoogleStatsProvider calls: it keeps whether a session is open and queues
 * the hits it is given while one is; dispatch() writes the queued hits to the log and empties the
 * queue. It sends nothing anywhere.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";

	private static GoogleAnalyticsTracker sInstance;

	private final List<String> mHits = new ArrayList<String>();
	private String mAccountId;
	private boolean mDebug;

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (sInstance == null) {
			sInstance = new GoogleAnalyticsTracker();
		}
		return sInstance;
	}

	public void setDebug(boolean debug) {
		mDebug = debug;
	}

	/**
	 * Ignores dispatchPeriod and context. The real tracker uses them for periodic dispatch and
	 * local storage.
	 */
	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		mAccountId = accountId;
	}

	public void stopSession() {
		mAccountId = null;
	}

	public boolean dispatch() {
		for (String hit : mHits) {
			Log.i(TAG, "dispatch " + hit);
		}
		boolean sent = !mHits.isEmpty();
		mHits.clear();
		return sent;
	}

	public void trackEvent(String category, String action, String label, int value) {
		queue("event " + category + "," + action + "," + label + "," + value);
	}

	public void trackPageView(String page) {
		queue("pageview " + page);
	}

	public boolean setCustomVar(int index, String name, String value, int scope) {
		return queue("customvar " + index + "," + name + "," + value + "," + scope);
	}

	public boolean setReferrer(String referrer) {
		return queue("referrer " + referrer);
	}

	/**
	 * A hit is kept only while a session is open.
	 */
	private boolean queue(String hit) {
		if (mAccountId == null) {
			if (mDebug) {
				Log.i(TAG, "no session, dropped " + hit);
			}
			return false;
		}
		mHits.add(mAccountId + " " + hit);
		return true;
	}
}
