/*
 * Native entry point that builds an ExpansionFile from the first argument's "type", "fileVersion"
 * and "fileSize" properties and returns the file name the controller gives for it.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class GetFilenameForExpansionFileFunction    implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		try
		{
			ExpansionFilesContext extContext = ((ExpansionFilesContext)context);
			
			// Stays the returned value when the context is invalid, so the controller is never
			// called in that case.
			String s = "";
			if ( extContext.isValid )
			{
				// The type flag is true only for the exact string "main"; a missing or wrongly
				// typed property throws, and the caller then gets null.
				ExpansionFile xf = new ExpansionFile( 
						args[0].getProperty("type").getAsString().equals("main"), 
						args[0].getProperty("fileVersion").getAsInt(),
						args[0].getProperty("fileSize").getAsInt());

				s = extContext.controller().getFilenameForExpansionFile( xf );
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
