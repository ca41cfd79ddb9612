/*
 * Robolectric tests for the pack's three receivers, with package state arranged through Host.
 * AlarmReceiver should post a market reminder and schedule the next alarm three days after the
 * notify time it stores, unless the main app is installed or the install is too old. BootReceiver
 * should schedule an alarm only when the main app is absent. PackageAddedReceiver should copy the
 * pack's files into the main app's pops folder only when the added package is the main app, with
 * default images only if the main app was installed after the pack.
 */
package com.melvinor.packs.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	private static final long DAY = DateUtils.DAY_IN_MILLIS;

	/**
	 * The application Robolectric provides, which every test in this class uses for receivers,
	 * services and preferences.
	 */
	private final Context context = Host.app();

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	private NotificationManager notifications() {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void alarmWithoutMainAppNotifiesAndSchedulesTheNext() {
		// One day after install, well inside the reminder window.
		Host.packInstalledAt(System.currentTimeMillis() - DAY);
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

		Notification n = shadowOf(notifications()).getNotification(0);
		assertEquals("The main app is missing", shadowOf(n).getContentTitle());
		assertEquals("Install the main app to use Cats Pack.", shadowOf(n).getContentText());
		// Auto-cancel, so tapping the notification also removes it.
		assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent market = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Uri.parse("market://details?id=com.melvinor.app"), market.getData());

		long notified = context.getSharedPreferences(context.getPackageName(), 0).getLong("last_notify_time", 0);
		// The expected trigger is derived from the time AlarmReceiver stored, so the check does
		// not depend on the exact clock.
		assertEquals(notified + 3 * DAY, alarms().peekNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void noAlarmPastEightDaysAfterInstall() {
		Host.packInstalledAt(System.currentTimeMillis() - 6 * DAY);
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

		// Six days after install, the next trigger would fall about nine days after install, past
		// the eight-day limit the test name gives. The notification is still posted; only the
		// follow-up alarm is dropped.
		assertEquals(1, shadowOf(notifications()).size());
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void alarmWithMainAppDoesNothing() {
		Host.packInstalledAt(System.currentTimeMillis());
		// Any installed main app, here version 140, stops the alarm from posting or scheduling
		// anything.
		Host.installMainApp(140, 0);
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));

		assertEquals(0, shadowOf(notifications()).size());
		assertNull(alarms().peekNextScheduledAlarm());
	}

	@Test
	public void bootSchedulesTheAlarmOnlyWithoutMainApp() {
		Host.packInstalledAt(System.currentTimeMillis());
		Host.installMainApp(140, 0);
		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		// After the main app is removed, the same boot intent schedules exactly one alarm.
		shadowOf(context.getPackageManager()).removePackage(Host.MAIN_APP);
		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(1, alarms().getScheduledAlarms().size());
	}

	private File mainAppPops() {
		// Each occurrence of the pack's package name in its own external cache path is replaced
		// with the main app's name, and /pops is appended.
		return new File(context.getExternalCacheDir().getPath().replace(context.getPackageName(), Host.MAIN_APP) + "/pops");
	}

	private List<String> addPackage(String name) {
		new PackageAddedReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + name)));
		// list() gives null when the folder does not exist, which is read as no files.
		String[] files = mainAppPops().list();
		List<String> names = files == null ? Collections.<String>emptyList() : Arrays.asList(files);
		// Sorted so that the comparison does not depend on the order the file system lists names
		// in.
		Collections.sort(names);
		return names;
	}

	@Test
	public void mainAppAddedAfterThePackGetsItsFilesAndDefaults() throws Exception {
		// The pack at 1000 predates the main app at 2000. Only this order adds the default_pop
		// images and the newpack marker.
		Host.packInstalledAt(1000);
		Host.installMainApp(140, 2000);

		assertEquals(Arrays.asList("cat_hd.png", "cat_large.png", "cat_ld.png", "cat_sd.png", "cat_small.png",
				"cats~Cats~17~ld.json", "default_pop_large.png", "default_pop_small.png",
				"newpack_com.melvinor.packs.cats"), addPackage(Host.MAIN_APP));
		byte[] asset = new byte[1024];
		// The copied JSON must match the pack's own asset as text.
		int length = context.getAssets().open("cats~Cats~17~ld.json").read(asset);
		assertEquals(new String(asset, 0, length), new String(Files.readAllBytes(new File(mainAppPops(), "cats~Cats~17~ld.json").toPath())));
	}

	@Test
	public void mainAppInstalledFirstGetsNoDefaults() {
		// Here the order is reversed, with the main app at 1000 and the pack at 2000. The JSON is
		// still copied, but the default images are not.
		Host.packInstalledAt(2000);
		Host.installMainApp(140, 1000);

		List<String> names = addPackage(Host.MAIN_APP);
		assertTrue(names.contains("cats~Cats~17~ld.json"));
		assertFalse(names.contains("default_pop_small.png"));
		assertFalse(names.contains("default_pop_large.png"));
	}

	@Test
	public void anotherPackageAddedDoesNothing() {
		// With no main app added, the pops folder stays absent or empty.
		assertTrue(addPackage("com.example.other").isEmpty());
	}
}
