/*
 * Names the unzip result events and builds their JSON payload of source path, destination path and
 * message. UnzipTask sends an empty message on success and "An error occurred" on failure, and an
 * empty string is returned if building fails.
 */
package com.elsarix.extension.expansionfiles.ziputils.events;

import com.elsarix.extension.expansionfiles.utils.Errors;

import org.json.JSONObject;

public class ZipUtilsEvent 
{
	public static final String	UNZIP_COMPLETE		= "ziputils:unzip:complete";
    public static final String	UNZIP_ERROR			= "ziputils:unzip:error";

	public static String formatForEvent( String sourcePath, String destinationPath, String message )
	{
        try
        {
        	JSONObject event = new JSONObject();
        	event.put("sourcePath", sourcePath);
        	event.put("destinationPath", destinationPath);
        	event.put("message", message);
        	return event.toString();
        }
        catch (Exception e) 
        {
			Errors.handleException(e);
		}
        return "";
	}
	
}
