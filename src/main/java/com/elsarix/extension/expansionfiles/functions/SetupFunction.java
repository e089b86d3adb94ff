/*
 * Native entry point that passes a public-key string and a salt to the controller's setup. The
 * salt arrives as a native array of numbers and is turned into a byte array element by element. It
 * always returns null; failures are only reported through Errors.
 */
package com.elsarix.extension.expansionfiles.functions;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class SetupFunction implements FREFunction
{
	public static final String TAG = "SetupFunction";
	
	
	/**
	 * Reads each array element as an int and casts it to a byte, keeping its low 8 bits: 255
	 * becomes -1 and 256 becomes 0, so values above 255 wrap. An empty array gives a zero-length
	 * salt.
	 */
	private byte[] getBytes( FREContext context, FREArray buffer ) 
			throws IllegalStateException, IllegalArgumentException, FREInvalidObjectException, FREWrongThreadException, FRETypeMismatchException
	{
		// The native length is a long; the cast to int assumes the array holds fewer than 2^31
		// elements.
		byte[] data = new byte[(int)buffer.getLength()];
		for (int i=0; i<buffer.getLength(); i+=1)
		{
			data[i] = (byte) buffer.getObjectAt(i).getAsInt();
		}
		return data;
	}


	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			ExpansionFilesContext extContext = ((ExpansionFilesContext)context);
			
			if ( extContext.isValid )
			{
				String base64PublicKey = args[0].getAsString();
				// If args[1] is not an array, the cast throws ClassCastException, which is caught
				// below, so setup is skipped.
				byte[] salt = getBytes( context, (FREArray)args[1] );

				extContext.controller().setup(base64PublicKey, salt);
			}
		}
		catch (Exception e)
		{
			// Errors from reading the key, converting the salt or the controller's setup all end
			// here, and the caller still receives null.
			Errors.handleException(e);
		}
		return null;
	}
	
}
