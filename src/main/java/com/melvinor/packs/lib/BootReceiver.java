package com.melvinor.packs.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvinor.common.utils.AppsUtils;

public class BootReceiver
		extends
			BroadcastReceiver
{

	@Override
	public void onReceive( Context context , Intent intent )
	{
		// On boot reschedules the next alarm.
		// No alarm will be scheduled if pops installed.
		if ( !AppsUtils.isAppExists( context , "com.melvinor.app" ) )
		{
			// Alarms set with AlarmManager do not survive a reboot, so the chain is restarted
			// here.
			AlarmReceiver.startNextAlarm( context );
		}
	}
}
