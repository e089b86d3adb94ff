/*
 * Native entry point that asks the context's controller to resume and returns its boolean result.
 * It gives false when the context is invalid, without a controller call, and null if anything
 * throws.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class ResumeFunction implements FREFunction
{
	public static final String TAG = "ResumeFunction";
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		try
		{
			ExpansionFilesContext extContext = ((ExpansionFilesContext)context);
			
			boolean b = false;
			if ( extContext.isValid )
			{
				b = extContext.controller().resume();
			}
			returnValue = FREObject.newObject( b );
		}
		catch (Exception e)
		{
			Errors.handleException(e);
		}
		return returnValue;
	}
	
}
