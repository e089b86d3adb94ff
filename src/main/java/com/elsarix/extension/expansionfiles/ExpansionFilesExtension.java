/*
 * Creates an ExpansionFilesContext on each createContext call and keeps the newest in a static
 * field until dispose clears it.
 */
package com.elsarix.extension.expansionfiles;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The class the AIR runtime loads. The context it creates is kept in context, so that
 * AuthorisationActivity can send its result through it.
 */
public class ExpansionFilesExtension implements FREExtension
{
	public static final String ID = "com.elsarix.extension.expansionfiles";
	
	public static ExpansionFilesContext context;
	
	
	@Override
	public FREContext createContext( String contextType )
	{
		// A later call replaces the reference, so only the newest context is reachable.
		context = new ExpansionFilesContext();
		return context;
	}
	
	
	@Override
	public void dispose()
	{
		context = null;
	}

}
