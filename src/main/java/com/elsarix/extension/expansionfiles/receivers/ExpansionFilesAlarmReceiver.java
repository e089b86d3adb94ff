/*
 * Receives the downloader's alarms, as named by
 * ExpansionFilesDownloaderService.getAlarmReceiverClassName, and asks the expansion downloader
 * library to start that service when a download is still required.
 */
package com.elsarix.extension.expansionfiles.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.elsarix.extension.expansionfiles.services.ExpansionFilesDownloaderService;
import com.elsarix.extension.expansionfiles.utils.Errors;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * Receives alarms and starts the download service if a download is required.
 */
public class ExpansionFilesAlarmReceiver extends BroadcastReceiver
{
    
	@Override
	public void onReceive( Context context, Intent intent ) 
	{
		try
        { 
			// Both catch blocks pass the failure to Errors.handleException, so no exception leaves
			// onReceive.
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, ExpansionFilesDownloaderService.class);
        }
		catch (PackageManager.NameNotFoundException e)
        {
            Errors.handleException(e);
        }
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
	}
	
}
