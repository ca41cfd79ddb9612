/*
 * Tests Logger's static switches through ShadowLog: output is off until enabled, filtered by
 * severity, tagged pops or pops- plus a subtag, and split into 130-character chunks.
 */
package com.melvinor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

	/**
	 * Logger's enabled flag and severity are static, so they are reset after each test to keep one
	 * test's settings out of the next.
	 */
	@After
	public void restore() {
		Logger.setEnabled(false);
		Logger.setSeverity(0);
	}

	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void offByDefaultThenFilteredBySeverity() {
		Logger.l("hidden");
		Logger.l(new Exception("hidden"));
		assertTrue(logged("pops").isEmpty());

		Logger.setEnabled(true);
		// At severity 0 a level-1 message is dropped, while after setSeverity(2) a level-2 message
		// passes.
		Logger.l(1, "too detailed");
		Logger.l("shown");
		Logger.setSeverity(2);
		Logger.l("net", 2, "detail");
		assertEquals(List.of("shown"), logged("pops"));
		assertEquals(List.of("detail"), logged("pops-net"));
	}

	@Test
	public void longMessagesGoOutIn130CharacterChunks() {
		Logger.setEnabled(true);
		// 300 characters go out as 130 + 130 + 40, and the empty message adds no entry.
		Logger.l("a".repeat(130) + "b".repeat(130) + "c".repeat(40));
		Logger.l("");
		assertEquals(List.of("a".repeat(130), "b".repeat(130), "c".repeat(40)), logged("pops"));
	}
}
