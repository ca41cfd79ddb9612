package com.melvinor.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default shared preferences. The app hands in its context once at
 * start through setContext.
 */
public class Pref {

	/**
	 * Only the application context is kept, so a short-lived Activity handed in is not held by
	 * this static field.
	 */
	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context.getApplicationContext();
	}

	/**
	 * Needs setContext to have run first; every accessor below goes through here.
	 */
	private static SharedPreferences getPref() {
		return PreferenceManager.getDefaultSharedPreferences(sContext);
	}

	/**
	 * @return the stored value, or 0 when unset
	 */
	public static int getPrefInt(String key) {
		return getPref().getInt(key, 0);
	}

	public static void setPrefInt(String key, int value) {
		// commit writes synchronously, so the value is on disk when this returns.
		getPref().edit().putInt(key, value).commit();
	}

	/**
	 * @return the stored value, or 0 when unset
	 */
	public static long getPrefLong(String key) {
		return getPref().getLong(key, 0L);
	}

	/**
	 * @return the stored value, or null when unset
	 */
	public static String getPrefString(String key) {
		return getPref().getString(key, null);
	}
}
