/*
 * Checks the authorisation functions with the test playing the system: it starts
 * AuthorisationActivity from the intent the extension sent, grants permissions on the shadow
 * application and feeds the results back. The first test follows one full request. The second
 * drives the activity directly with chosen results and reads the status word from the first
 * recorded event.
 */
package com.elsarix.extension.expansionfiles;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elsarix.extension.expansionfiles.permissions.AuthorisationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

public class AuthorisationTest extends HostTest
{
	/**
	 * Must equal the controller's list in the same order, since the intent extra is compared
	 * element by element.
	 */
	private static final String[] PERMISSIONS = { READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE };
	/**
	 * The request code the activity is expected to use for its permission request.
	 */
	private static final int PERMISSIONS_REQUEST = 0x0B;

	@Test
	public void authorisationIsAskedForAndReported() throws Exception
	{
		assertFalse( call( "hasAuthorisation" ).getAsBool() );
		assertEquals( "not_determined", call( "authorisationStatus" ).getAsString() );
		// A rationale for WRITE_EXTERNAL_STORAGE alone is enough to turn not_determined into
		// should_explain.
		shadowOf( app.getPackageManager() ).setShouldShowRequestPermissionRationale( WRITE_EXTERNAL_STORAGE, true );
		assertEquals( "should_explain", call( "authorisationStatus" ).getAsString() );

		assertTrue( call( "requestAuthorisation" ).getAsBool() );
		Intent request = shadowOf( app ).getNextStartedActivity();
		assertArrayEquals( PERMISSIONS, request.getStringArrayExtra( AuthorisationActivity.EXTRA_PERMISSIONS ) );
		AuthorisationActivity activity = Robolectric.buildActivity( AuthorisationActivity.class, request ).setup().get();
		assertEquals( PERMISSIONS_REQUEST, shadowOf( activity ).getLastRequestedPermission().requestCode );

		// Granted on the shadow first, so the later hasAuthorisation check sees them.
		shadowOf( app ).grantPermissions( PERMISSIONS );
		activity.onRequestPermissionsResult( PERMISSIONS_REQUEST, PERMISSIONS, new int[] { PERMISSION_GRANTED, PERMISSION_GRANTED } );
		assertEquals( List.of( "authorisation:changed {\"status\":\"authorised\"}" ), events );
		// The activity finishes itself once it has reported the result.
		assertTrue( activity.isFinishing() );
		assertTrue( call( "hasAuthorisation" ).getAsBool() );
		assertEquals( "authorised", call( "authorisationStatus" ).getAsString() );
	}

	@Test
	public void refusalIsExplainedOrDenied()
	{
		shadowOf( app.getPackageManager() ).setShouldShowRequestPermissionRationale( WRITE_EXTERNAL_STORAGE, true );
		// READ granted and WRITE denied with a rationale gives should_explain; READ denied with no
		// rationale for it gives denied.
		assertEquals( "should_explain", resultOf( PERMISSION_GRANTED, PERMISSION_DENIED ) );
		assertEquals( "denied", resultOf( PERMISSION_DENIED, PERMISSION_GRANTED ) );
		// once denied, a later refusal with a rationale doesn't lower it to should_explain
		assertEquals( "denied", resultOf( PERMISSION_DENIED, PERMISSION_DENIED ) );
		// a cancelled request delivers empty arrays and grants nothing
		assertEquals( "not_determined", resultOf() );
	}

	private String resultOf( int... grantResults )
	{
		events.clear();
		Intent request = new Intent( app, AuthorisationActivity.class ).putExtra( AuthorisationActivity.EXTRA_PERMISSIONS, PERMISSIONS );
		// Arrays.copyOf trims the permission list to the number of results, so the empty call also
		// passes an empty permission array.
		Robolectric.buildActivity( AuthorisationActivity.class, request ).setup().get().onRequestPermissionsResult( PERMISSIONS_REQUEST, Arrays.copyOf( PERMISSIONS, grantResults.length ), grantResults );
		// Keeps only the status word, for example authorised from {"status":"authorised"}.
		return events.get( 0 ).replaceAll( ".*\"status\":\"(\\w+)\".*", "$1" );
	}
}
