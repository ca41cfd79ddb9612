/*
 * Robolectric tests of Configuration: the values it starts with, how its setters validate and
 * persist, resetToDefault, image-cache clearing, the debug-only ini override and how the partner
 * id is chosen. Each test builds Configuration on the test Application, and a second instance
 * reading the same value shows that the value is stored.
 */
package com.melvinor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {

	private final Application context = RuntimeEnvironment.getApplication();

	@Test
	public void defaultsOnFirstUse() {
		Configuration conf = new Configuration(context);
		assertEquals("ws.getpo.ps", conf.getAPIServer());
		assertEquals("cdn.getpo.ps", conf.getMediaServer());
		assertEquals("https://", conf.getAPIProtocol());
		// 86400000 ms is 24 × 60 × 60 × 1000, one day; the ping interval defaults to the same.
		assertEquals(86400000L, conf.getUpdateInterval());
		assertEquals(86400000L, conf.getPingInterval());
		assertFalse(conf.isLogEnabled());
		assertTrue(conf.isCachingImages());
		assertTrue(conf.isGoogleAnalyticsEnabled());
		assertTrue(conf.isBugsenseEnabled());
		assertFalse(conf.isUsingFastAlarms());
		assertEquals(43, conf.getPartnerId());
		assertNull(conf.getNetworkOperatorName());
	}

	@Test
	public void settersRejectBadValuesAndResetRestoresDefaults() {
		Configuration conf = new Configuration(context);
		assertFalse(conf.setPartnerId(0));
		assertFalse(conf.setPartnerId(-5));
		assertFalse(conf.setAPIServer(null));
		assertFalse(conf.setAPIProtocol("ftp://"));
		assertFalse(conf.setUpdateInterval(0));
		assertFalse(conf.setPingInterval(-1));
		assertEquals(43, conf.getPartnerId());
		assertEquals("https://", conf.getAPIProtocol());
		assertEquals(86400000L, conf.getPingInterval());

		assertTrue(conf.setPartnerId(7));
		assertTrue(conf.setAPIProtocol("http://"));
		assertTrue(conf.setUpdateInterval(5));
		conf.setLogEnabled(true);
		// A fresh instance reads the new partner id, so setters persist their value.
		assertEquals(7, new Configuration(context).getPartnerId());

		// Reset undoes every setter used above, including the log flag.
		conf.resetToDefault();
		assertEquals(43, conf.getPartnerId());
		assertEquals("https://", conf.getAPIProtocol());
		assertEquals(86400000L, conf.getUpdateInterval());
		assertFalse(conf.isLogEnabled());
	}

	@Test
	public void clearImageCacheDeletesOnlyImages() throws Exception {
		// Only files with image extensions should go; d.txt checks that other files in the files
		// dir survive.
		for (String name : new String[] { "a.jpg", "b.gif", "c.png", "d.txt" }) {
			new File(context.getFilesDir(), name).createNewFile();
		}
		new Configuration(context).clearImageCache();
		assertEquals(Arrays.asList("d.txt"), Arrays.asList(context.getFilesDir().list()));
	}

	@Test
	public void iniFileOverridesDefaultsOnlyInDebugMode() throws Exception {
		// Each ini line tests a rule: a valid key=value applies, a non-positive interval is
		// ignored, a line without '=' is skipped, and a value containing a second '=' leaves the
		// default protocol in place.
		FileWriter ini = new FileWriter(new File(Environment.getExternalStorageDirectory(), "pops_configuration.ini"));
		ini.write("api_server=local.test\nlogger=true\nupdate_interval=5000\nping_interval=-3\nmedia_server\n"
				+ "api_protocol=a=b\nnetwork_operator_name=Telekom\n");
		ini.close();

		// The app is not debuggable yet, so the ini file is ignored and the defaults hold.
		Configuration conf = new Configuration(context);
		assertEquals("ws.getpo.ps", conf.getAPIServer());

		// After the flag is set, resetToDefault is what reloads the file.
		context.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		conf.resetToDefault();
		assertEquals("local.test", conf.getAPIServer());
		assertTrue(conf.isLogEnabled());
		assertEquals(5000L, conf.getUpdateInterval());
		assertEquals(86400000L, conf.getPingInterval());
		assertEquals("cdn.getpo.ps", conf.getMediaServer());
		assertEquals("https://", conf.getAPIProtocol());
		assertEquals("Telekom", conf.getNetworkOperatorName());
	}

	@Test
	public void partnerIdFromCarrierDeviceVersionOrDefault() {
		Configuration conf = new Configuration(context);
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

		// The test walks the sources in turn. The operator name set here with code 26201 picks the
		// DEUTSCHE id, while 26202 falls back to 43. Under another name, a SIM operator of 2323
		// still picks it. Then the device model decides, then the last part of the version name
		// (1.2.35 gives 35), and with no version name the default 43 applies.
		tm.setNetworkOperatorName("T-Mobile");
		tm.setNetworkOperator("26202");
		conf.resetToDefault();
		assertEquals(43, conf.getPartnerId());
		tm.setNetworkOperator("26201");
		conf.resetToDefault();
		assertEquals(PartnerInitializator.PARTNER_ID_DEUTSCHE, conf.getPartnerId());

		tm.setNetworkOperatorName("Other");
		tm.setSimOperator("2323");
		conf.resetToDefault();
		assertEquals(PartnerInitializator.PARTNER_ID_DEUTSCHE, conf.getPartnerId());

		tm.setSimOperator("");
		ShadowBuild.setModel("Huawei-U8665");
		conf.resetToDefault();
		assertEquals(PartnerInitializator.PARTNER_ID_ATNT, conf.getPartnerId());

		ShadowBuild.setModel("Pixel");
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.2.35";
		conf.resetToDefault();
		assertEquals(35, conf.getPartnerId());

		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = null;
		conf.resetToDefault();
		assertEquals(43, conf.getPartnerId());
	}
}
