/*
 * Holds a pop group: id, name, update time, a featured subset of pops, the full pop list and an
 * optional download URL. A group is filled from a server schema object, JSON, a copy or a Parcel,
 * and each path builds its Pop instances through Pop's matching constructor. It can be written
 * back to JSON or to a Parcel. The Newable check uses the group's update time the same way Pop
 * does.
 */
package com.melvinor.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melvinor.common.Logger;
import com.melvinor.popscommon.schema.CommonPopGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopGroup implements Parcelable, Newable {
	public PopGroup() {
	}
	
	/**
	 * The first six server pops, or fewer if the group is smaller, become featured, and every pop
	 * also goes into mPops. Each list gets its own Pop objects, so editing an entry in one list
	 * leaves the other unchanged. A missing updated timestamp becomes -1.
	 */
	public PopGroup(CommonPopGroup serverPopGroup, String mediaServer) {
		this();
		mId = serverPopGroup.getId();
		mName = serverPopGroup.getName();
		mTimestamp = serverPopGroup.getUpdated_timestamp() == null ? -1L : serverPopGroup.getUpdated_timestamp().getTime();
		
		for (int i = 0; i < Math.min(6, serverPopGroup.getPops().size()); i++) {
			Pop pop = new Pop(serverPopGroup.getPops().get(i), mediaServer);
			mFeatured.add(pop);
		}
		
		for (int i = 0; i < serverPopGroup.getPops().size(); i++) {
			Pop pop = new Pop(serverPopGroup.getPops().get(i), mediaServer);
			mPops.add(pop);
		}
	}

	public PopGroup(int id, String name) {
		this();
		mId = id;
		mName = name;
	}

	/**
	 * Deep copy: every Pop goes through Pop's copy constructor, so the two groups share no Pop and
	 * no list.
	 */
	public PopGroup(PopGroup packGroup) {
		this();
		mId = packGroup.mId;
		mName = packGroup.mName;
		mTimestamp = packGroup.mTimestamp;

		for (int i = 0; i < packGroup.mFeatured.size(); i++) {
			Pop pop = new Pop(packGroup.mFeatured.get(i));
			mFeatured.add(pop);
		}

		for (int i = 0; i < packGroup.mPops.size(); i++) {
			Pop pop = new Pop(packGroup.mPops.get(i));
			mPops.add(pop);
		}
		
		mDownloadURL = packGroup.mDownloadURL;
	}

	/**
	 * id, name and timestamp are required, and download_url is optional. A failure while reading
	 * featured or pops is logged, and whatever entries were added before it are kept.
	 */
	public PopGroup(JSONObject jsonPackGroup) throws JSONException {
		this();
		mId = jsonPackGroup.getInt("id");
		mName = jsonPackGroup.getString("name");
		mTimestamp = jsonPackGroup.getLong("timestamp");
		
		if (jsonPackGroup.has("featured")) {
			try {
				readJSONPopArray(jsonPackGroup.getJSONArray("featured"), mFeatured);
			} catch (Exception e) {
				Logger.l(e);
			}
		}
		if (jsonPackGroup.has("pops")) {
			try {
				readJSONPopArray(jsonPackGroup.getJSONArray("pops"), mPops);
			} catch (Exception e) {
				Logger.l(e);
			}
		}
		
		if (jsonPackGroup.has("download_url")) {
			mDownloadURL = jsonPackGroup.getString("download_url");
		}
	}
	
	/**
	 * Only featured pops are written, not mPops, so a group rebuilt from this JSON has an empty
	 * pop list and isEmpty returns true. An empty featured list or an empty download URL is left
	 * out.
	 */
	public JSONObject toJSON() {
		JSONObject retVal = new JSONObject();
		try {
			retVal.put("id", mId);
			retVal.put("name", mName);
			retVal.put("timestamp", mTimestamp);
			if (!mFeatured.isEmpty()) {
				JSONArray jsonArray = createJSONPopArray(mFeatured);
				retVal.put("featured", jsonArray);
			}
			if (!TextUtils.isEmpty(mDownloadURL)) {
				retVal.put("download_url", mDownloadURL);
			}
		} catch (Exception e) {
			Logger.l(e);
		}
		
		return retVal;
	}

	public int getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public long getTimestamp() {
		return mTimestamp;
	}

	public ArrayList<Pop> getFeatured() {
		return mFeatured;
	}

	public ArrayList<Pop> getPops() {
		return mPops;
	}
	
	public boolean isEmpty() {
		return mPops.isEmpty();
	}

	public String getDownloadURL() {
		return mDownloadURL;
	}

	
	/**
	 * Stores the caller's list itself, so later changes to that list show through getPops.
	 */
	public void setPops(ArrayList<Pop> pops) {
		mPops = pops;
	}

	
	public void setFeatured(ArrayList<Pop> pops) {
		mFeatured = pops;
	}
	
	public void setDownloadURL(String downloadURL) {
		mDownloadURL = downloadURL;
	}
	
	
	@Override
	public boolean isNew() {
		long current = System.currentTimeMillis();
		long delta = current - mTimestamp;
		// With the -1 default for a missing server timestamp, the delta is far over seven days, so
		// such a group is not new.
		if (delta < (1000L * 60L * 60L * 24L * 7L)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The download URL is not written, so a group read back from a Parcel has a null download URL.
	 * A count precedes each list so PopGroup(Parcel) knows how many entries to read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mId);
		dest.writeString(mName);
		dest.writeLong(mTimestamp);
		dest.writeInt(mFeatured.size());
		for (int i = 0; i < mFeatured.size(); i++) {
			dest.writeParcelable(mFeatured.get(i), flags);
		}
		dest.writeInt(mPops.size());
		for (int i = 0; i < mPops.size(); i++) {
			dest.writeParcelable(mPops.get(i), flags);
		}
	}


	private PopGroup(Parcel in) {
		this();
		mId = in.readInt();
		mName = in.readString();
		mTimestamp = in.readLong();
		
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			Pop pop = in.readParcelable(Pop.class.getClassLoader());
			mFeatured.add(pop);
		}
		size = in.readInt();
		for (int i = 0; i < size; i++) {
			Pop pop = in.readParcelable(Pop.class.getClassLoader());
			mPops.add(pop);
		}
	}

	/**
	 * A pop whose fields fail to parse is logged and skipped. A non-object element throws out of
	 * the loop, and the pops added before it stay in the list.
	 */
	private void readJSONPopArray(JSONArray jsonArray, ArrayList<Pop> popArray) throws JSONException {
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonPop = jsonArray.getJSONObject(i);
			Pop pop = null;
			try {
				pop = new Pop(jsonPop);
			} catch (Exception e) {
				Logger.l(e);
			}
			if (pop != null)
				popArray.add(pop);
		}
	}
	
	private JSONArray createJSONPopArray(ArrayList<Pop> popArray) throws JSONException {
		JSONArray retVal = new JSONArray();
		for (int i = 0; i < popArray.size(); i++) {
			Pop pop = popArray.get(i);
			retVal.put(pop.toJSON());
		}
		return retVal;
	}

	private int mId;
	private String mName;
	private long mTimestamp;
	private ArrayList<Pop> mFeatured = new ArrayList<Pop>();
	private ArrayList<Pop> mPops = new ArrayList<Pop>();
	private String mDownloadURL;

	public final static Parcelable.Creator<PopGroup> CREATOR = new Creator<PopGroup>() {
		@Override
		public PopGroup[] newArray(int size) {
			return new PopGroup[size];
		}

		@Override
		public PopGroup createFromParcel(Parcel in) {
			return new PopGroup(in);
		}
	};
}
