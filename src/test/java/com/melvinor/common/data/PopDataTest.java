/*
 * Tests the pop data classes: PopGroup built from a server CommonPopGroup with a media URL prefix,
 * its JSON and Parcel round trips, and PopMessage read from JSON text and rebuilt from a Parcel
 * with a subclass payload. serverGroup supplies one fully filled pop and six minimal ones, so the
 * tests can check both given and missing fields.
 */
package com.melvinor.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvinor.popscommon.schema.CommonPopGroup;
import com.melvinor.popscommon.tools.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PopDataTest {

	private static final long TIME = 1785542400000L;

	/** A data payload of the main app's, rebuilt from a Parcel through its String constructor. */
	public static class SmsData extends PopMessageData {
		public SmsData(String json) throws Exception {
			super(json);
		}
	}

	private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		value.writeToParcel(parcel, 0);
		// Writing leaves the position at the end; rewinding to 0 lets the creator read from the
		// start.
		parcel.setDataPosition(0);
		return creator.createFromParcel(parcel);
	}

	private static PopGroup serverGroup() {
		StringBuilder pops = new StringBuilder();
		for (int i = 1; i <= 7; i++) {
			// Each pop gets the keys every pop needs; the timestamp goes through JsonUtils.toJson
			// so fromJson reads the same date back.
			pops.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"p").append(i)
					.append("\",\"file_name\":\"f").append(i).append(".pop\",\"image_small\":\"s.png\",\"image_large\":\"l.png\"")
					.append(",\"updated_timestamp\":").append(JsonUtils.toJson(new Date(TIME)));
			// Only pop 1 carries group_id, loop, lock, is_popular and featured; the other six test
			// the defaults for missing fields.
			pops.append(i == 1 ? ",\"group_id\":3,\"loop\":true,\"lock\":2,\"is_popular\":true,"
					+ "\"featured\":{\"background\":\"b\",\"card\":\"c\",\"logo\":\"o\",\"thumb\":\"t\"}}" : "}");
		}
		String json = "{\"id\":3,\"name\":\"Dogs\",\"updated_timestamp\":" + JsonUtils.toJson(new Date(TIME))
				+ ",\"pops\":[" + pops + "]}";
		return new PopGroup(JsonUtils.<CommonPopGroup>fromJson(CommonPopGroup.class, json), "http://m/");
	}

	@Test
	public void serverPacksGetTheMediaPrefixAndSixFeatured() {
		PopGroup group = serverGroup();
		assertEquals(3, group.getId());
		assertEquals("Dogs", group.getName());
		assertEquals(TIME, group.getTimestamp());
		assertEquals(7, group.getPops().size());
		// There are seven pops but the test expects the featured list to stop at six.
		assertEquals(6, group.getFeatured().size());

		Pop first = group.getPops().get(0);
		assertEquals(3, first.getGroupId());
		assertEquals("http://m/f1.pop", first.getFileName());
		assertEquals("http://m/s.png", first.getImageSmallURL());
		assertEquals("http://m/l.png", first.getImageLargeURL());
		assertTrue(first.isLoop());
		assertEquals(2, first.getLock());
		assertTrue(first.isPopular());
		assertEquals("http://m/b", first.getFeatured().getBackgroundURL());
		assertEquals("http://m/t", first.getFeatured().getThumbURL());

		Pop last = group.getPops().get(6);
		// Missing keys give group id -1, no loop and a null card URL, while the featured object
		// itself is still present.
		assertEquals(-1, last.getGroupId());
		assertFalse(last.isLoop());
		assertEquals(null, last.getFeatured().getCardURL());
	}

	@Test
	public void packsSurviveJsonAndParcelRoundTrips() throws Exception {
		PopGroup group = serverGroup();

		PopGroup fromJson = new PopGroup(new JSONObject(group.toJSON().toString()));
		assertEquals(6, fromJson.getFeatured().size());
		// The JSON form keeps the featured pops but not the pop list, so the group read back is
		// empty yet has six featured, each serialising like the original.
		assertTrue(fromJson.isEmpty());
		Pop pop = fromJson.getFeatured().get(0);
		assertEquals(group.getPops().get(0).toJSON().toString(), pop.toJSON().toString());

		// The Parcel form carries both lists, including the featured URLs.
		PopGroup fromParcel = throughParcel(group, PopGroup.CREATOR);
		assertEquals("Dogs", fromParcel.getName());
		assertEquals(7, fromParcel.getPops().size());
		assertEquals(6, fromParcel.getFeatured().size());
		Pop parcelled = fromParcel.getPops().get(0);
		assertEquals(group.getPops().get(0).toJSON().toString(), parcelled.toJSON().toString());
		assertEquals("http://m/c", parcelled.getFeatured().getCardURL());
	}

	@Test
	public void messagesFromJsonTextAndThroughParcelKeepTheirData() throws Exception {
		// data is a JSON string inside the JSON; getData returns it as its own JSON text.
		PopMessage message = new PopMessage("{\"type\":2,\"sender\":\"Amy\",\"sender_id\":9,\"text\":\"hi\","
				+ "\"time\":5,\"read\":true,\"popout\":false,\"data\":\"{\\\"n\\\":1}\"}");
		assertEquals(2, message.getType());
		assertEquals("Amy", message.getSenderName());
		assertTrue(message.isRead());
		assertEquals("{\"n\":1}", message.getData().toString());
		assertEquals(message.toString(), new PopMessage(message.toString()).toString());

		message.setData(new SmsData("{\"thread\":4}"));
		message.setPopId(12);
		message.markAsPopOut();
		// The parcel keeps the payload's class, the pop id, the pop-out flag set after parsing,
		// and the sender id.
		PopMessage fromParcel = throughParcel(message, PopMessage.CREATOR);
		assertEquals(SmsData.class, fromParcel.getData().getClass());
		assertEquals("{\"thread\":4}", fromParcel.getData().toString());
		assertEquals(12, fromParcel.getPopId());
		assertTrue(fromParcel.isPopOut());
		assertEquals(9, fromParcel.getSenderId());
	}
}
