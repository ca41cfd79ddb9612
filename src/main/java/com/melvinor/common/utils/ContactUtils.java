package com.melvinor.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.melvinor.common.Logger;
import com.melvinor.common.contacts.ContactDetails;

/**
 * Look-ups in the device's contacts.
 */
public class ContactUtils {

	/**
	 * @return the contact that has this phone number, or null when there is none or the number is
	 *         empty
	 */
	public static ContactDetails findContactByPhoneNumber(Context context, String phoneNumber) {
		ContactDetails retVal = null;
		if (TextUtils.isEmpty(phoneNumber)) {
			return null;
		}
		try {
			// Uri.encode escapes characters such as '+' or '#', so the number stays one path
			// segment of the lookup URI.
			Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
			// This projection's order fixes the column indexes 0, 1 and 2 read below.
			Cursor c = context.getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup._ID,
					ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.PHOTO_ID }, null, null, null);
			if (c != null) {
				// Only the first match is used when several contacts share the number.
				if (c.moveToFirst()) {
					retVal = new ContactDetails();
					retVal.setContactId(c.getLong(0));
					retVal.setName(c.getString(1));
					retVal.setPhotoId(c.getLong(2));
				}
				c.close();
			}
		} catch (Exception e) {
			// Any failure, a SecurityException included, is logged and the result stays null.
			Logger.l(e);
		}
		return retVal;
	}
}
