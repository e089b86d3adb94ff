/*
 * Builds an ExpansionFile from the ActionScript object in the first argument and returns the path
 * at which the context's obbUtils helper reports that file as mounted. An invalid context skips
 * the lookup and returns an empty string.
 */
package com.elsarix.extension.expansionfiles.functions.obbutils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class GetMountedPathFunction implements FREFunction
{
    public GetMountedPathFunction()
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

            String path = "";
            // The first argument must carry type, fileVersion and fileSize properties; type counts
            // as main only when it equals "main" exactly, so "patch" or "Main" both build a
            // non-main file. A missing argument or property throws and leaves the result null.
            if (extContext.isValid)
            {
                //	Create file object
                ExpansionFile expansionFile = new ExpansionFile(
                        args[0].getProperty( "type" ).getAsString().equals( "main" ),
                        args[0].getProperty( "fileVersion" ).getAsInt(),
                        args[0].getProperty( "fileSize" ).getAsInt() );

                path = extContext.obbUtils().getMountedPath( expansionFile );
            }
            result = FREObject.newObject( path );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        return result;
    }


}
