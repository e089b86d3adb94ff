// Stand-in for Google Play's downloader library: starts the download service and connects a client
// to it. The licence server behind the service refuses every check, so a check is always required.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderClientMarshaller
{
	public static final int NO_DOWNLOAD_REQUIRED = 0;
	public static final int LVL_CHECK_REQUIRED = 1;
	public static final int DOWNLOAD_REQUIRED = 2;

	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 10;
	public static final int MSG_ONDOWNLOADPROGRESS = 11;

	public static final String PARAM_OVERALL_TOTAL = "overallTotal";
	public static final String PARAM_OVERALL_PROGRESS = "overallProgress";
	public static final String PARAM_TIME_REMAINING = "timeRemaining";
	public static final String PARAM_CURRENT_SPEED = "currentSpeed";

	/** Starts the service, which makes the licence check that has not passed yet. */
	public static int startDownloadServiceIfRequired( Context context, PendingIntent notificationClient, Class<?> serviceClass )
			throws NameNotFoundException
	{
		Intent intent = new Intent( context, serviceClass );
		intent.putExtra( DownloaderService.EXTRA_PENDING_INTENT, notificationClient );
		context.startService( intent );
		// This stub always returns LVL_CHECK_REQUIRED and starts the service, even when the files
		// are present. The library returns NO_DOWNLOAD_REQUIRED and starts nothing when its
		// records show the download complete.
		return LVL_CHECK_REQUIRED;
	}

	/** For an alarm: its intent carries the PendingIntent back to the application. */
	public static int startDownloadServiceIfRequired( Context context, Intent notificationClient, Class<?> serviceClass )
			throws NameNotFoundException
	{
		PendingIntent pendingIntent = notificationClient.getParcelableExtra( DownloaderService.EXTRA_PENDING_INTENT );
		return startDownloadServiceIfRequired( context, pendingIntent, serviceClass );
	}

	public static IStub CreateStub( final IDownloaderClient client, final Class<?> downloaderService )
	{
		final Messenger messenger = new Messenger( new Handler( Looper.getMainLooper() )
		{
			@Override
			public void handleMessage( Message msg )
			{
				if (msg.what == MSG_ONDOWNLOADSTATE_CHANGED)
				{
					client.onDownloadStateChanged( msg.arg1 );
				}
				else if (msg.what == MSG_ONDOWNLOADPROGRESS)
				{
					Bundle data = msg.getData();
					client.onDownloadProgress( new DownloadProgressInfo( data.getLong( PARAM_OVERALL_TOTAL ),
							data.getLong( PARAM_OVERALL_PROGRESS ), data.getLong( PARAM_TIME_REMAINING ),
							data.getFloat( PARAM_CURRENT_SPEED ) ) );
				}
			}
		} );
		final ServiceConnection connection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected( ComponentName name, IBinder service )
			{
				client.onServiceConnected( new Messenger( service ) );
			}

			@Override
			public void onServiceDisconnected( ComponentName name )
			{
			}
		};
		return new IStub()
		{
			private boolean mBound;

			@Override
			public Messenger getMessenger()
			{
				return messenger;
			}

			@Override
			public void connect( Context c )
			{
				mBound = c.bindService( new Intent( c, downloaderService ), connection, Context.BIND_AUTO_CREATE );
			}

			@Override
			public void disconnect( Context c )
			{
				if (mBound)
				{
					c.unbindService( connection );
					mBound = false;
				}
			}
		};
	}
}
