/*
 * Bridges an ActionScript call to the context's controller and returns its authorisation status as
 * an ActionScript string. The context is cast to ExpansionFilesContext, and the controller is only
 * asked when the context's isValid flag is set.
 */
package com.elsarix.extension.expansionfiles.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;
import com.elsarix.extension.expansionfiles.utils.Logger;

public class AuthorisationStatusFunction implements FREFunction
{
    public AuthorisationStatusFunction()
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

            // This default comes back whenever the context is not valid, and the controller is
            // never queried in that case.
            String status = "unknown";
            if (extContext.isValid)
            {
                status = extContext.controller().authorisationStatus();
                Logger.d(AuthorisationStatusFunction.class.getSimpleName(), "status=%s", status);
            }
            result = FREObject.newObject( status );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        // Stays null if the cast, the controller call or FREObject.newObject throws; the exception
        // is passed to Errors.handleException instead.
        return result;
    }


}
