/*
 * Captures System.out while JsonUtils.main runs, then checks that exactly two lines came out, that
 * they are equal, and that the first holds the sample email and 1.8.7.6.
 */
package com.melvinor.popscommon.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class JsonUtilsTest {

	@Test
	public void mainPrintsTheSampleUserAndTheSameUserReadBack() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Auto-flush makes the printed lines reach the buffer.
		System.setOut(new PrintStream(printed, true));
		try {
			JsonUtils.main(new String[0]);
		} finally {
			// The real stdout comes back even if main throws.
			System.setOut(out);
		}
		// split drops the trailing empty string after the final newline, so two printed lines give
		// length 2.
		String[] lines = printed.toString().split("\n");
		assertEquals(2, lines.length);
		assertTrue(lines[0], lines[0].contains("\"user@example.com\"") && lines[0].contains("\"1.8.7.6\""));
		assertEquals(lines[0], lines[1]);
	}
}
