package com.melvinor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melvinor.common.Logger;

/**
 * Queries about installed packages.
 */
public class AppsUtils {

	/**
	 * @return true if a package with this name is installed
	 */
	public static boolean isAppExists(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * @return the package's first install time in ms, or 0 when it is not installed
	 */
	public static long getPackageInstallTime(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is logged here, unlike in isAppExists, and reported as install
			// time 0.
			Logger.l(e);
			return 0;
		}
	}
}
