/*
 * Tests GoogleStatsProvider as a singleton over StatsApp's configuration, reading dispatched hits
 * from the tracker's log output. Hits only show up after restartSession or after a restart caused
 * by idle time.
 */
package com.melvinor.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatsApp.class)
public class GoogleStatsProviderTest {

	private final StatsApp app = (StatsApp) RuntimeEnvironment.getApplication();

	@Before
	public void freshProvider() throws Exception {
		// sInstance is reset through reflection so each test gets a provider built from the
		// current configuration; version code 5 is what shows up in event categories.
		field("sInstance").set(null, null);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
	}

	private static Field field(String name) throws Exception {
		Field field = GoogleStatsProvider.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** What the tracker has dispatched so far. */
	private static List<String> dispatched() {
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			hits.add(item.msg);
		}
		return hits;
	}

	@Test
	public void intEventCategoryCarriesPartnerAndVersion() {
		GoogleStatsProvider stats = GoogleStatsProvider.getInstance(app);
		stats.trackEvent("share", "click", 3);
		stats.restartSession();
		// The int overload appends _7_5 to the category (5 is the version code) and sends the int
		// as both label and value.
		assertEquals(List.of("dispatch UA-00000000-2 event share_7_5,click,3,3"), dispatched());
	}

	@Test
	public void callAfterThreeIdleMinutesRestartsTheSessionAndSendsTheIdleSeconds() throws Exception {
		GoogleStatsProvider stats = GoogleStatsProvider.getInstance(app);
		stats.trackPageView("/packs");
		// Moving mLastCall back 240000 ms (four minutes) makes the next call restart the session.
		// The page view is sent at once, and the event carries the idle time as 240 seconds with
		// its space turned into an underscore.
		field("mLastCall").set(stats, System.currentTimeMillis() - 240000);
		stats.trackEvent("launch", "enter", "a b");
		assertEquals(List.of("dispatch UA-00000000-2 pageview /packs"), dispatched());

		stats.setCustomVar(3, "days", "1", 1);
		stats.restartSession();
		assertEquals(List.of("dispatch UA-00000000-2 pageview /packs", "dispatch UA-00000000-2 event launch,enter,a_b,240",
				"dispatch UA-00000000-2 customvar 3,days,1,1"), dispatched());
	}

	@Test
	public void analyticsOffLeavesNoTracker() throws Exception {
		app.getConfiguration().setGoogleAnalyticsEnabled(false);
		// The cast selects the Context overload of getInstance.
		GoogleStatsProvider stats = GoogleStatsProvider.getInstance((Context) app);
		stats.trackEvent("a", "b", "c");
		stats.trackEvent("a", "b", 1);
		stats.trackPageView("/p");
		stats.trackKeepAlive();
		stats.restartSession();
		// With analytics off no tracker is made, and every call is a no-op.
		assertNull(field("mTracker").get(stats));
		assertEquals(List.of(), dispatched());
	}
}
