/*
 * Builds, before every test, the context a test talks to: ExpansionFilesExtension creates it, it
 * gets a resumed Robolectric Activity, and every status event it dispatches is appended to events.
 * Tests reach its functions only through call, which drains the main looper after each one, so
 * anything the function posted there has run before the test asserts. file and write prepare the
 * inputs for OBB cases: a described expansion file, and a file of matching size on disk.
 */
package com.elsarix.extension.expansionfiles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the extension as the AIR runtime does, and calls its functions by name. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest
{
	protected Application app;
	protected ExpansionFilesContext context;
	/**
	 * JUnit makes a new instance for each test method, so this list starts empty in every test and
	 * holds events in the order they were dispatched.
	 */
	protected final List<String> events = new ArrayList<>();

	@Before
	public void startHost()
	{
		app = RuntimeEnvironment.getApplication();
		// The cast expects ExpansionFilesContext back; any other context type fails every test
		// here with a ClassCastException.
		context = (ExpansionFilesContext) new ExpansionFilesExtension().createContext( "" );
		// setup() takes the Activity through create, start and resume, so the context holds a
		// live, resumed Activity.
		context.setActivity( Robolectric.buildActivity( Activity.class ).setup().get() );
		// Each entry is "code level", for example "obb:state:changed " followed by the JSON the
		// context sent as the level.
		context.setStatusEventListener( ( code, level ) -> events.add( code + " " + level ) );
	}

	protected FREObject call( String name, FREObject... args )
	{
		// A name the context does not register gives null from the map, and so a
		// NullPointerException that fails the test.
		FREObject result = context.getFunctions().get( name ).call( context, args );
		// Without this, callbacks posted to the main looper, such as the OBB shadow's MOUNTED
		// report, would not reach events before the assertions.
		idle();
		return result;
	}

	protected static void idle()
	{
		shadowOf( Looper.getMainLooper() ).idle();
	}

	protected static FREObject file( String type, int fileVersion, int fileSize ) throws Exception
	{
		FREObject file = FREObject.newObject( "Object", null );
		file.setProperty( "type", FREObject.newObject( type ) );
		file.setProperty( "fileVersion", FREObject.newObject( fileVersion ) );
		file.setProperty( "fileSize", FREObject.newObject( fileSize ) );
		return file;
	}

	protected static File write( File file, int size ) throws IOException
	{
		// FileOutputStream fails if the parent folders are missing, and the expansion-file folder
		// does not exist in a fresh test.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream( file ))
		{
			// Only the length matters: size 7 gives a 7-byte file of zeros, matching a fileSize of
			// 7.
			out.write( new byte[size] );
		}
		return file;
	}
}
