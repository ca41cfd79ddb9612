/*
 * Copies a pack package's top-level asset files into the main app's external "pops" cache folder,
 * and can add an empty marker file for the new pack. The constructor opens a context on the pack
 * package. install filters that package's assets by install order, screen width and what is
 * already cached, then copies each remaining file through copyToCache. Cached files are never
 * overwritten, and the returned pack name comes from the JSON asset chosen for the screen.
 */
package com.melvinor.common.packs;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.WindowManager;

import com.melvinor.common.Logger;
import com.melvinor.common.utils.AppsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PackInstaller {

	/**
	 * Context of the pack package; null when it could not be created, in which case install copies
	 * nothing and returns null.
	 */
	private Context mContext;

	public PackInstaller(Context popsContext, String packPackageName) {
		try {
			mContext = popsContext.createPackageContext(packPackageName, 0);
		} catch (Exception e) {
			Logger.l(e);
		}
	}

	/**
	 * Copies the pack's assets into the cache dir.
	 * 
	 * @return the pack name taken from the copied json file, or null.
	 */
	public String install(boolean createNotificationFile) {
		String retVal = null;

		if (mContext == null) {
			Logger.l("could not create pack context");
			retVal = null;
		} else {
			try {
				String cachePath = getCachePath();
				Logger.l("PackInstaller:install to " + cachePath);

				long thisInstalledTime = AppsUtils.getPackageInstallTime(
						mContext, mContext.getPackageName());
				long popsInstalledTime = AppsUtils.getPackageInstallTime(
						mContext, "com.melvinor.app");

				// Default pop assets are copied only if the pack was installed before the main
				// app.
				boolean shouldCopyDefaultPop = thisInstalledTime < popsInstalledTime;
				Logger.l("shouldCopyDefaultPop=" + shouldCopyDefaultPop);
				String jsonVersion = getJSONVersion();

				AssetManager am = mContext.getAssets();
				String[] fileNames = am.list("");
				for (String fileName : fileNames) {
					// Entries without a dot, such as asset folders, are skipped.
					if (!fileName.contains("."))
						continue;

					File cacheFile = new File(cachePath + "/" + fileName);
					if (cacheFile.exists())
						continue;

					if (fileName.startsWith("default") && !shouldCopyDefaultPop)
						continue;
					if (fileName.endsWith(".json")) {
						// Only the JSON matching the screen class is copied, e.g. one ending in
						// "hd.json" on a 720-pixel-wide display.
						if (fileName.endsWith(jsonVersion + ".json")) {
							copyToCache(am, fileName, cachePath);
							retVal = getPackNameFromFile(fileName);
						}
					} else {
						copyToCache(am, fileName, cachePath);
					}
				}
			} catch (Exception e) {
				Logger.l(e);
			}

			if (createNotificationFile) {
				try {
					// The marker is named "newpack_" plus the pack package name, and it is written
					// even when the copy loop failed.
					File file = new File(getCachePath() + "/newpack_"
							+ mContext.getPackageName());
					FileOutputStream output = new FileOutputStream(file);
					output.close();
				} catch (Exception e) {
					Logger.l(e);
				}

			}
		}
		return retVal;
	}

	private String getPackNameFromFile(String fileName) {
		// Both "^" and "~" separate fields and the second field is the pack name, so
		// "pop~Summer^hd.json" gives "Summer".
		String name = fileName.replace("^", "~");
		String[] splits = name.split("~");

		return splits[1];
	}

	private String getJSONVersion() {
		String retVal = "ld";
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = wm.getDefaultDisplay();
		// A width under 480 gives "ld", 480 to 719 gives "sd", and 720 and up gives "hd"; for
		// example, 600 pixels gives "sd".
		int width = d.getWidth();
		if (width >= 480)
			retVal = "sd";
		if (width >= 720)
			retVal = "hd";

		return retVal;
	}

	private String getCachePath() {
		String result = null;
		File sdCardPath = Environment.getExternalStorageDirectory();
		// getExternalCacheDir exists from API level 8; below that, or when it returns null, the
		// external storage root is used.
		if (Build.VERSION.SDK_INT >= 8) {
			File externalCacheDir = mContext.getExternalCacheDir();
			if (externalCacheDir != null)
				sdCardPath = externalCacheDir;
		}
		if (sdCardPath != null) {
			String path = sdCardPath + "/pops";
			// the pack's cache dir is mapped onto the main app's one
			result = path.replace(mContext.getPackageName(), "com.melvinor.app");

			File pathFile = new File(result);
			pathFile.mkdirs();
		}

		return result;
	}

	private void copyToCache(AssetManager am, String fileName, String cachePath) {
		try {
			Logger.l("copyToCache: " + fileName);
			InputStream input = am.open(fileName);
			if (input != null) {
				File cacheFile = new File(cachePath + "/" + fileName);
				try (FileOutputStream output = new FileOutputStream(cacheFile)) {
					if (output != null) {
						byte[] buffer = new byte[1024];
						int bytesRead = input.read(buffer);
						// Copies in 1 KB chunks until read returns 0 or -1.
						while (bytesRead > 0) {
							output.write(buffer, 0, bytesRead);
							bytesRead = input.read(buffer);
						}
					}
				} catch (Exception e) {
					Logger.l(e);
					// A partly written file would be skipped by later installs, so it is removed.
					cacheFile.delete();
				}
				input.close();
			}

		} catch (Exception e) {
			Logger.l(e);
		}
	}

}
