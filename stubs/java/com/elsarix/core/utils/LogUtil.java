// Stand-in for the core library's LogUtil: formats a message and logs it through android.util.Log
// under the extension's id and the caller's tag.
package com.elsarix.core.utils;

import android.util.Log;

public class LogUtil
{
	public static void i( String id, String tag, String message, Object... args )
	{
		Log.i( id, tag + ": " + String.format( message, args ) );
	}

	public static void d( String id, String tag, String message, Object... args )
	{
		Log.d( id, tag + ": " + String.format( message, args ) );
	}
}
