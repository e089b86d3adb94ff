/*
 * Runs unzip on data.zip in the app's cache folder, extracting into cache/out, with AsyncTask work
 * run inline so the result event is in events when call returns. The returned boolean is true even
 * when the archive turns out to be broken, and false when there is no archive at all. The first
 * event's code tells complete from error. An unreadable file and an entry that leads outside the
 * target both give error. An existing file of the same size as its entry is left as it is unless
 * overwrite is true.
 */
package com.elsarix.extension.expansionfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UnzipTest extends HostTest
{
	private File zip;
	private File out;

	@Before
	public void runTasksAtOnce()
	{
		// Background work now runs on the calling thread, and whatever it posts back to the main
		// looper runs in call's idle().
		ShadowPausedAsyncTask.overrideExecutor( Runnable::run );
		zip = new File( app.getCacheDir(), "data.zip" );
		out = new File( app.getCacheDir(), "out" );
		out.mkdirs();
	}

	private void zip( String name, String text ) throws Exception
	{
		// FileOutputStream truncates, so each zip call leaves an archive with just this one entry.
		try (ZipOutputStream stream = new ZipOutputStream( new FileOutputStream( zip ) ))
		{
			stream.putNextEntry( new ZipEntry( name ) );
			stream.write( text.getBytes() );
		}
	}

	private boolean unzip( boolean overwrite ) throws Exception
	{
		// Cleared so that events.get(0) is this run's first event;
		// brokenOrEscapingArchiveIsAnError calls unzip twice.
		events.clear();
		return call( "unzip", FREObject.newObject( zip.getPath() ), FREObject.newObject( out.getPath() ), FREObject.newObject( overwrite ) ).getAsBool();
	}

	@Test
	public void entriesAreWritten() throws Exception
	{
		zip( "data/a.txt", "hello" );
		assertTrue( unzip( false ) );
		assertEquals( "hello", Files.readString( new File( out, "data/a.txt" ).toPath() ) );
		assertTrue( events.get( 0 ).startsWith( "ziputils:unzip:complete " ) );
	}

	@Test
	public void brokenOrEscapingArchiveIsAnError() throws Exception
	{
		// Three bytes that are not a zip archive.
		Files.write( zip.toPath(), new byte[] { 1, 2, 3 } );
		assertTrue( unzip( false ) );
		assertTrue( events.get( 0 ).startsWith( "ziputils:unzip:error " ) );

		// This name resolves to cache/escaped.txt, one level above out.
		zip( "../escaped.txt", "x" );
		assertTrue( unzip( false ) );
		assertTrue( events.get( 0 ).startsWith( "ziputils:unzip:error " ) );
		// Confirms that no bytes were written outside out before the error was reported.
		assertFalse( new File( app.getCacheDir(), "escaped.txt" ).exists() );
	}

	@Test
	public void fileOfSameSizeIsKeptUnlessOverwritten() throws Exception
	{
		// "old" and "new" are both 3 bytes, so the sizes match and only overwrite decides whether
		// the file is replaced.
		Files.writeString( new File( out, "a.txt" ).toPath(), "old" );
		zip( "a.txt", "new" );
		unzip( false );
		assertEquals( "old", Files.readString( new File( out, "a.txt" ).toPath() ) );
		unzip( true );
		assertEquals( "new", Files.readString( new File( out, "a.txt" ).toPath() ) );
	}

	@Test
	public void missingSourceStartsNothing() throws Exception
	{
		// zip is never called in this test, so data.zip was never written here.
		assertFalse( unzip( false ) );
		assertTrue( events.isEmpty() );
	}
}
