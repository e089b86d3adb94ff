/*
 * Unzips an archive into a directory through the context's zipUtils helper and returns its boolean
 * success to ActionScript. Arguments are positional: the zip file name, the output directory name
 * and an overwrite flag.
 */
package com.elsarix.extension.expansionfiles.functions.ziputils;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class UnzipFunction implements FREFunction
{
    public UnzipFunction()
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
                String inputZipFilename = args[0].getAsString();
                String outDirectoryFilename = args[1].getAsString();
                // All three arguments are read without null checks; a missing or null one throws,
                // skips the unzip and returns null instead of false.
                boolean overwrite = args[2].getAsBool();
                success = extContext.zipUtils().unzip( inputZipFilename, outDirectoryFilename, overwrite );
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
