/*
 * Native entry point that asks the context's controller to remove all expansion files and returns
 * its boolean result. An invalid context gives false without any call; a thrown exception is
 * reported and gives null.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class RemoveAllExpansionFilesFunction   implements FREFunction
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
				b = extContext.controller().removeAllExpansionFiles();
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
