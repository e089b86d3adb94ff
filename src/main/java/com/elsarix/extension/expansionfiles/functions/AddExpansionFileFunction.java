/*
 * Native entry point that builds an ExpansionFile from the first argument's "type", "fileVersion"
 * and "fileSize" properties and registers it with the context's controller, returning the
 * controller's boolean result.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class AddExpansionFileFunction    implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		try
		{
			ExpansionFilesContext extContext = ((ExpansionFilesContext)context);
			
			boolean b = false;
			// When the context is not valid, the argument is never read and the caller gets false.
			if ( extContext.isValid )
			{
				// Only the exact string "main" gives true, so "Main" or any other type name gives
				// false; a missing property or a non-numeric version or size throws and lands in
				// the catch.
				ExpansionFile xf = new ExpansionFile( 
						args[0].getProperty("type").getAsString().equals("main"), 
						args[0].getProperty("fileVersion").getAsInt(),
						args[0].getProperty("fileSize").getAsInt());

				b = extContext.controller().addExpansionFile( xf );
			}

			returnValue = FREObject.newObject( b );
		}
		catch (Exception e)
		{
			// If anything above throws, returnValue stays null, so the caller gets null rather
			// than false.
			Errors.handleException(e);
		}
		return returnValue;
	}

}
