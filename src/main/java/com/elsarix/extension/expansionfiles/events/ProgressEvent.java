/*
 * Turns a downloader progress snapshot into JSON text for a progress event. Each of the four
 * measures (overall progress, overall total, time remaining, current speed) is sent twice: once as
 * text made by the library's Helpers and once as its raw number. That way the receiver can show
 * the text or work out its own values.
 */
package com.elsarix.extension.expansionfiles.events;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;

import org.json.JSONObject;

public class ProgressEvent
{
	
	public static final String PROGRESS = "expansionfiles:progress";
	
	
	public static String formatForEvent( DownloadProgressInfo progressInfo )
	{
		try 
		{
			JSONObject details = new JSONObject();
			// The progress text is built from both the progress and the total, so it stays
			// consistent with the raw pair written below it.
			details.put( "overallProgressString", Helpers.getDownloadProgressString(progressInfo.mOverallProgress, progressInfo.mOverallTotal));
			details.put( "timeRemainingString", Helpers.getTimeRemaining(progressInfo.mTimeRemaining));
			details.put( "currentSpeedString", Helpers.getSpeedString(progressInfo.mCurrentSpeed));
			details.put( "overallProgress", progressInfo.mOverallProgress);
			details.put( "overallTotal", progressInfo.mOverallTotal);
			details.put( "timeRemaining", progressInfo.mTimeRemaining);
			details.put( "currentSpeed", progressInfo.mCurrentSpeed);
			return details.toString();
		}
		catch (Exception e)
		{
			// A failure here is neither reported nor given an empty object: the caller gets an
			// empty string back and has to deal with text that is not JSON.
			return "";
		}
	}
	
	
}
