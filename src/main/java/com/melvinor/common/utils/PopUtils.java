package com.melvinor.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Locations of pop files.
 */
public class PopUtils {

	/**
	 * @return the folder where packs put their files for the main app: its external cache dir (or
	 *         the root of external storage without one) + "/pops", as PackInstaller computes it
	 */
	public static String getExternalStorageDirectory(Context context) {
		// Null when shared storage is unavailable, hence the fallback; e.g. cache dir /x/cache
		// gives /x/cache/pops.
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = Environment.getExternalStorageDirectory();
		}
		return dir + "/pops";
	}
}
