/*
 * Native entry point that returns the controller's path for expansion files as a string. An
 * invalid context returns the initial string without calling the controller, and any exception is
 * reported and returns null.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class GetPathForExpansionFilesFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		try
		{
			ExpansionFilesContext extContext = ((ExpansionFilesContext)context);
			
			String s = "";
			if ( extContext.isValid )
			{
				s = extContext.controller().getPathForExpansionFiles();
			}
			returnValue = FREObject.newObject( s );
		}
		catch (Exception e)
		{
			Errors.handleException(e);
		}
		return returnValue;
	}
	
}
