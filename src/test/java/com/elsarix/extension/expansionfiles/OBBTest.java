/*
 * Checks the context's OBB functions against ShadowObbStorageManager. A main file that exists on
 * disk is mounted, reported as mounted with a real folder, and then unmounted, with exactly one
 * obb:state:changed event for each change. A patch file that is absent is neither mounted nor
 * unmounted, and nothing is reported for it.
 */
package com.elsarix.extension.expansionfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class OBBTest extends HostTest
{
	@Test
	public void obbIsMountedAndUnmounted() throws Exception
	{
		FREObject main = file( "main", 3, 7 );
		// The path and name come from the context's own functions, so the file is written where
		// mount will look for it.
		write( new File( call( "getPathForExpansionFiles" ).getAsString(), call( "getFilenameForExpansionFile", main ).getAsString() ), 7 );
		assertTrue( call( "mount", main, null ).getAsBool() );
		assertTrue( call( "isMounted", main ).getAsBool() );
		assertTrue( new File( call( "getMountedPath", main ).getAsString() ).isDirectory() );
		assertTrue( call( "unmount", main, FREObject.newObject( false ) ).getAsBool() );
		assertFalse( call( "isMounted", main ).getAsBool() );
		String file = "{\"file\":{\"type\":\"main\",\"fileVersion\":3,\"fileSize\":7},";
		// States 1 and 2 are OnObbStateChangeListener.MOUNTED and UNMOUNTED. The list must match
		// exactly, so isMounted and getMountedPath must dispatch nothing.
		assertEquals( List.of( "obb:state:changed " + file + "\"state\":1}", "obb:state:changed " + file + "\"state\":2}" ), events );
	}

	@Test
	public void missingOrUnmountedFileIsLeftAlone() throws Exception
	{
		FREObject patch = file( "patch", 1, 1 );
		// The file was never written, so the shadow refuses the mount and no listener is called.
		assertFalse( call( "mount", patch, FREObject.newObject( "key" ) ).getAsBool() );
		// The path was never mounted, so the shadow finds no entry and returns false.
		assertFalse( call( "unmount", patch, FREObject.newObject( true ) ).getAsBool() );
		assertTrue( events.isEmpty() );
	}
}
