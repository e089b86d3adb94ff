/*
 * Native entry point that asks the context's controller whether the expansion files are delivered
 * and returns the answer as a boolean. An invalid context gives false without asking; an exception
 * gives null.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class ExpansionFilesDeliveredFunction implements FREFunction
{
	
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
				b = extContext.controller().expansionFilesDelivered();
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
