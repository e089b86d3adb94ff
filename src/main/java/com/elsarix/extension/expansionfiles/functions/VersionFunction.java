/*
 * Native entry point that returns the ExpansionFilesContext.VERSION constant as a native object.
 * It does not check isValid or use the controller.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class VersionFunction implements FREFunction
{
	public static String TAG = "VersionFunction";

	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject	returnValue = null;
		try
		{
			returnValue = FREObject.newObject( ExpansionFilesContext.VERSION );
		}
		catch (FREWrongThreadException e)
		{
			// newObject can fail only when called off the runtime's thread; that error is reported
			// with the context and null is returned.
			Errors.handleException(context,e);
		}
		return returnValue;
	}

}
