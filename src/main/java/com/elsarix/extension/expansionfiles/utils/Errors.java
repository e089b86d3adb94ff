/*
 * Logs a caught exception's stack trace at info level through Logger; the FREContext overload
 * ignores its context and logs the same way.
 */
package com.elsarix.extension.expansionfiles.utils;

import android.util.Log;

import com.adobe.fre.FREContext;

/**
 * Logs the exceptions that the functions and utilities catch.
 */
public class Errors 
{
	public static void handleException( Exception e )
	{
		Logger.i( TAG, "%s", Log.getStackTraceString( e ) );
	}
	
	
	public static void handleException( FREContext context, Exception e )
	{
		handleException( e );
	}
	
	
	public static final String TAG = Errors.class.getSimpleName();
}
