/*
 * Builds the JSON payload for an expansion-file state change: the file's kind, version and size go
 * under "file", next to the numeric "state". If building fails, an empty string is returned.
 */
package com.elsarix.extension.expansionfiles.obbutils.events;

import com.elsarix.extension.expansionfiles.model.ExpansionFile;

import org.json.JSONObject;

public class OBBUtilsEvent 
{
	public static final String STATE_CHANGED	= "obb:state:changed";

	public static String formatStateForEvent(ExpansionFile file, int newState) 
	{
		String formatted = "";
		try
        {
			JSONObject fileObj = new JSONObject();
			// isMain true gives "main", otherwise "patch"; a null file throws here, and the method
			// then returns the empty string.
			fileObj.put("type", (file.isMain ? "main" : "patch") );
			fileObj.put("fileVersion", file.fileVersion );
			fileObj.put("fileSize", file.fileSize );
			
			JSONObject eventInfo = new JSONObject();
			eventInfo.put("file", fileObj );
			eventInfo.put("state", newState );
			
			formatted = eventInfo.toString();
        }
		catch (Exception e)
        {
	        e.printStackTrace();
        }
		return formatted;
	}

}
