/*
 * Native entry point that builds an ExpansionFile from the first argument's "type", "fileVersion"
 * and "fileSize" properties and asks the controller to remove it, returning the controller's
 * boolean result.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class RemoveExpansionFileFunction implements FREFunction
{
	public static final String TAG = "RemoveExpansionFileFunction";
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		try
		{
			ExpansionFilesContext extContext = ((ExpansionFilesContext)context);
			
			boolean b = false;
			// With an invalid context, args is never read, so even a missing argument gives false
			// rather than an error.
			if ( extContext.isValid )
			{
				// Built the same way as when adding a file, so the same three property values have
				// to be passed to describe the file being removed.
				ExpansionFile xf = new ExpansionFile( 
						args[0].getProperty("type").getAsString().equals("main"), 
						args[0].getProperty("fileVersion").getAsInt(),
						args[0].getProperty("fileSize").getAsInt());

				b = extContext.controller().removeExpansionFile( xf );
			}

			returnValue = FREObject.newObject( b );
		}
		catch (Exception e)
		{
			// Any exception, including a bad argument, is reported and leaves returnValue null, so
			// the caller gets null rather than false.
			Errors.handleException(e);
		}
		return returnValue;
	}
	
}
