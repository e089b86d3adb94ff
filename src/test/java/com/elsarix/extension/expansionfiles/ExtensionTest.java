/*
 * Checks the information functions, that a disposed context answers with defaults and starts
 * nothing, and that a missing property in an argument object gives a null result.
 */
package com.elsarix.extension.expansionfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.adobe.fre.FREObject;

import org.junit.Test;

public class ExtensionTest extends HostTest
{
	@Test
	public void extensionInfo() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( ExpansionFilesContext.VERSION, call( "version" ).getAsString() );
		assertEquals( ExpansionFilesContext.IMPLEMENTATION, call( "implementation" ).getAsString() );
	}

	@Test
	public void disposedContextAnswersWithoutActing() throws Exception
	{
		// After dispose, every call below answers false, empty or unknown, and no service,
		// activity or event follows.
		context.dispose();
		assertFalse( call( "addExpansionFile", file( "main", 1, 1 ) ).getAsBool() );
		assertFalse( call( "download" ).getAsBool() );
		assertNull( shadowOf( app ).getNextStartedService() );
		assertEquals( "", call( "getPathForExpansionFiles" ).getAsString() );
		assertEquals( "unknown", call( "authorisationStatus" ).getAsString() );
		assertFalse( call( "requestAuthorisation" ).getAsBool() );
		assertNull( shadowOf( app ).getNextStartedActivity() );
		assertTrue( events.isEmpty() );
	}

	@Test
	public void missingArgumentPropertyGivesNull() throws Exception
	{
		FREObject noSize = file( "main", 1, 1 );
		// Sets fileSize to null, so reading the argument fails; the function answers null instead
		// of throwing.
		noSize.setProperty( "fileSize", null );
		assertNull( call( "addExpansionFile", noSize ) );
		// mount called without its second argument also gives null.
		assertNull( call( "mount", file( "main", 1, 1 ) ) );
	}
}
