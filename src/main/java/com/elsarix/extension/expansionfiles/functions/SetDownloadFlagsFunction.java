/*
 * Native entry point that copies the first argument's "downloadOverCellular" boolean into a new
 * DownloadFlags and hands it to the controller. It always returns null, so the caller cannot tell
 * whether the flags were applied.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.controller.DownloadFlags;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class SetDownloadFlagsFunction implements FREFunction
{
	public static final String TAG = "SetDownloadFlagsFunction";
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			ExpansionFilesContext extContext = ((ExpansionFilesContext)context);
			
			if ( extContext.isValid )
			{
				// A fresh DownloadFlags is built on each call, and only downloadOverCellular is
				// set from the argument.
				DownloadFlags flags = new DownloadFlags();
				
				flags.downloadOverCellular = args[0].getProperty("downloadOverCellular").getAsBool();
				
				extContext.controller().setDownloadFlags( flags );
			}
		}
		catch (Exception e)
		{
			// A missing property or a value that is not a boolean ends up here, and
			// setDownloadFlags is never reached.
			Errors.handleException(e);
		}
		return null;
	}
	
}
