/*
 * Tests FavoriteContacts against DeviceProvider, registered under the contacts and sms authorities
 * before each test. The static lists and maps are the provider's data: contact() fills them, the
 * provider answers queries from them, and device() clears them so each test starts empty. The
 * checks cover which contacts are chosen, their name order, the cap of twenty, duplicate refusal
 * in add, and reading a built list back when the provider has nothing.
 */
package com.melvinor.common.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FavoriteContactsTest {

	/** Device contacts: starred ones and the phone numbers of all. */
	static final List<Object[]> starred = new ArrayList<Object[]>();
	/**
	 * Keyed by phone number in insertion order; a number added twice keeps only the later row.
	 */
	static final Map<String, Object[]> byNumber = new LinkedHashMap<String, Object[]>();
	/** SMS threads, most messages first, each with its address. */
	static final Map<Long, String> threads = new LinkedHashMap<Long, String>();

	/** Stand-in for the device's contacts and SMS providers, answering the queries they get. */
	public static class DeviceProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Dispatch is by path. phone_lookup/<number> answers one row for a known number,
			// contacts answers the starred rows, a one-segment path lists every thread, and any
			// other path answers the address for the thread id in its second segment.
			List<String> path = uri.getPathSegments();
			if (path.get(0).equals("phone_lookup")) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "photo_id" });
				if (byNumber.containsKey(path.get(1))) {
					c.addRow(byNumber.get(path.get(1)));
				}
				return c;
			}
			if (path.get(0).equals("contacts")) {
				MatrixCursor c = new MatrixCursor(projection);
				for (Object[] row : starred) {
					c.addRow(row);
				}
				return c;
			}
			// Each thread reports a message count of 1, and rows follow the map's insertion order.
			if (path.size() == 1) {
				MatrixCursor c = new MatrixCursor(new String[] { "msg_count", "thread_id" });
				for (long id : threads.keySet()) {
					c.addRow(new Object[] { 1, id });
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { threads.get(Long.parseLong(path.get(1))) });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void device() {
		starred.clear();
		byNumber.clear();
		threads.clear();
		Robolectric.setupContentProvider(DeviceProvider.class, "com.android.contacts");
		Robolectric.setupContentProvider(DeviceProvider.class, "sms");
	}

	private static void contact(long id, String name, String number, boolean isStarred) {
		// The photo id is id * 10, so contact 4 has photo 40, as checked below.
		Object[] row = { id, name, id * 10 };
		byNumber.put(number, row);
		if (isStarred) {
			starred.add(row);
		}
	}

	private static String names(FavoriteContacts favorites) {
		StringBuilder sb = new StringBuilder();
		for (ContactDetails cd : favorites.getContacts()) {
			sb.append(cd.getContactId()).append(':').append(cd.getName()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void starredThenMostMessagedSortedByNameAndCached() {
		contact(1, "Zed", "111", true);
		contact(2, "Amy", "222", true);
		contact(3, "", "333", true);
		contact(4, "Bob", "444", false);
		// The threads mix cases: Amy again, an unknown number, an unstarred contact and an empty
		// address.
		threads.put(20L, "222");
		threads.put(21L, "555");
		threads.put(22L, "444");
		threads.put(23L, "");

		FavoriteContacts favorites = new FavoriteContacts(RuntimeEnvironment.getApplication());
		favorites.build();
		// Contact 3 drops out for its empty name, Bob joins from the SMS threads, Amy appears
		// once, and all are sorted by name.
		assertEquals("2:Amy 4:Bob 1:Zed", names(favorites));
		assertEquals(40, favorites.getContacts().get(1).getPhotoId());

		// With the provider data cleared, a new instance still yields the same list and photo ids,
		// so build reads the stored result.
		starred.clear();
		threads.clear();
		FavoriteContacts cached = new FavoriteContacts(RuntimeEnvironment.getApplication());
		cached.build();
		assertEquals("2:Amy 4:Bob 1:Zed", names(cached));
		assertEquals(40, cached.getContacts().get(1).getPhotoId());
	}

	@Test
	public void keepsAtMostTwentyAndAddRefusesDuplicates() {
		for (int i = 0; i < 22; i++) {
			contact(100 + i, "Star" + (char) ('a' + i), "1" + i, true);
		}
		contact(200, "Texter", "999", false);
		threads.put(1L, "999");

		FavoriteContacts favorites = new FavoriteContacts(RuntimeEnvironment.getApplication());
		favorites.build();
		// 22 starred contacts (Stara to Starv) plus Texter make 23 candidates; only the first
		// twenty by name, Stara to Start, remain.
		assertEquals(20, favorites.getContacts().size());
		assertEquals("Stara", favorites.getContacts().get(0).getName());
		assertEquals("Start", favorites.getContacts().get(19).getName());

		ContactDetails again = new ContactDetails();
		again.setContactId(100);
		again.setName("Other");
		// add matches on contact id, so id 100 is refused even under another name.
		assertFalse(favorites.add(again));

		ContactDetails added = new ContactDetails();
		added.setContactId(300);
		added.setName("Al");
		assertTrue(favorites.add(added));
		assertEquals("300:Al", names(favorites).split(" ")[0]);
		FavoriteContacts cached = new FavoriteContacts(RuntimeEnvironment.getApplication());
		cached.build();
		// 21 read back, so the added contact was stored and the cap is not reapplied to the stored
		// list.
		assertEquals(21, cached.getContacts().size());
	}
}
