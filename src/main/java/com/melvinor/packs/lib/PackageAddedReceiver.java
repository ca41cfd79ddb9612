/*
 * Reacts to package-added broadcasts and, when the added package is the companion app, runs
 * PackInstaller with this package's name. Any failure, including a broadcast with no data string,
 * is caught and logged.
 */
package com.melvinor.packs.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvinor.common.Logger;
import com.melvinor.common.packs.PackInstaller;

public class PackageAddedReceiver
		extends
			BroadcastReceiver
{

	@Override
	public void onReceive( Context context , Intent intent )
	{
		try
		{
			String data = intent.getDataString().replace( "package:" , "" );

			if ( data.equals( "com.melvinor.app" ) )
			{
				PackInstaller installer = new PackInstaller( context , context.getPackageName() );

				installer.install( true );
			}
		}
		catch ( Exception ex )
		{
			Logger.l( ex );
		}
	}
}
