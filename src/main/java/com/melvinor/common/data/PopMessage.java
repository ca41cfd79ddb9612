/*
 * Holds one message: type, sender name and id, text, time, pop id, read and pop-out flags, and a
 * PopMessageData payload. It converts to and from JSON, with toString yielding the JSON text, and
 * to and from a Parcel. The Parcel keeps the payload's runtime class, while JSON rebuilds only the
 * base payload class.
 */
package com.melvinor.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvinor.common.Logger;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public class PopMessage implements Parcelable {

	/**
	 * Defaults are an empty name and text, sender id -1 and an empty payload. Time, pop id and
	 * both flags stay zero or false.
	 */
	public PopMessage(int type) {
		mType = type;
		mSenderName = "";
		mSenderId = -1;
		mText = "";
		mData = new PopMessageData();
	}
	
	/**
	 * Invalid or incomplete JSON throws. The pop id is not part of the JSON, so it stays 0.
	 */
	public PopMessage(String json) throws Exception {
		this(-1);
		setFromJSON(new JSONObject(json));
	}
	
	@Override
	public String toString() {
		return toJSON().toString();
	}

	public int getType() {
		return mType;
	}

	public String getSenderName() {
		return mSenderName;
	}

	public long getSenderId() {
		return mSenderId;
	}

	public String getText() {
		return mText;
	}
	
	public long getTime() {
		return mTime;
	}

	public int getPopId() {
		return mPopId;
	}
	
	public boolean isRead() {
		return mRead;
	}

	public boolean isPopOut() {
		return mPopOut;
	}
	
	public PopMessageData getData() {
		return mData;
	}

	public void setSenderName(String senderName) {
		mSenderName = senderName;
	}

	public void setSenderId(long userId) {
		mSenderId = userId;
	}

	public void setText(String text) {
		mText = text;
	}
	
	public void setTime(long time) {
		mTime = time;
	}
	
	public void setPopId(int popId) {
		mPopId = popId;
	}

	public void markAsRead() {
		mRead = true;
	}

	public void markAsPopOut() {
		mPopOut = true;
	}
	
	public void setData(PopMessageData data) {
		mData = data;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	private PopMessage(Parcel in) {
		mType = in.readInt();
		mSenderName = in.readString();
		mSenderId = in.readLong();
		mText = in.readString();
		mTime = in.readLong();
		mPopId = in.readInt();
		mRead = 1 == in.readInt();
		mPopOut = 1 == in.readInt();
		
		// The data subclass is rebuilt by name through its String constructor
		String className = in.readString();
		String jsonString = in.readString();
		// If the class cannot be loaded or lacks a public String constructor, the error is logged
		// and mData is left null.
		try {
			ClassLoader classLoader = getClass().getClassLoader();
			Class<?> cls = classLoader.loadClass(className);
			Constructor<?> constructor = cls.getConstructor(String.class);
			mData = (PopMessageData)constructor.newInstance(jsonString);
		} catch (Exception e) {
			Logger.l(e);
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mType);
		dest.writeString(mSenderName);
		dest.writeLong(mSenderId);
		dest.writeString(mText);
		dest.writeLong(mTime);
		dest.writeInt(mPopId);
		dest.writeInt((mRead ? 1 : 0));
		dest.writeInt((mPopOut ? 1 : 0));
		// The payload is stored as its class name plus its toString text, so each payload subclass
		// needs a public String constructor that accepts that text.
		dest.writeString(mData.getClass().getName());
		dest.writeString(mData.toString());
	}

	/**
	 * Every listed key is required. The payload always becomes a base PopMessageData whatever
	 * subclass was serialized, and the pop id is not read.
	 */
	private void setFromJSON(JSONObject jsonMessage) throws Exception {
		mType = jsonMessage.getInt("type");
		mSenderName = jsonMessage.getString("sender");
		mSenderId = jsonMessage.getLong("sender_id");
		mText = jsonMessage.getString("text");
		mTime = jsonMessage.getLong("time");
		mRead = jsonMessage.getBoolean("read");
		mPopOut = jsonMessage.getBoolean("popout");
		mData = new PopMessageData(jsonMessage.getString("data"));
	}
	
	/**
	 * The pop id is not written. Put failures are logged and the partial object is returned.
	 */
	private JSONObject toJSON() {
		JSONObject retVal = new JSONObject();
		try {
			retVal.put("type", mType);
			retVal.put("sender", mSenderName);
			retVal.put("sender_id", mSenderId);
			retVal.put("text", mText);
			retVal.put("time", mTime);
			retVal.put("read", mRead);
			retVal.put("popout", mPopOut);
			retVal.put("data", mData.toString());
		} catch (Exception e) {
			Logger.l(e);
		}
		return retVal;
	}
	
	private int mType;
	private String mSenderName;
	private long mSenderId;
	private String mText;
	private PopMessageData mData; 
	private long mTime;
	private int mPopId;
	private boolean mRead;
	private boolean mPopOut;
	
	public final static Parcelable.Creator<PopMessage> CREATOR = new Creator<PopMessage>() {
		@Override
		public PopMessage[] newArray(int size) {
			return new PopMessage[size];
		}

		@Override
		public PopMessage createFromParcel(Parcel in) {
			return new PopMessage(in);
		}
	};
}
