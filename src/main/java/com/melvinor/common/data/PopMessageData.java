package com.melvinor.common.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON payload of a PopMessage. A subclass needs a public String constructor, through which
 * PopMessage rebuilds it from a Parcel.
 */
public class PopMessageData {

	private JSONObject mJson;

	public PopMessageData() {
		mJson = new JSONObject();
	}

	/**
	 * Throws JSONException when the text is not a JSON object; PopMessage rebuilds subclasses
	 * through this signature.
	 */
	public PopMessageData(String json) throws JSONException {
		mJson = new JSONObject(json);
	}

	/**
	 * @return the JSON text
	 */
	@Override
	public String toString() {
		return mJson.toString();
	}
}
