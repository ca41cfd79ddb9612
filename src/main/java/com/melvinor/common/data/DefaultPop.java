/*
 * Builds the fixed placeholder pop with id -999 and group -1. It takes its animation file and its
 * two images from copies cached in the app's external storage directory when they exist. Otherwise
 * it uses the app's bundled raw and drawable resources. The display width read during construction
 * decides which file tier is used.
 */
package com.melvinor.common.data;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.melvinor.common.utils.PopUtils;

import java.io.File;

public class DefaultPop extends Pop {

	public static final int DEFAULT_POP_ID = -999;

	public DefaultPop(Context context) {
		setId(DEFAULT_POP_ID);
		setGroupId(-1);
		setName("Default");

		String cacheDir = PopUtils.getExternalStorageDirectory(context);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Pick the default pop file by screen width, preferring a cached copy over the bundled resource
		if (display.getWidth() <= 320) {
			File file = new File(cacheDir + "/default_ld.pop");
			if(file.exists()) {
				setFileName(file.getAbsolutePath());
			} else {
				setFileName("android.resource://" + context.getPackageName() + "/raw/default_ld");
			}
		} else {
			File file = new File(cacheDir + "/default_sd.pop");
			if(file.exists()) {
				setFileName(file.getAbsolutePath());
			} else {
				setFileName("android.resource://" + context.getPackageName() + "/raw/default_sd");
			}
		}
		// Screens wider than 480 switch to the HD file only when a cached copy exists. There is no
		// bundled HD fallback, so a 720-wide screen without default_hd.pop keeps the SD choice
		// made above.
		if (display.getWidth() > 480) {
			File file = new File(cacheDir + "/default_hd.pop");
			if(file.exists()) {
				setFileName(file.getAbsolutePath());
			}
		}

		File file = new File(cacheDir + "/default_pop_small.png");
		if(file.exists()) {
			setSmallImage(file.getAbsolutePath());
		} else {
			setSmallImage("android.resource://" + context.getPackageName() + "/drawable/default_pop_small");
		}

		file = new File(cacheDir + "/default_pop_large.png");
		if(file.exists()) {
			setLargeImage(file.getAbsolutePath());
		} else {
			setLargeImage("android.resource://" + context.getPackageName() + "/drawable/default_pop_large");
		}
	}

}
