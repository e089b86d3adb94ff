/*
 * Names the authorisation change event and builds its payload, for example {"status":"denied"},
 * returning an empty string if JSON building fails.
 */
package com.elsarix.extension.expansionfiles.permissions.events;

import org.json.JSONObject;

public class AuthorisationEvent
{
	public static final String CHANGED			= "authorisation:changed";
	    
    public static String formatForEvent( String status )
    {
    	try
        {   
    		JSONObject obj = new JSONObject();
			obj.put( "status", status );
			return obj.toString();
        }
        catch( Exception e )
        {
        	e.printStackTrace();
        }
        return "";
    }
    
}
