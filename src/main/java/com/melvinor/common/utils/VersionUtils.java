package com.melvinor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.melvinor.common.Logger;

/**
 * Version codes of installed packages.
 */
public class VersionUtils {

	/**
	 * @return the version code of the package, or 0 when it is not installed
	 */
	public static int getVersionCode(Context context, String packageName) {
		// versionCode is the integer build number, not the versionName string.
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Callers get 0 for a package that is not installed.
			Logger.l(e);
			return 0;
		}
	}

	/**
	 * @return the version code of the calling app
	 */
	public static int getVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}
}
