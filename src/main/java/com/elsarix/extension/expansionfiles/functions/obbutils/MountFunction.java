/*
 * Mounts the expansion file described by the first argument as an OBB, optionally with the
 * encryption key in the second, and returns the helper's boolean result to ActionScript. In
 * OBBUtils a true result only means the mount was requested; the outcome arrives later through
 * onObbStateChange as an obb:state:changed event.
 */
package com.elsarix.extension.expansionfiles.functions.obbutils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class MountFunction implements FREFunction
{
    public MountFunction()
    {
    }


    //
    // FREFunction interface
    //

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            ExpansionFilesContext extContext = (ExpansionFilesContext) context;

            boolean success = false;
            if (extContext.isValid)
            {
                //	Create file object
                ExpansionFile expansionFile = new ExpansionFile(
                        args[0].getProperty( "type" ).getAsString().equals( "main" ),
                        args[0].getProperty( "fileVersion" ).getAsInt(),
                        args[0].getProperty( "fileSize" ).getAsInt() );

                //	Get encryption key
                String key = null;
                // A null second argument leaves the key null, so the mount is requested without a
                // key; the first argument is parsed as in the other obbutils functions.
                if (args[1] != null)
                {
                    key = args[1].getAsString();
                }

                // If the helper throws, the catch below leaves the result null instead of false.
                success = extContext.obbUtils().mount( expansionFile, key );
            }
            result = FREObject.newObject( success );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        return result;
    }


}
