/*
 * Downloader service for the expansion downloader library. It gives the library the alarm receiver
 * class, the licensing public key and the salt, with the last two read from Settings.
 */
package com.elsarix.extension.expansionfiles.services;

import com.elsarix.extension.expansionfiles.model.Settings;
import com.elsarix.extension.expansionfiles.receivers.ExpansionFilesAlarmReceiver;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class ExpansionFilesDownloaderService extends DownloaderService 
{
	
    public static final String TAG = "ExpansionFilesDownloaderService";


    @Override
    public String getAlarmReceiverClassName()
    {
        return ExpansionFilesAlarmReceiver.class.getName();
    }
    

	@Override
	public String getPublicKey() 
	{
		return Settings.BASE64_PUBLIC_KEY;
	}




	@Override
	public byte[] getSALT() {
		return Settings.SALT;
	}

}
