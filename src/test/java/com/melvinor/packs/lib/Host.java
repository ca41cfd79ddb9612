package com.melvinor.packs.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

/**
 * Does what Android does for the pack: records its install time and installs the main app.
 */
final class Host {

	static final String MAIN_APP = "com.melvinor.app";

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Android sets firstInstallTime when it installs the pack. */
	static void packInstalledAt(long time) {
		// This edits the package info that Robolectric already registered for the pack itself, so
		// later lookups see this firstInstallTime.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).firstInstallTime = time;
	}

	static void installMainApp(int versionCode, long installTime) {
		PackageInfo info = new PackageInfo();
		info.packageName = MAIN_APP;
		info.versionCode = versionCode;
		info.firstInstallTime = installTime;
		// The ApplicationInfo carries the same package name, so lookups by application info find
		// the main app too.
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = MAIN_APP;
		shadowOf(app().getPackageManager()).installPackage(info);
	}
}
