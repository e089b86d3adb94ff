/*
 * Checks setup, the expected-files list and delivery against real files written into the expansion
 * folder, plus reading a file description back from a path.
 */
package com.elsarix.extension.expansionfiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.model.Settings;

import org.junit.Test;

import java.io.File;

public class ExpansionFilesTest extends HostTest
{
	@Test
	public void expectedFilesAreListedAndFoundDelivered() throws Exception
	{
		FREArray salt = FREArray.newArray( 2 );
		salt.setObjectAt( 0, FREObject.newObject( 1 ) );
		salt.setObjectAt( 1, FREObject.newObject( 255 ) );
		call( "setup", FREObject.newObject( "KEY" ), salt );
		assertEquals( "KEY", Settings.BASE64_PUBLIC_KEY );
		// 255 does not fit a signed byte and wraps to -1 when narrowed; 1 stays 1.
		assertArrayEquals( new byte[] { 1, -1 }, Settings.SALT );

		FREObject main = file( "main", 3, 5 );
		assertTrue( call( "addExpansionFile", main ).getAsBool() );
		// A second object with the same type, version and size is equal to the first and refused.
		assertFalse( call( "addExpansionFile", file( "main", 3, 5 ) ).getAsBool() );
		// Differs from main only by type, so it is a new entry.
		assertTrue( call( "addExpansionFile", file( "patch", 3, 5 ) ).getAsBool() );
		String name = call( "getFilenameForExpansionFile", main ).getAsString();
		// The format is type.version.package.obb.
		assertEquals( "main.3." + app.getPackageName() + ".obb", name );
		String path = call( "getPathForExpansionFiles" ).getAsString();
		write( new File( path, name ), 5 );
		// main is written with the right size, but patch is still missing, so the files are not
		// delivered.
		assertFalse( call( "expansionFilesDelivered" ).getAsBool() );

		assertTrue( call( "removeExpansionFile", file( "patch", 3, 5 ) ).getAsBool() );
		assertFalse( call( "removeExpansionFile", file( "patch", 3, 5 ) ).getAsBool() );
		// With only main left, the written 5-byte file satisfies the list.
		assertTrue( call( "expansionFilesDelivered" ).getAsBool() );
		assertTrue( call( "removeAllExpansionFiles" ).getAsBool() );
		// Already empty, so nothing changed.
		assertFalse( call( "removeAllExpansionFiles" ).getAsBool() );
	}

	@Test
	public void fileOfAnotherSizeIsNotDeliveredAndStays() throws Exception
	{
		FREObject main = file( "main", 3, 5 );
		call( "addExpansionFile", main );
		// 4 bytes where 5 are expected.
		File obb = write( new File( call( "getPathForExpansionFiles" ).getAsString(), call( "getFilenameForExpansionFile", main ).getAsString() ), 4 );
		assertFalse( call( "expansionFilesDelivered" ).getAsBool() );
		// The mismatched file is kept rather than deleted.
		assertTrue( obb.exists() );
	}

	@Test
	public void fromPathReadsTypeVersionAndSize() throws Exception
	{
		File dir = app.getCacheDir();
		assertEquals( new ExpansionFile( true, 12, 3 ), ExpansionFile.fromPath( write( new File( dir, "main.12.com.example.app.obb" ), 3 ).getPath() ) );
		// A patch file with no bytes reads back as size 0.
		assertEquals( new ExpansionFile( false, 7, 0 ), ExpansionFile.fromPath( write( new File( dir, "patch.7.com.example.app.obb" ), 0 ).getPath() ) );
	}
}
