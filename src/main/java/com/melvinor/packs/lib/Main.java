/*
 * Launch screen that forwards to the companion app when a recent enough version is installed, and
 * otherwise shows a dialog pointing to its store page. onCreate seeds the reminder stamp and arms
 * AlarmReceiver's chain. onResume tries the launch on every resume and finishes on success. On
 * failure it builds the dialog once and keeps it in mDialog until onPause dismisses it.
 */
package com.melvinor.packs.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.melvinor.common.Logger;
import com.melvinor.common.packs.Intents;
import com.melvinor.common.utils.AppsUtils;
import com.melvinor.common.utils.VersionUtils;

/***
 * 
 * This activity is a startup activity.<br>
 * It main job is to launch Pops or Pops market page. <br>
 * 
 */
public class Main
		extends
			Activity
{

	/**
	 * Holds the currently shown dialog; null means a later onResume will build a new one.
	 */
	private Dialog	mDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		requestWindowFeature( Window.FEATURE_NO_TITLE );

		setContentView( R.layout.main );

		SharedPreferences p = getSharedPreferences( getPackageName() , 0 );

		// Register the first execution (main and receiver's) for alarm solution.
		if ( 0 == p.getLong( "last_notify_time" , 0 ) )
		{
			p.edit().putLong( "last_notify_time" , System.currentTimeMillis() ).commit();
		}
		AlarmReceiver.startNextAlarm( this );
	}

	@Override
	public void onResume()
	{
		super.onResume();

		boolean needToUpdate = false;
		boolean started = false;

		if ( AppsUtils.isAppExists( this , "com.melvinor.app" ) )
		{
			int version = VersionUtils.getVersionCode( this , "com.melvinor.app" );

			// Installed versions below 132 get the update wording and are not launched.
			needToUpdate = ( version < 132 );

			if ( !needToUpdate )
			{
				// start Pops app.
				try
				{
					Intent intent = new Intent( Intent.ACTION_MAIN );
					intent.addCategory( Intent.CATEGORY_LAUNCHER );

					// Set the package name
					intent.setClassName( "com.melvinor.app" , "com.melvinor.ui.Main" );

					// Check for pack in apk
					addIntentPackParams( intent );

					startActivity( intent );

					// Only set after startActivity returns, so a thrown launch error falls through
					// to the dialog instead of finishing.
					started = true;
				}
				catch ( Exception e )
				{
					Logger.l( e );
				}
			}
		}

		if ( started )
		{
			finish();
		}
		else
		{
			// Keeps repeated resumes from stacking dialogs while one is already up.
			if ( null == mDialog )
			{
				AlertDialog.Builder b = new AlertDialog.Builder( this );

				b.setTitle( ( needToUpdate ) ? R.string.title_update : R.string.title );
				b.setIcon( R.drawable.icon );

				String appName = getString( R.string.app_name );
				String message = getString( R.string.message );

				if ( needToUpdate )
				{
					message = getString( R.string.update_message );
				}

				message = message.replace( "[app_name]" , appName );

				b.setMessage( message );

				b.setOnCancelListener( new DialogInterface.OnCancelListener()
				{

					@Override
					public void onCancel( DialogInterface arg0 )
					{
						Main.this.finish();

					}
				} );

				b.setPositiveButton( R.string.ok , new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick( DialogInterface arg0 , int which )
					{
						// Go to market. If was terminated while press Ok, isn't
						// mind.
						try
						{
							// A failure to open the store is ignored and the activity still
							// finishes, so the dialog never leaves the user stuck here.
							Intent intent = new Intent( Intent.ACTION_VIEW );
							intent.setData( Uri.parse( "market://details?id=com.melvinor.app" ) );
							startActivity( intent );
						}
						catch ( Exception e )
						{
						}

						Main.this.finish();
					}
				} );

				mDialog = b.show();
			}
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();

		if ( null != mDialog )
		{
			// Dismissed on pause so the dialog window does not outlive the visible activity, and
			// cleared so the next resume shows a fresh one.
			mDialog.dismiss();
			mDialog = null;
		}
	}

	private void addIntentPackParams( Intent intent )
	{
		try
		{
			String[] files = getAssets().list( "" );
			int packId = 0;

			// Stops at the first non-zero id; a negative id also ends the scan but adds no extras.
			for ( int i = 0 ; 0 == packId && i < files.length ; ++i )
			{
				if ( files[i].endsWith( ".json" ) )
				{
					// Treats "^" and "~" as the same separator; for example, "p^Cats~7~v.json"
					// splits into p, Cats, 7 and v.json, giving pack id 7 and name Cats.
					String[] decoded = files[i].replace( "^" , "~" ).split( "~" );
					// A name with fewer than three parts or a non-numeric third part throws, and
					// the catch below abandons the whole scan.
					packId = Integer.parseInt( decoded[2] );

					if ( 0 < packId )
					{
						// Found a pack in apk.
						intent.putExtra( Intents.EXTRA_START_PACK , packId );
						intent.putExtra( Intents.EXTRA_START_PACK_NAME , decoded[1] );
					}
				}
			}
		}
		catch ( Exception ex )
		{
			Logger.l( ex );
		}
	}
}
