/*
 * Native entry point that reports whether the device's Android API level meets the minimum this
 * extension needs. It reads only Build.VERSION, so it works with any context state.
 */
package com.elsarix.extension.expansionfiles.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class IsSupportedFunction    implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		try
		{
			// supported on API 14 or higher
			returnValue = FREObject.newObject( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH );
		}
		catch (FREWrongThreadException e)
		{
			// If the native object cannot be created on this thread, the error is reported with
			// the context and the caller receives null.
			Errors.handleException(context,e);
		}
		return returnValue;
	}
	
}
