/*
 * An Application that, when created, gives itself to Pref as the context and builds one
 * Configuration, then answers every AppInterface call with fixed values. Only getConfiguration and
 * getPartnerId return data; each other method returns zero, false or null, or does nothing, so a
 * caller reaching any other manager, cache or stored object gets nothing back.
 */
package com.melvinor.common.stats;

import android.app.Application;
import android.app.PendingIntent;
import android.os.Bundle;

import com.facebook.android.Facebook;
import com.melvinor.common.AppInterface;
import com.melvinor.common.Configuration;
import com.melvinor.common.ImageCacher;
import com.melvinor.common.PopMessageLog;
import com.melvinor.common.Pref;
import com.melvinor.common.PreviewCache;
import com.melvinor.common.contacts.ContactsManager;
import com.melvinor.common.data.Pop;
import com.melvinor.common.data.PopMessage;
import com.melvinor.common.data.PopsLockManager;
import com.melvinor.common.services.ServiceManager;

import java.util.ArrayList;

/**
 * The main app's part as GoogleStatsProvider sees it: an Application that implements AppInterface
 * with partner 7 and a Configuration; nothing else is used.
 */
public class StatsApp extends Application implements AppInterface {

	/**
	 * Null until onCreate runs, so getConfiguration returns null if it is called before the
	 * application is created.
	 */
	private Configuration mConfiguration;

	@Override
	public void onCreate() {
		super.onCreate();
		// Pref receives this application before the Configuration is constructed, so Pref already
		// has a context during that construction.
		Pref.setContext(this);
		mConfiguration = new Configuration(this);
	}

	public Configuration getConfiguration() { return mConfiguration; }
	/**
	 * Fixed at 7. updateInstalledPartnerId ignores its argument, so this value never changes.
	 */
	public int getPartnerId() { return 7; }

	/**
	 * No list of pops is kept: adding returns 0, removing does nothing, isMyPop is false for every
	 * id, and the lookups below return null.
	 */
	public long addToMyPops(Pop pop) { return 0; }
	public void removeFromMyPops(int popId) { }
	public boolean isMyPop(int popId) { return false; }
	public boolean isPopOutMessage(long messageId) { return false; }
	public ContactsManager getContactsManager() { return null; }
	public ArrayList<Pop> getMyPops() { return null; }
	public Pop getMyPop(int popId) { return null; }
	public ServiceManager getServiceManager() { return null; }
	public PopsLockManager getPopsLockManager() { return null; }
	public ImageCacher createImageCacher() { return null; }
	public PopMessageLog getPopMessageLog() { return null; }
	public long getContactId(PopMessage message) { return 0; }
	/**
	 * Nothing is stored, so getObject returns null for any key even right after putObject, and a
	 * listener set here is never called.
	 */
	public void putObject(String key, Object value) { }
	public Object getObject(String key) { return null; }
	public void clearObject(String key) { }
	public void setObjectChangeListener(String key, OnObjectValueChangedListener listener) { }
	public void onSetupDone() { }
	public void updateInstalledPartnerId(int partnerId) { }
	public void handleNewPopOut(Bundle popParams) { }
	public void addMessage(PopMessage message) { }
	public String getStr(int strId) { return null; }
	public void notifyOnPauseMode(boolean isPaused) { }
	public void notifyOnNewPack(String partnerName, String packTitle, String packUrl, String downloadUrl) { }
	/**
	 * The counters and timestamps here are all zero, so callers see no unseen messages and no SMS
	 * receive time.
	 */
	public int getUnseenPopOutMessageCount() { return 0; }
	public void notifyUnseenPopOut(PopMessage message) { }
	public void markMessageAsSeen(long messageId, boolean seen) { }
	public PendingIntent buildAlarmOperation(int requestCode) { return null; }
	public void returnFromAccActivationToCaller(int resultCode) { }
	public void notifyOnAuthResult(boolean success) { }
	public long getLastSMSReceiverTime() { return 0; }
	public Facebook getFacebook() { return null; }
	public boolean hasCollidingApps() { return false; }
	public PreviewCache getPreviewCache() { return null; }
	public void uploadPopOut(PopMessage msg, Pop pop, String imagePath) { }
}
