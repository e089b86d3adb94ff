/*
 * Exercises download through the controller with the test playing the system: it builds the
 * service, makes binding return its binder and starts it with the intent the extension queued. In
 * this environment the started service ends with the state 15 event held in UNLICENSED. Other
 * tests cover the delivered shortcut, control calls through the connected service, direct library
 * callbacks and the alarm receiver.
 */
package com.elsarix.extension.expansionfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;

import com.adobe.fre.FREObject;
import com.elsarix.extension.expansionfiles.receivers.ExpansionFilesAlarmReceiver;
import com.elsarix.extension.expansionfiles.services.ExpansionFilesDownloaderService;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

public class DownloadTest extends HostTest
{
	/**
	 * The state-changed event the started service sends here; downloadReportsTheRefusedLicence
	 * expects it after connected.
	 */
	private static final String UNLICENSED = "expansionfiles:statechanged {\"state\":15,\"description\":\"\"}";

	/** Plays the system: the service is there to bind to, and is started with the intent the extension sent. */
	private ExpansionFilesDownloaderService startDownload() throws Exception
	{
		ExpansionFilesDownloaderService service = Robolectric.buildService( ExpansionFilesDownloaderService.class ).create().get();
		shadowOf( app ).setComponentNameAndServiceForBindService( new ComponentName( app, ExpansionFilesDownloaderService.class ), service.onBind( null ) );
		// Expected but never written, so download cannot take the delivered shortcut.
		call( "addExpansionFile", file( "main", 3, 5 ) );
		assertTrue( call( "download" ).getAsBool() );
		Intent started = shadowOf( app ).getNextStartedService();
		assertEquals( ExpansionFilesDownloaderService.class.getName(), started.getComponent().getClassName() );
		// The client is connected and the event recorded by the time download returns, before the
		// service has been started.
		assertEquals( List.of( "expansionfiles:connected " ), events );
		service.onStartCommand( started, 0, 1 );
		// Lets the service's posted work run so its state event is recorded before returning.
		idle();
		return service;
	}

	@Test
	public void downloadReportsTheRefusedLicence() throws Exception
	{
		startDownload();
		assertEquals( List.of( "expansionfiles:connected ", UNLICENSED ), events );
	}

	@Test
	public void deliveredFilesCompleteWithoutService() throws Exception
	{
		FREObject main = file( "main", 3, 5 );
		call( "addExpansionFile", main );
		// A file of the expected size 5 in the expansion folder makes the list delivered.
		write( new File( call( "getPathForExpansionFiles" ).getAsString(), call( "getFilenameForExpansionFile", main ).getAsString() ), 5 );
		assertFalse( call( "download" ).getAsBool() );
		assertEquals( List.of( "expansionfiles:complete {\"state\":5,\"description\":\"\"}" ), events );
		// No startService was issued on this path.
		assertNull( shadowOf( app ).getNextStartedService() );
	}

	@Test
	public void controlGoesThroughTheConnectedService() throws Exception
	{
		// Before download connects there is no service proxy, so pause returns false.
		assertFalse( call( "pause" ).getAsBool() );
		ExpansionFilesDownloaderService service = startDownload();
		events.clear();
		assertTrue( call( "pause" ).getAsBool() );
		assertTrue( call( "resume" ).getAsBool() );
		FREObject flags = FREObject.newObject( "Object", null );
		flags.setProperty( "downloadOverCellular", FREObject.newObject( true ) );
		call( "setDownloadFlags", flags );
		// The service holds the flag the controller mapped from true.
		assertEquals( 1, service.getDownloadFlags() );
		assertTrue( call( "stop" ).getAsBool() );
		// One state change after pause, UNLICENSED again after resume, and another state change
		// after stop, in call order.
		assertEquals( List.of( "expansionfiles:statechanged {\"state\":7,\"description\":\"\"}", UNLICENSED,
				"expansionfiles:statechanged {\"state\":18,\"description\":\"\"}" ), events );
	}

	@Test
	public void libraryCallbacksBecomeEvents() throws Exception
	{
		// Calls the library callback directly; state 5 is the completed state, so both
		// statechanged and complete are recorded.
		context.controller().onDownloadStateChanged( 5 );
		assertEquals( List.of( "expansionfiles:statechanged {\"state\":5,\"description\":\"\"}",
				"expansionfiles:complete {\"state\":5,\"description\":\"\"}" ), events );
		// 2097152 bytes in total with 1048576 done formats as 1.00MB / 2.00MB; 61000 passes
		// through as timeRemaining.
		context.controller().onDownloadProgress( new DownloadProgressInfo( 2097152, 1048576, 61000, 1.5f ) );
		// Index 2, because the two events from the state change come first.
		JSONObject progress = new JSONObject( events.get( 2 ).substring( "expansionfiles:progress ".length() ) );
		assertEquals( "1.00MB / 2.00MB", progress.getString( "overallProgressString" ) );
		assertEquals( 61000, progress.getLong( "timeRemaining" ) );
	}

	@Test
	public void alarmStartsTheServiceAgain()
	{
		PendingIntent pendingIntent = PendingIntent.getActivity( app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE );
		Intent alarm = new Intent( app, ExpansionFilesAlarmReceiver.class ).putExtra( DownloaderService.EXTRA_PENDING_INTENT, pendingIntent );
		// The receiver starts the downloader service again and forwards the pending intent from
		// the alarm.
		new ExpansionFilesAlarmReceiver().onReceive( app, alarm );
		Intent started = shadowOf( app ).getNextStartedService();
		assertEquals( ExpansionFilesDownloaderService.class.getName(), started.getComponent().getClassName() );
		assertNotNull( started.getParcelableExtra( DownloaderService.EXTRA_PENDING_INTENT ) );
	}
}
