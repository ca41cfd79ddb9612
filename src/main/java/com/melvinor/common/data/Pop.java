/*
 * Holds one pop's metadata: ids, name, file and image locations, update time, loop and lock flags,
 * and optional featured artwork URLs. An instance can be built from a server schema object, which
 * prefixes the media server to each path, or from JSON, a copy, a Parcel or explicit values. It
 * can be written back to JSON or to a Parcel. Id thresholds classify a pop as custom or custom
 * pop-out, and the update time drives the Newable check.
 */
package com.melvinor.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvinor.common.Logger;
import com.melvinor.popscommon.schema.CommonFeatured;
import com.melvinor.popscommon.schema.CommonPop;

import org.json.JSONException;
import org.json.JSONObject;

public class Pop implements Parcelable, Newable {

	/**
	 * Ids from this value upward count as custom pop-out (see isCustomPopOut). Because this value
	 * is above CustomPop.BASE_CUSTOM_POP_ID, those pops also count as custom.
	 */
	public static final int CUSTOM_POP_OUT_BASE_ID = 2000000;
	public static final int CUSTOM_POP_OUT_GROUP_ID = 2000000;

	/**
	 * Artwork URLs used for featured display. Pop's constructors and parcel reader set all four
	 * fields directly, while code outside Pop can set every field except the card URL.
	 */
	public class FeaturedDetails {
		private String mBackgroundURL;
		private String mLogoURL;
		private String mCardURL;
		private String mThumbURL;

		public String getBackgroundURL() {
			return mBackgroundURL;
		}

		public String getCardURL() {
			return mCardURL;
		}

		public String getLogoURL() {
			return mLogoURL;
		}

		public String getThumbURL() {
			return mThumbURL;
		}
		
		public void setBackgroundURL(String backgroundURL) {
			mBackgroundURL = backgroundURL;
		}
		
		public void setLogoURL(String logoURL) {
			mLogoURL = logoURL;
		}
		
		public void setThumbURL(String thumbURL) {
			mThumbURL = thumbURL;
		}
	}

	/**
	 * Every constructor chains here, so mFeatured is never null, even when a pop has no featured
	 * data.
	 */
	public Pop() {
		mFeatured = new FeaturedDetails();
	}

	/**
	 * Each server path is prefixed with mediaServer by plain concatenation, so mediaServer must
	 * carry any needed trailing separator. A null group id becomes -1 and a null loop leaves mLoop
	 * false. The updated timestamp must be non-null, since its time is read without a check.
	 */
	public Pop(CommonPop serverPop, String mediaServer) {
		this();
		mId = serverPop.getId();
		mGroupId = serverPop.getGroup_id() == null ? -1 : serverPop.getGroup_id();
		mName = serverPop.getName();
		mFileName = mediaServer + serverPop.getFile_name();
		mImageSmallURL = mediaServer + serverPop.getImage_small();
		mImageLargeURL = mediaServer + serverPop.getImage_large();
		mTimestamp = serverPop.getUpdated_timestamp().getTime();
		if (serverPop.getLoop() != null) {
			mLoop = serverPop.getLoop();
		}
		mLock = serverPop.getLock();
		mIsPopular = serverPop.getIs_popular();
		
		CommonFeatured featured = serverPop.getFeatured();
		if (featured != null) {
			mFeatured.mBackgroundURL = mediaServer + serverPop.getFeatured().getBackground();
			mFeatured.mCardURL = mediaServer + serverPop.getFeatured().getCard();
			mFeatured.mLogoURL = mediaServer + serverPop.getFeatured().getLogo();
			mFeatured.mThumbURL = mediaServer + serverPop.getFeatured().getThumb();
		}
	}
	
	public Pop(int id, int groupId, String name, String fileName, String smallImage, String largeImage, boolean loop, int lock) {
		this();
		mId = id;
		mGroupId = groupId;
		mName = name;
		mFileName = fileName;
		mImageSmallURL = smallImage;
		mImageLargeURL = largeImage;
		mLoop = loop;
		mLock = lock;
	}

	/**
	 * Copies every field. The featured URLs go into this pop's own FeaturedDetails, so the copy
	 * shares no featured object with the source.
	 */
	public Pop(Pop pop) {
		this();
		mId = pop.mId;
		mGroupId = pop.mGroupId;
		mName = pop.mName;
		mFileName = pop.mFileName;
		mImageSmallURL = pop.mImageSmallURL;
		mImageLargeURL = pop.mImageLargeURL;

		mTimestamp = pop.mTimestamp;
		mLoop = pop.mLoop;
		mLock = pop.mLock;
		mIsPopular = pop.mIsPopular;

		mFeatured.mBackgroundURL = pop.mFeatured.mBackgroundURL;
		mFeatured.mCardURL = pop.mFeatured.mCardURL;
		mFeatured.mLogoURL = pop.mFeatured.mLogoURL;
		mFeatured.mThumbURL = pop.mFeatured.mThumbURL;
	}

	/**
	 * All ten top-level keys are required, and a missing or mistyped one throws JSONException. The
	 * featured key is optional, but when present all four of its keys are required.
	 */
	public Pop(JSONObject jsonPop) throws JSONException {
		this();
		mId = jsonPop.getInt("id");
		mGroupId = jsonPop.getInt("pack_id");
		mName = jsonPop.getString("name");
		mFileName = jsonPop.getString("file_name");
		mImageSmallURL = jsonPop.getString("image_small");
		mImageLargeURL = jsonPop.getString("image_large");
		mTimestamp = jsonPop.getLong("timestamp");
		mLoop = jsonPop.getBoolean("loop");
		mLock = jsonPop.getInt("lock");
		mIsPopular = jsonPop.getBoolean("is_popular");

		if (jsonPop.has("featured")) {
			JSONObject jsonFeatured = jsonPop.getJSONObject("featured");
			mFeatured.mBackgroundURL = jsonFeatured.getString("background");
			mFeatured.mCardURL = jsonFeatured.getString("card");
			mFeatured.mLogoURL = jsonFeatured.getString("logo");
			mFeatured.mThumbURL = jsonFeatured.getString("thumb");
		}
	}
	
	/**
	 * Featured URLs are not written, so a Pop rebuilt from this JSON has an empty FeaturedDetails.
	 * A put failure is logged and the partly filled object is still returned.
	 */
	public JSONObject toJSON() {
		JSONObject retVal = new JSONObject();
		try {
			retVal.put("id", mId);
			retVal.put("pack_id", mGroupId);
			retVal.put("name", mName);
			retVal.put("file_name", mFileName);
			retVal.put("image_small", mImageSmallURL);
			retVal.put("image_large", mImageLargeURL);
			retVal.put("timestamp", mTimestamp);
			retVal.put("loop", mLoop);
			retVal.put("lock", mLock);
			retVal.put("is_popular", mIsPopular);
		} catch (Exception e) {
			Logger.l(e);
		}
		return retVal;
	}


	public int getId() {
		return mId;
	}

	public int getGroupId() {
		return mGroupId;
	}

	public String getName() {
		return mName;
	}

	public String getFileName() {
		return mFileName;
	}

	public String getImageSmallURL() {
		return mImageSmallURL;
	}

	public String getImageLargeURL() {
		return mImageLargeURL;
	}

	public long getTimestamp() {
		return mTimestamp;
	}
	
	public FeaturedDetails getFeatured() {
		return mFeatured;
	}
	
	public boolean isLoop() {
		return mLoop;
	}
	
	public int getLock() {
		return mLock;
	}
	
	public boolean isPopular() {
		return mIsPopular;
	}
	
	public void setFileName(String filename) {
		mFileName = filename;
	}
	
	public void setSmallImageURL(String imageURL) {
		mImageSmallURL = imageURL;
	}
	
	/**
	 * The thresholds overlap: id 2000005 gives true for both this and isCustomPopOut, while
	 * 1000005 is custom only. DefaultPop's -999 is neither.
	 */
	public boolean isCustomPop() {
		return mId >= CustomPop.BASE_CUSTOM_POP_ID;
	}

	public boolean isCustomPopOut() {
		return mId >= CUSTOM_POP_OUT_BASE_ID;
	}

	@Override
	public boolean isNew() {
		// A pop counts as new for seven days (604800000 ms) after its timestamp. A future
		// timestamp gives a negative delta and counts as new, while an unset timestamp of 0 counts
		// as old.
		long current = System.currentTimeMillis();
		long delta = current - mTimestamp;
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
	 * Field order here must match Pop(Parcel) exactly; booleans travel as 1 or 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mId);
		dest.writeInt(mGroupId);
		dest.writeString(mName);
		dest.writeString(mFileName);
		dest.writeString(mImageSmallURL);
		dest.writeString(mImageLargeURL);
		dest.writeLong(mTimestamp);
		dest.writeInt((mLoop ? 1 : 0));
		dest.writeInt(mLock);
		dest.writeInt((mIsPopular ? 1 : 0));
		dest.writeString(mFeatured.mBackgroundURL);
		dest.writeString(mFeatured.mCardURL);
		dest.writeString(mFeatured.mLogoURL);
		dest.writeString(mFeatured.mThumbURL);
	}

	protected void setId(int id) {
		mId = id;
	}

	protected void setGroupId(int groupId) {
		mGroupId = groupId;
	}

	protected void setName(String name) {
		mName = name;
	}

	protected void setSmallImage(String smallImage) {
		mImageSmallURL = smallImage;
	}

	protected void setLargeImage(String largeImage) {
		mImageLargeURL = largeImage;
	}


	/**
	 * Stamps the current time, which makes isNew true for the next seven days.
	 */
	protected void setTimeStamp() {
		mTimestamp = System.currentTimeMillis();
	}

	protected void setLoop(boolean loop) {
		mLoop = loop;
	}

	protected void setLock(int lock) {
		mLock = lock;
	}

	/**
	 * Reads in the same order that writeToParcel writes. Any flag value other than 1 reads back as
	 * false.
	 */
	protected Pop(Parcel in) {
		this();
		mId = in.readInt();
		mGroupId = in.readInt();
		mName = in.readString();
		mFileName = in.readString();
		mImageSmallURL = in.readString();
		mImageLargeURL = in.readString();
		mTimestamp = in.readLong();
		mLoop = 1 == in.readInt();
		mLock = in.readInt();
		mIsPopular = 1 == in.readInt();
		mFeatured.mBackgroundURL = in.readString();
		mFeatured.mCardURL = in.readString();
		mFeatured.mLogoURL = in.readString();
		mFeatured.mThumbURL = in.readString();
	}

	private int mId;
	private int mGroupId;
	private String mName;
	private String mFileName;
	private String mImageSmallURL;
	private String mImageLargeURL;
	private long mTimestamp;
	private FeaturedDetails mFeatured;
	private boolean mLoop;
	private int mLock;
	private boolean mIsPopular;

	/**
	 * Always rebuilds a plain Pop, so a CustomPop or DefaultPop sent through a Parcel comes back
	 * as the base class with the same field values.
	 */
	public final static Parcelable.Creator<Pop> CREATOR = new Creator<Pop>() {
		@Override
		public Pop[] newArray(int size) {
			return new Pop[size];
		}

		@Override
		public Pop createFromParcel(Parcel in) {
			return new Pop(in);
		}
	};
}
