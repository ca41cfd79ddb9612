/*
 * Robolectric tests that run the pack's Main activity with the main app absent, at version code
 * 131 or at 132, and check which activity it starts, which dialog it shows and whether it
 * finishes. Host supplies the package state; the @Before step marks the pack as installed now. The
 * last test checks the reminder time Main keeps in the pack's shared preferences and the alarm it
 * schedules from that time.
 */
package com.melvinor.packs.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.format.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Before
	public void installPack() {
		Host.packInstalledAt(System.currentTimeMillis());
	}

	private Main launch() {
		// Main runs through create, start and resume, so a dialog or started activity from any of
		// these steps can be read afterwards.
		return Robolectric.buildActivity(Main.class).create().start().resume().get();
	}

	@Test
	public void startsMainAppWithThePackFromItsJson() {
		// Version 132 launches the main app while 131 gets the update dialog in the next test, so
		// the cut-off shown here lies between them.
		Host.installMainApp(132, 0);
		Main main = launch();

		Intent started = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals("com.melvinor.app/com.melvinor.ui.Main", started.getComponent().flattenToShortString());
		// Id 17 and the name Cats are the values also carried in the pack's asset name
		// cats~Cats~17~ld.json.
		assertEquals(17, started.getIntExtra("start_pack", 0));
		assertEquals("Cats", started.getStringExtra("start_pack_name"));
		assertTrue(main.isFinishing());
		// A successful hand-off shows no dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void oldMainAppGetsTheUpdateDialog() {
		Host.installMainApp(131, 0);
		launch();

		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Update the main app", dialog.getTitle());
		assertEquals("Cats Pack needs a newer version of the main app. Update it from the market?", dialog.getMessage());
		// While the dialog waits for an answer, nothing has been started.
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void withoutMainAppOkOpensTheMarket() {
		// No installMainApp call is made here, so the package manager has no main app.
		Main main = launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Install the main app", shadowOf(dialog).getTitle());
		assertEquals("Cats Pack opens in the main app, which is not installed. Install it from the market?",
				shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work the click posted to the main looper, so the market intent exists before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent market = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.melvinor.app", market.getDataString());
		assertTrue(main.isFinishing());
	}

	@Test
	public void cancellingTheDialogFinishes() {
		Main main = launch();
		// Cancelling, rather than pressing a button, must still finish Main and must start
		// nothing.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
		assertNull(shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void firstRunStoresNotifyTimeOnceAndSchedulesTheAlarm() {
		SharedPreferences prefs = Host.app().getSharedPreferences(Host.app().getPackageName(), 0);
		// create alone is enough to store last_notify_time.
		Robolectric.buildActivity(Main.class).create();
		assertTrue(prefs.getLong("last_notify_time", 0) > 0);

		// The stored time is moved one day back. A second create keeps it, which shows the value
		// is written only when none is stored yet.
		long earlier = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;
		prefs.edit().putLong("last_notify_time", earlier).commit();
		Robolectric.buildActivity(Main.class).create();
		assertEquals(earlier, prefs.getLong("last_notify_time", 0));

		AlarmManager alarms = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		// The trigger is the stored time plus three days, so with the time set one day back it
		// falls two days from now. After two creates there is still one alarm.
		assertEquals(earlier + 3 * DateUtils.DAY_IN_MILLIS, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
	}
}
