package com.melvinor.common.services;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.melvinor.common.data.PopMessage;
import com.melvinor.popscommon.schema.CommonServiceItem;

import java.util.List;

/**
 * A message service the app can enable, query and use to open, reply to or mark messages.
 */
public interface PopService {
	void start(Context context);

	void stop();

	boolean isEnabled();

	/**
	 * Whether the service has been activated.
	 * 
	 * @return true if the service is initialized
	 */
	boolean isInitialized();
	
	/**
	 * Save service settings
	 * 
	 * @param context
	 */
	void save(Context context);

	Intent getOpenMessageIntent(Context context, PopMessage msg);

	List<CommonServiceItem> getCommonServiceItems();

	String getName();

	String getAccount();

	String getFriendlyName();
	
	/**
	 * @return index of service account
	 */
	int getIndex();

	String[] getPackagesNames();

	/**
	 * The return value is whether the image was updated; the exact meaning is up to each
	 * implementation.
	 */
	boolean updateContactImage(Context context, PopMessage msg, ImageView view);

	void markAsRead(PopMessage msg);

	/**
	 * The uri names the reply target as each service defines it.
	 */
	void reply(PopMessage msg, String uri, String replyText);
}
