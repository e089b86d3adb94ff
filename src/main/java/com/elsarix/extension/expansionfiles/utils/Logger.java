/*
 * Forwards info and debug messages with format arguments to LogUtil, passing the extension's ID
 * with each one so output is grouped by extension.
 */
package com.elsarix.extension.expansionfiles.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.expansionfiles.ExpansionFilesExtension;

public class Logger 
{
	public static void i( String tag, String message, Object...args )
	{
		LogUtil.i(ExpansionFilesExtension.ID, tag, message, args );
	}
	
	public static void d( String tag, String message, Object...args )
	{
		LogUtil.d(ExpansionFilesExtension.ID, tag, message, args );
	}
	
}
