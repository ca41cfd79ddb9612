package com.melvinor.common;

import android.app.PendingIntent;
import android.os.Bundle;

import com.facebook.android.Facebook;
import com.melvinor.common.contacts.ContactsManager;
import com.melvinor.common.data.Pop;
import com.melvinor.common.data.PopMessage;
import com.melvinor.common.data.PopsLockManager;
import com.melvinor.common.services.ServiceManager;

import java.util.ArrayList;

/**
 * POPs Apps need to implement this interface so the common modules will be able to do their job
 *
 */
public interface AppInterface {
    
    /**
     * Shared-object keys for putObject, getObject and clearObject; a listener set through
     * setObjectChangeListener is registered per key.
     */
    public static final String OBJ_AUTH_MESSAGE_DELETE_ID = "auth_message_delete_id";
    public static final String OBJ_AUTH_SMS_VERIFIED = "auth-sms-verified";
    public static final String OBJ_IGNORE_SERVICE_STATS = "ignore_service_stats";
    /**
     * Add a new pop to the pops-collection.  
     * @param pop
     * @return id of the added pop
     */
    public long addToMyPops(Pop pop);
    
    public void removeFromMyPops(int popId);
    
    public boolean isMyPop(int popId);

    public boolean isPopOutMessage(long messageId);
    
    public ContactsManager getContactsManager();
    
    public ArrayList<Pop> getMyPops();
    
    public Pop getMyPop(int popId);
    
    public ServiceManager getServiceManager();
    
    public PopsLockManager getPopsLockManager();
    
    public Configuration getConfiguration();

    public ImageCacher createImageCacher();
    
    public PopMessageLog getPopMessageLog();

    public long getContactId(PopMessage message);
    
    public int getPartnerId();
    
    /**
     * Simple shared objects publisher.
     * @param key the object key
     * @param value the object value
     */
    public void putObject(String key, Object value);
    
    public Object getObject(String key);
    
    public void clearObject(String key);
    
    public void setObjectChangeListener(String key, OnObjectValueChangedListener listener);
 
    public void onSetupDone();

    public void updateInstalledPartnerId(int partnerId);
    
    public void handleNewPopOut(Bundle popParams);
    
    public void addMessage(PopMessage message);
    
    public String getStr(int strId);
    
    public void notifyOnPauseMode(boolean isPaused);
    
    public void notifyOnNewPack(String partnerName, String packTitle, String packUrl, String downloadUrl);

    public int getUnseenPopOutMessageCount();

    public void notifyUnseenPopOut(PopMessage message);
    
    public void markMessageAsSeen(long messageId, boolean seen);
    
    public PendingIntent buildAlarmOperation(int requestCode);

    public void returnFromAccActivationToCaller(int resultCode);

    public void notifyOnAuthResult(boolean success);

    public long getLastSMSReceiverTime();
    
    public Facebook getFacebook();

    public boolean hasCollidingApps();

    public PreviewCache getPreviewCache();

    public void uploadPopOut(PopMessage msg, Pop pop, String imagePath);
    
    /**
     * Request codes for buildAlarmOperation; each alarm needs a distinct code so its pending
     * intent is not confused with another alarm's.
     */
    public static final int ALARM_CODE_FACEBOOK = 0;
    public static final int ALARM_CODE_TWITTER = 1;
    public static final int ALARM_CODE_CHECK_FOR_PACK_UPDATE = 2;
 
    /**
     * Callback registered per key through setObjectChangeListener and invoked with the key and its
     * new value.
     */
    public interface OnObjectValueChangedListener {
        /**
         * Called when a shared object value changed.  
         * 
         * @param key identifies which shared object value that have changed
         * @param value to change to.
         * 
         */
        public void onObjectValueChanged(String key, Object value);
    }
}
