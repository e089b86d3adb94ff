/*
 * Asks the ExpansionFilesContext controller to request an authorisation and hands its boolean
 * result back to ActionScript. Nothing is requested when the context is not valid.
 */
package com.elsarix.extension.expansionfiles.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.ExpansionFilesContext;
import com.elsarix.extension.expansionfiles.utils.Errors;

public class RequestAuthorisationFunction implements FREFunction
{
    public RequestAuthorisationFunction()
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

            // Reported as false both when the context is invalid and when the controller returns
            // false, so the caller cannot tell these apart.
            boolean b = false;
            if (extContext.isValid)
            {
                b = extContext.controller().requestAuthorisation();
            }
            result = FREObject.newObject( b );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        return result;
    }


}
