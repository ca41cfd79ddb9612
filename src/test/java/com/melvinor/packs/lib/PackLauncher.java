/*
 * Marks the pack as installed now and, if main.version is set, installs the main app at that
 * version with the same install time. It then runs Main through resume and prints the shown
 * dialog, any started activity, whether Main is finishing and when the next alarm fires. The
 * output shows what a user would meet for the chosen main app version.
 */
package com.melvinor.packs.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

/**
 * Does the launcher's part: starts the pack's Main as Android would and prints what the user
 * gets. Run it with -Dmain.version=N to have the main app installed at that version code. Not a
 * test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PackLauncher {

	@Test
	public void launch() {
		long now = System.currentTimeMillis();
		Host.packInstalledAt(now);
		// The empty default means no main app. A value that is not a number makes parseInt throw
		// before Main is built.
		String version = System.getProperty("main.version", "");
		if (!version.isEmpty()) {
			Host.installMainApp(Integer.parseInt(version), now);
		}
		System.out.println("main app " + Host.MAIN_APP + ": "
				+ (version.isEmpty() ? "not installed" : "version code " + version));

		Main main = Robolectric.buildActivity(Main.class).create().start().resume().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dialog that was already dismissed is skipped, so only what the user still sees is
		// printed.
		if (dialog != null && dialog.isShowing()) {
			ShadowAlertDialog shadow = shadowOf(dialog);
			System.out.println("dialog title:   " + shadow.getTitle());
			System.out.println("dialog message: " + shadow.getMessage());
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				Button button = dialog.getButton(which);
				// A missing or hidden button is skipped, so a dialog with one button prints one
				// line.
				if (button != null && button.getVisibility() == Button.VISIBLE) {
					System.out.println("dialog button:  " + button.getText());
				}
			}
		}
		// null when Main started nothing, for example while a dialog waits for the user.
		Intent started = shadowOf(Host.app()).getNextStartedActivity();
		if (started != null) {
			System.out.println("started: " + started.getComponent().flattenToShortString() + " extras " + started.getExtras());
		}
		System.out.println("pack activity finishing: " + main.isFinishing());

		AlarmManager alarms = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// The Date prints in the JVM's default time zone.
		System.out.println("reminder alarm: " + (alarm == null ? "none" : new Date(alarm.getTriggerAtMs())));
	}
}
