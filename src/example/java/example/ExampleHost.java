/*
 * Runs the extension end to end the way the AIR runtime would, printing every function result and
 * status event. run first sets up the system's side (a bound service and background tasks that run
 * at once), then creates the context and goes through the functions in groups: information, setup
 * and expected files, download control, authorisation, OBB mounting and unzipping. Between groups
 * it plays the system by starting the service or the permission activity the extension asked for.
 * Every function goes through call, which idles the main looper afterwards so that queued work and
 * events show up under the call that caused them.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.elsarix.extension.expansionfiles.ExpansionFilesExtension;
import com.elsarix.extension.expansionfiles.permissions.AuthorisationActivity;
import com.elsarix.extension.expansionfiles.services.ExpansionFilesDownloaderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Plays the AIR runtime's part, under Robolectric: loads the extension, creates its context with an
 * Activity, calls functions by name and prints each result and status event. Where the extension
 * asks the system for its download service, it plays the system's part.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost
{
	/**
	 * Kept so the host can start the service later and read its download flags after
	 * setDownloadFlags.
	 */
	private ServiceController<ExpansionFilesDownloaderService> service;
	/**
	 * The context under test; call passes it to every function.
	 */
	private FREContext context;
	/**
	 * Name-to-function map taken once from the context; call looks every function up in it.
	 */
	private Map<String, FREFunction> functions;

	@Test
	public void run() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// The system: it creates the download service and binds clients to it; background tasks run
		// as soon as they are started
		service = Robolectric.buildService( ExpansionFilesDownloaderService.class ).create();
		// Any bindService to this component gets the service's own binder, so the controller's
		// stub connects to this service instance.
		shadowOf( app ).setComponentNameAndServiceForBindService( new ComponentName( app, ExpansionFilesDownloaderService.class ), service.get().onBind( null ) );
		// With an inline executor, AsyncTask work runs on the calling thread at once instead of
		// waiting for a background thread.
		ShadowPausedAsyncTask.overrideExecutor( Runnable::run );

		context = new ExpansionFilesExtension().createContext( "" );
		// The controller reads this Activity for paths, files and the notification intent, so it
		// must be set before any file or download call.
		context.setActivity( Robolectric.buildActivity( Activity.class ).setup().get() );
		// Status events arrive here and are printed indented under the call that raised them.
		context.setStatusEventListener( ( code, level ) -> System.out.println( "  event " + code + " " + level ) );
		functions = context.getFunctions();

		call( "isSupported" );
		call( "version" );
		call( "implementation" );
		// The salt array holds 1, 2 and 3; setup turns each element into a byte.
		FREArray salt = FREArray.newArray( 3 );
		for (int i = 0; i < 3; i++) salt.setObjectAt( i, FREObject.newObject( i + 1 ) );
		call( "setup", FREObject.newObject( "BASE64PUBLICKEY" ), salt );
		// Size 4 is what expansionFilesDelivered compares against; no such file exists yet, so the
		// files are not delivered.
		FREObject main = expansionFile( "main", 3, 4 );
		call( "addExpansionFile", main );
		call( "getFilenameForExpansionFile", main );
		call( "getPathForExpansionFiles" );
		call( "expansionFilesDelivered" );

		call( "download" );
		// The system starts the service the extension asked for
		service.get().onStartCommand( shadowOf( app ).getNextStartedService(), 0, 1 );
		// Once the service has been started with the intent the extension queued, this runs the
		// service's posted work so its state events print before pause.
		shadowOf( Looper.getMainLooper() ).idle();
		call( "pause" );
		call( "resume" );
		call( "setDownloadFlags", flags( true ) );
		// Shows what the service received, since the flags live in the service.
		System.out.println( "  (service's download flags: " + service.get().getDownloadFlags() + ")" );
		call( "stop" );

		call( "hasAuthorisation" );
		call( "authorisationStatus" );
		call( "requestAuthorisation" );
		// The system shows the activity the extension started, and the user grants what it asks for
		Intent request = shadowOf( app ).getNextStartedActivity();
		// The permissions the extension asked for travel in the activity's intent extras.
		String[] permissions = request.getStringArrayExtra( AuthorisationActivity.EXTRA_PERMISSIONS );
		shadowOf( app ).grantPermissions( permissions );
		// A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
		// permission is reported granted.
		int[] granted = new int[permissions.length];
		// 0x0B is the request code AuthorisationTest expects the activity to use; the result goes
		// back through the extension's static context.
		Robolectric.buildActivity( AuthorisationActivity.class, request ).setup().get().onRequestPermissionsResult( 0x0B, permissions, granted );
		call( "hasAuthorisation" );

		// Calls the function directly to get the folder as a string; main.3.<package>.obb is the
		// name getFilenameForExpansionFile gives for a main file of version 3.
		File obb = new File( functions.get( "getPathForExpansionFiles" ).call( context, null ).getAsString(), "main.3." + app.getPackageName() + ".obb" );
		obb.getParentFile().mkdirs();
		// Creates an empty file, zero bytes long.
		new FileOutputStream( obb ).close();
		// Size 0 matches the empty file just written.
		FREObject mounted = expansionFile( "main", 3, 0 );
		call( "mount", mounted, null );
		call( "isMounted", mounted );
		call( "getMountedPath", mounted );
		call( "unmount", mounted, FREObject.newObject( false ) );

		// A one-entry archive holding data/hello.txt with five bytes of text.
		File zip = new File( app.getCacheDir(), "example.zip" );
		// try-with-resources closes the stream, which finishes the zip before unzip reads it.
		try (ZipOutputStream out = new ZipOutputStream( new FileOutputStream( zip ) ))
		{
			out.putNextEntry( new ZipEntry( "data/hello.txt" ) );
			out.write( "hello".getBytes() );
		}
		call( "unzip", FREObject.newObject( zip.getPath() ), FREObject.newObject( app.getCacheDir().getPath() ), FREObject.newObject( true ) );
	}

	/**
	 * Looks the function up by name, so an unregistered name throws NullPointerException here.
	 */
	private void call( String name, FREObject... args ) throws Exception
	{
		FREObject result = functions.get( name ).call( context, args );
		String value = "null";
		// A result prints as a boolean when it converts to one and otherwise as a string; a null
		// result prints as null.
		if (result != null)
		{
			try
			{
				value = String.valueOf( result.getAsBool() );
			}
			catch (FRETypeMismatchException notBool)
			{
				value = result.getAsString();
			}
		}
		System.out.println( name + " = " + value );
		// Idled after every call so anything the call posted to the main looper runs, and its
		// events print, before the next call.
		shadowOf( Looper.getMainLooper() ).idle();
	}

	/**
	 * Builds the plain object the file functions read, with type, fileVersion and fileSize
	 * properties.
	 */
	private static FREObject expansionFile( String type, int fileVersion, int fileSize ) throws Exception
	{
		FREObject file = FREObject.newObject( "Object", null );
		file.setProperty( "type", FREObject.newObject( type ) );
		file.setProperty( "fileVersion", FREObject.newObject( fileVersion ) );
		file.setProperty( "fileSize", FREObject.newObject( fileSize ) );
		return file;
	}

	/**
	 * Builds the object setDownloadFlags reads, with only downloadOverCellular.
	 */
	private static FREObject flags( boolean downloadOverCellular ) throws Exception
	{
		FREObject flags = FREObject.newObject( "Object", null );
		flags.setProperty( "downloadOverCellular", FREObject.newObject( downloadOverCellular ) );
		return flags;
	}
}
