// Stand-in for Google Play's downloader library: names and places of expansion files, and the
// strings shown for a download's progress.
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class Helpers
{
	public static String getExpansionAPKFileName( Context c, boolean mainFile, int versionCode )
	{
		return (mainFile ? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}

	public static String getSaveFilePath( Context c )
	{
		return Environment.getExternalStorageDirectory() + "/Android/obb/" + c.getPackageName();
	}

	public static String generateSaveFileName( Context c, String fileName )
	{
		return getSaveFilePath( c ) + File.separator + fileName;
	}

	/** True when the file is there with the given size; a file of another size is deleted on request. */
	public static boolean doesFileExist( Context c, String fileName, long fileSize, boolean deleteFileOnMismatch )
	{
		File file = new File( generateSaveFileName( c, fileName ) );
		if (file.exists())
		{
			if (file.length() == fileSize)
			{
				return true;
			}
			if (deleteFileOnMismatch)
			{
				file.delete();
			}
		}
		return false;
	}

	public static String getDownloadProgressString( long overallProgress, long overallTotal )
	{
		if (overallTotal == 0)
		{
			return "";
		}
		return String.format( Locale.ENGLISH, "%.2fMB / %.2fMB", overallProgress / 1048576.0, overallTotal / 1048576.0 );
	}

	public static String getTimeRemaining( long durationInMilliseconds )
	{
		long seconds = durationInMilliseconds / 1000;
		if (seconds >= 3600)
		{
			return String.format( Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60 );
		}
		return String.format( Locale.ENGLISH, "%d:%02d", seconds / 60, seconds % 60 );
	}

	public static String getSpeedString( float kilobytesPerSecond )
	{
		return String.format( Locale.ENGLISH, "%.2f", kilobytesPerSecond );
	}
}
