/*
 * Builds the JSON text sent with a state-change event: the given state number goes under "state",
 * with a "description" key next to it, and if building the object fails the error is reported and
 * "{}" is returned instead.
 */
package com.elsarix.extension.expansionfiles.events;

import com.elsarix.extension.expansionfiles.utils.Errors;

import org.json.JSONObject;

public class ExpansionFilesEvent
{
	public static final String STATE_CHANGED = "expansionfiles:statechanged";
	public static final String COMPLETE = "expansionfiles:complete";
	public static final String CONNECTED = "expansionfiles:connected";

	public static String formatStateForEvent( int state )
	{
		JSONObject details = new JSONObject();
		try
		{
			details.put( "state", state );
			details.put( "description", "" );
		}
		catch (Exception e)
		{
			Errors.handleException(e);
			// Gives the listener a JSON object that still parses when the put calls throw; the
			// failure itself has already gone through Errors.handleException.
			return "{}";
		}
		return details.toString();
	}

}
