// Stand-in for Google Play's downloader library: the download service. It makes the licence check
// before any download, and the licence server behind this stand-in refuses every check, so no
// download ever starts: the service reports STATE_FAILED_UNLICENSED to its client.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.IDownloaderClient;

import java.util.Arrays;

public abstract class DownloaderService extends Service
{
	public static final String EXTRA_PENDING_INTENT = "EPI";

	private static final String TAG = "DownloaderService";

	private int mState;
	private int mFlags;
	private Messenger mClient;

	private final Messenger mServiceMessenger = new Messenger( new Handler( Looper.getMainLooper() )
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch (msg.what)
			{
				case DownloaderServiceMarshaller.MSG_REQUEST_CLIENT_UPDATE:
					mClient = msg.replyTo;
					if (mState != 0)
					{
						setState( mState );
					}
					break;
				case DownloaderServiceMarshaller.MSG_REQUEST_PAUSE_DOWNLOAD:
					setState( IDownloaderClient.STATE_PAUSED_BY_REQUEST );
					break;
				case DownloaderServiceMarshaller.MSG_REQUEST_CONTINUE_DOWNLOAD:
					// Continuing only repeats the refused check here, so the client gets
					// STATE_FAILED_UNLICENSED again. The library's service resumes a paused
					// download instead.
					checkLicence();
					break;
				case DownloaderServiceMarshaller.MSG_REQUEST_ABORT_DOWNLOAD:
					setState( IDownloaderClient.STATE_FAILED_CANCELED );
					stopSelf();
					break;
				case DownloaderServiceMarshaller.MSG_SET_DOWNLOAD_FLAGS:
					mFlags = msg.arg1;
					break;
			}
		}
	} );

	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	public abstract String getAlarmReceiverClassName();

	/** The flags last set by the client (IDownloaderService.FLAGS_...). */
	public int getDownloadFlags()
	{
		return mFlags;
	}

	@Override
	public IBinder onBind( Intent intent )
	{
		return mServiceMessenger.getBinder();
	}

	@Override
	public int onStartCommand( Intent intent, int flags, int startId )
	{
		checkLicence();
		return START_NOT_STICKY;
	}

	/** The licence server behind this stand-in refuses every key and salt. */
	private void checkLicence()
	{
		Log.i( TAG, "licence check for key " + getPublicKey() + ", salt " + Arrays.toString( getSALT() ) + ": refused" );
		setState( IDownloaderClient.STATE_FAILED_UNLICENSED );
	}

	private void setState( int state )
	{
		mState = state;
		if (mClient != null)
		{
			try
			{
				mClient.send( Message.obtain( null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED, state, 0 ) );
			}
			catch (RemoteException e)
			{
				Log.w( TAG, e );
			}
		}
	}
}
