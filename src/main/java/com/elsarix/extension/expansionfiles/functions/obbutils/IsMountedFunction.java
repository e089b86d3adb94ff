/*
 * Reports to ActionScript whether the expansion file described by the first argument is currently
 * mounted as an OBB. The description object is turned into an ExpansionFile and passed to the
 * context's obbUtils helper; an invalid context gives false.
 */
package com.elsarix.extension.expansionfiles.functions.obbutils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class IsMountedFunction implements FREFunction
{
    public IsMountedFunction()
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
            // fileVersion and fileSize are read with getAsInt, and type selects the main file only
            // on an exact "main" match; any other string builds a non-main file.
            if (extContext.isValid)
            {
                //	Create file object
                ExpansionFile expansionFile = new ExpansionFile(
                        args[0].getProperty( "type" ).getAsString().equals( "main" ),
                        args[0].getProperty( "fileVersion" ).getAsInt(),
                        args[0].getProperty( "fileSize" ).getAsInt() );

                success = extContext.obbUtils().isMounted( expansionFile );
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
