/*
 * Reminds the user, every few days, to install the companion app while it is absent, using a chain
 * of one-shot alarms. onReceive stamps "last_notify_time" in the package's shared preferences,
 * re-arms the chain through startNextAlarm, and then posts a notification that opens the app's
 * store page. startNextAlarm reads that stamp and the install time to decide whether another alarm
 * still fits, so the stamp must be written before it is called. The chain ends once the companion
 * app exists or the install window has run out.
 */
package com.melvinor.packs.lib;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

import com.melvinor.common.utils.AppsUtils;

/***
 * 
 * This will get the alarm and notify user. <br>
 * It only notifies while Pops is not installed. <br>
 * 
 */
public class AlarmReceiver
		extends
			BroadcastReceiver
{

	/**
	 * Gap between notifications; the next alarm is always this far past the stored stamp.
	 */
	public static final long ALARM_INTERVAL	= DateUtils.DAY_IN_MILLIS * 3;

	@Override
	public void onReceive( Context context , Intent alarmIntent )
	{

		// Returning here also skips startNextAlarm, so no further alarm is scheduled and the chain
		// ends.
		if ( AppsUtils.isAppExists( context , "com.melvinor.app" ) )
		{
			return;
		}

		SharedPreferences p = context.getSharedPreferences( context.getPackageName() , 0 );
		// Stamped before startNextAlarm so the next alarm is measured from now, not from the
		// previous alarm.
		p.edit().putLong( "last_notify_time" , System.currentTimeMillis() ).commit();

		startNextAlarm( context );

		// Prepare notification
		Notification notification = new Notification( R.drawable.ic_notify_pops , context.getString( R.string.notification_title ) , System.currentTimeMillis() );

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// Prepare click dest
		Intent intent = new Intent( Intent.ACTION_VIEW );
		intent.setData( Uri.parse( "market://details?id=com.melvinor.app" ) );
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

		PendingIntent pendingIntent = PendingIntent.getActivity( context , 0 , intent , PendingIntent.FLAG_UPDATE_CURRENT );

		// Prepare text
		String appName = context.getString( R.string.app_name );
		// The message resource carries an "[app_name]" placeholder that is replaced with this
		// app's label.
		String text = context.getString( R.string.notification_message ).replace( "[app_name]" , appName );

		notification = Notification.Builder.recoverBuilder( context , notification ).setContentTitle( context.getString( R.string.notification_title ) ).setContentText( text ).setContentIntent( pendingIntent ).build();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );

		// A fixed id of 0 means each reminder replaces the previous one instead of stacking.
		notificationManager.notify( 0 , notification );
	}

	/**
	 * Can be called repeatedly from any entry point, because the identical PendingIntent makes
	 * each call replace the pending alarm rather than add one.
	 */
	public static void startNextAlarm( Context context )
	{
		long installTime = AppsUtils.getPackageInstallTime( context , context.getPackageName() );

		SharedPreferences p = context.getSharedPreferences( context.getPackageName() , 0 );

		// Next alarm on 3 days later.
		long lastNotifyTime = p.getLong( "last_notify_time" , System.currentTimeMillis() );
		long nextAlarm = lastNotifyTime + ALARM_INTERVAL;
		// Cutoff eight days after install; for example, an install and first run on day 0 gives an
		// alarm on day 3, then day 6, and the next candidate, day 9, is not before day 8, so
		// nothing more is scheduled.
		long longNotify = installTime + DateUtils.DAY_IN_MILLIS * 8;

		// Schedule alarms only until 8 days after the app was installed.
		if ( nextAlarm < longNotify )
		{
			// Request code 1 with FLAG_UPDATE_CURRENT keeps a single alarm identity for this
			// receiver.
			PendingIntent pendingIntent = PendingIntent.getBroadcast( context , 1 , new Intent( context , AlarmReceiver.class ) , PendingIntent.FLAG_UPDATE_CURRENT );

			AlarmManager alarmManager = (AlarmManager) context.getSystemService( Context.ALARM_SERVICE );

			// Schedule the next one.
			alarmManager.set( AlarmManager.RTC_WAKEUP , nextAlarm , pendingIntent );
		}
	}
}
