package com.elsarix.extension.expansionfiles.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.elsarix.extension.expansionfiles.ExpansionFilesExtension;
import com.elsarix.extension.expansionfiles.permissions.events.AuthorisationEvent;
import com.elsarix.extension.expansionfiles.utils.Logger;

import java.util.Arrays;

/**
 * Activity which starts the runtime permissions request 
 * for the permissions passed in the intent extras.
 */
public class AuthorisationActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launching intent must carry EXTRA_PERMISSIONS in its extras.
		_permissions = getIntent().getExtras().getStringArray(EXTRA_PERMISSIONS);
	}
	
	
	@Override
	protected void onStart() 
	{
		super.onStart();

		// The result comes back through onRequestPermissionsResult, tagged with
		// PERMISSIONS_REQUEST.
		ActivityCompat.requestPermissions( this, _permissions, PERMISSIONS_REQUEST );
	}
	

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		Logger.d(TAG, "onRequestPermissionsResult( %d, %s, %s )", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults) );

		// Starts as authorised, and any refused permission lowers it. Once DENIED is set, later
		// permissions cannot change it to SHOULD_EXPLAIN. A cancelled request delivers empty
		// arrays and decides nothing, so it stays NOT_DETERMINED.
		String authorisation = permissions.length > 0 ? AuthorisationStatus.AUTHORISED : AuthorisationStatus.NOT_DETERMINED;
		
		for ( int i = 0; i < permissions.length; i++ )
		{
			Logger.d( TAG, "%s=%d", permissions[i], grantResults[i] );
			if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
			{
				if (!authorisation.equals(AuthorisationStatus.DENIED))
				{
					if ( ActivityCompat.shouldShowRequestPermissionRationale( this, permissions[i] ) ) 
					{
						authorisation = AuthorisationStatus.SHOULD_EXPLAIN;
					}
					else
					{
						authorisation = AuthorisationStatus.DENIED;
					}
				}
			}
		}
		
		// The event is only sent when the extension context exists. The activity finishes in every
		// case.
		if ( PERMISSIONS_REQUEST == requestCode )
		{
	    	if (ExpansionFilesExtension.context != null)
	    	{
	    		ExpansionFilesExtension.context.dispatchStatusEventAsync( AuthorisationEvent.CHANGED, AuthorisationEvent.formatForEvent(authorisation) );
	    	}
		}

		finish();
	}
	
	
	private String[]							_permissions;
	
	public static final String					EXTRA_PERMISSIONS		= "extra_permissions";
	private static final int					PERMISSIONS_REQUEST		= 0x0B;
	
	
	private static final String TAG 			= AuthorisationActivity.class.getSimpleName();

}
