// Stand-in for Google Play's downloader library: the client side of a download, which the
// library's service reports to. Only the states that are used are listed.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient
{
	int STATE_COMPLETED = 5;
	int STATE_PAUSED_BY_REQUEST = 7;
	int STATE_FAILED_UNLICENSED = 15;
	int STATE_FAILED_CANCELED = 18;

	void onServiceConnected( Messenger m );

	void onDownloadStateChanged( int newState );

	void onDownloadProgress( DownloadProgressInfo progress );
}
