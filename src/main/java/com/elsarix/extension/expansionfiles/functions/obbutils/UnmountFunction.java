/*
 * Unmounts the expansion file described by the first argument, passing the second argument as a
 * force flag, and returns the helper's boolean result to ActionScript. An invalid context skips
 * the call and returns false.
 */
package com.elsarix.extension.expansionfiles.functions.obbutils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class UnmountFunction implements FREFunction
{
    public UnmountFunction()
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

                //	Get force flag
                boolean force = args[1].getAsBool();

                // Unlike the key in MountFunction, the force flag has no null check: a null second
                // argument throws before unmount is called, and the result stays null.
                success = extContext.obbUtils().unmount( expansionFile, force );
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
