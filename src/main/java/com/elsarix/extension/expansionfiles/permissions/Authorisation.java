/*
 * Checks and requests Android runtime permissions through the activity held by the extension
 * context. Checks answer at once. On API 23 and later, requests start AuthorisationActivity, which
 * reports the outcome later as an authorisation event, so callers wait for that event and do not
 * rely on a return value.
 */
package com.elsarix.extension.expansionfiles.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.expansionfiles.utils.Logger;

public class Authorisation 
{ 
    public Authorisation(IExtensionContext extContext) 
    {
    	_extContext = extContext;
    }
    
    public boolean hasPermission( String permission )
    {
    	boolean hasPermission = true;
    	// From API 23 permissions are granted at run time, so ContextCompat is used; earlier
    	// versions use the activity's own check.
    	if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
    	{
    		hasPermission = (ContextCompat.checkSelfPermission(_extContext.getActivity(), permission) == PackageManager.PERMISSION_GRANTED);
    	}
    	else
    	{
    		hasPermission = (_extContext.getActivity().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    	}
		
    	Logger.d( TAG, "hasPermission( %s )=%s", permission, hasPermission?"true":"false");

    	
    	return hasPermission;	    	
    }
    

    public boolean hasPermissions( String[] permissions )
    {
    	Logger.d( TAG, "hasPermissions()" );

    	boolean hasPermissions = true;
    	
    	// The non-short-circuit & checks and logs every permission even after one fails; an empty
    	// array yields true.
    	for( int i = 0; i < permissions.length; i++)
    		hasPermissions = hasPermissions & hasPermission( permissions[i] );

    	return hasPermissions;	    	
    }
    
    
    
    public boolean requestPermissions( String[] permissions )
    {
    	Logger.d( TAG, "requestPermissions()" );

    	// Below API 23 nothing is started and no event follows.
    	if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
    	{
	    	Intent i = new Intent(_extContext.getActivity(), AuthorisationActivity.class );
	    	i.putExtra( AuthorisationActivity.EXTRA_PERMISSIONS, permissions );
			_extContext.getActivity().startActivity(i);
    	}

    	// Always true: this only means the call ran, not that anything was granted.
    	return true;
    }

    
    
    public boolean shouldExplainPermission( String permission )
    {
    	Logger.d( TAG, "shouldExplainPermission( %s )", permission );

    	return ActivityCompat.shouldShowRequestPermissionRationale(_extContext.getActivity(), permission);
    }



    public boolean shouldExplainPermissions( String[] permissions )
    {
    	Logger.d( TAG, "shouldExplainPermissions()" );

    	boolean shouldExplain = false;
    	// There is no early exit, so every permission is queried; the result is true if any one
    	// needs an explanation, and false for an empty array.
    	for( int i = 0; i < permissions.length; i++)
    	{
    		if (shouldExplainPermission( permissions[i] ))
			{
    			shouldExplain = true;
			}
    	}
    	return shouldExplain;
    }

    
    
    
    
    private IExtensionContext _extContext; 
  
	
	private static final String TAG = Authorisation.class.getSimpleName();
}
