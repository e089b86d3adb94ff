/*
 * Native entry point that returns the ExpansionFilesContext.IMPLEMENTATION constant as a native
 * object. It needs no valid context or controller, so it can be called before setup.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		try
		{
			returnValue = FREObject.newObject( ExpansionFilesContext.IMPLEMENTATION );
		}
		catch (FREWrongThreadException e)
		{
			// Only the wrong-thread failure can come from newObject here; it is reported through
			// the overload that also takes the context, and null is returned.
			Errors.handleException(context,e);
		}
		return returnValue;
	}
	
}
