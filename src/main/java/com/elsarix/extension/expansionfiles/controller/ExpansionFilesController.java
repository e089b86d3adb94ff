/*
 * Keeps the application's list of expected expansion files and answers name, folder and delivery
 * queries against the current Activity. download first checks delivery, then starts
 * ExpansionFilesDownloaderService and connects a client stub. Once the library calls
 * onServiceConnected, the service proxy is stored, and pause, resume, stop and setDownloadFlags go
 * through it. The library's state and progress callbacks are turned into status events on the
 * context. Permission queries and requests for external storage are delegated to Authorisation.
 */
package com.elsarix.extension.expansionfiles.controller;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Messenger;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.expansionfiles.events.ExpansionFilesEvent;
import com.elsarix.extension.expansionfiles.events.ProgressEvent;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.model.Settings;
import com.elsarix.extension.expansionfiles.permissions.Authorisation;
import com.elsarix.extension.expansionfiles.permissions.AuthorisationStatus;
import com.elsarix.extension.expansionfiles.services.ExpansionFilesDownloaderService;
import com.elsarix.extension.expansionfiles.utils.Logger;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of expansion files the application expects, checks whether they are delivered,
 * and drives their download through the downloader library, whose callbacks become events.
 */
public class ExpansionFilesController implements IDownloaderClient
{
	public ExpansionFilesController( IExtensionContext extContext )
	{
		_extContext 	= extContext;
		_authorisation 	= new Authorisation( extContext );
	}
	
	
	/**
	 * Nothing to release when download never created a stub.
	 */
	public void dispose()
	{
		if (_downloaderClientStub != null)
		{
			_downloaderClientStub.disconnect( _extContext.getActivity() );
		}
	}
	
	
	/**
	 * Writes static fields shared with the download service; each call overwrites the previous key
	 * and salt.
	 */
	public void setup( String base64PublicKey, byte[] salt )
	{
		Settings.BASE64_PUBLIC_KEY 	= base64PublicKey;
		Settings.SALT 				= salt;
	}
	
	
	//
	//	Expansion files
	//
	
	public boolean addExpansionFile( ExpansionFile file )
	{
		// Duplicates are judged by ExpansionFile.equals, so the same type and version with a
		// different size is a second entry; returns false only for an equal file already present.
		return !_expansionFiles.contains( file ) && _expansionFiles.add( file );
	}
	
	
	public boolean removeExpansionFile( ExpansionFile file )
	{
		// Removes the first equal entry and reports whether one was found.
		return _expansionFiles.remove( file );
	}
	
	
	public boolean removeAllExpansionFiles()
	{
		// Reports whether anything was removed: true for a non-empty list, false when it was
		// already empty.
		boolean changed = !_expansionFiles.isEmpty();
		_expansionFiles.clear();
		return changed;
	}
	
	
	/**
	 * True when every expected file is in the expansion files' folder with its size.
	 */
	public boolean expansionFilesDelivered()
	{
		// An empty list counts as delivered, so download with no files just reports complete.
		for (ExpansionFile file : _expansionFiles)
		{
			// The false argument keeps a file of the wrong size on disk;
			// fileOfAnotherSizeIsNotDeliveredAndStays relies on that.
			if (!Helpers.doesFileExist( _extContext.getActivity(), getFilenameForExpansionFile( file ), file.fileSize, false ))
			{
				return false;
			}
		}
		return true;
	}
	
	
	public String getFilenameForExpansionFile( ExpansionFile file )
	{
		return ExpansionFile.getFilenameForExpansionFile( _extContext.getActivity(), file );
	}
	
	
	public String getPathForExpansionFiles()
	{
		return Helpers.getSaveFilePath( _extContext.getActivity() );
	}
	
	
	//
	//	Download
	//
	
	/**
	 * Returns false, after an expansionfiles:complete event, when the files are already delivered;
	 * true once the download service is started and being connected.
	 */
	public boolean download() throws NameNotFoundException
	{
		Logger.d( TAG, "download()" );
		
		if (expansionFilesDelivered())
		{
			// The event carries the completed state, which the tests see as
			// {"state":5,"description":""}.
			_extContext.dispatchEvent( ExpansionFilesEvent.COMPLETE, ExpansionFilesEvent.formatStateForEvent( STATE_COMPLETED ) );
			return false;
		}
		
		// The download's notification leads back to the application's activity
		Activity activity = _extContext.getActivity();
		// Targets the host Activity's own class; CLEAR_TOP returns to an existing instance instead
		// of stacking a new one.
		Intent launchIntent = new Intent( activity, activity.getClass() );
		launchIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
		PendingIntent pendingIntent = PendingIntent.getActivity( activity, 0, launchIntent, 
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );
		
		// When the library finds nothing to download, this returns false without any event, unlike
		// the delivered case above.
		int result = DownloaderClientMarshaller.startDownloadServiceIfRequired( activity, pendingIntent, ExpansionFilesDownloaderService.class );
		if (result == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED)
		{
			return false;
		}
		
		// The stub is created and connected only after the service was started; onServiceConnected
		// follows from that connection, and until then _remoteService stays null.
		_downloaderClientStub = DownloaderClientMarshaller.CreateStub( this, ExpansionFilesDownloaderService.class );
		_downloaderClientStub.connect( activity );
		return true;
	}
	
	
	public boolean pause()
	{
		// Null until onServiceConnected, so before download has connected, each control call
		// returns false and does nothing.
		if (_remoteService == null) return false;
		_remoteService.requestPauseDownload();
		return true;
	}
	
	
	public boolean resume()
	{
		if (_remoteService == null) return false;
		_remoteService.requestContinueDownload();
		return true;
	}
	
	
	public boolean stop()
	{
		if (_remoteService == null) return false;
		_remoteService.requestAbortDownload();
		return true;
	}
	
	
	public void setDownloadFlags( DownloadFlags flags )
	{
		if (_remoteService != null)
		{
			// true maps to FLAGS_DOWNLOAD_OVER_CELLULAR and false to 0; when not yet connected,
			// the flags are dropped, not kept for later.
			_remoteService.setDownloadFlags( flags.downloadOverCellular ? IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR : 0 );
		}
	}
	
	
	//
	//	IDownloaderClient
	//
	
	@Override
	public void onServiceConnected( Messenger m )
	{
		Logger.d( TAG, "onServiceConnected()" );
		// Wraps the service's Messenger so requests can be sent to it.
		_remoteService = DownloaderServiceMarshaller.CreateProxy( m );
		// Gives the service this client's Messenger so its state and progress callbacks reach this
		// object; the stub is set, because connect only follows CreateStub in download.
		_remoteService.onClientUpdated( _downloaderClientStub.getMessenger() );
		// Data is empty, so the recorded event is the code followed by an empty string.
		_extContext.dispatchEvent( ExpansionFilesEvent.CONNECTED, "" );
	}
	
	
	@Override
	public void onDownloadStateChanged( int newState )
	{
		Logger.d( TAG, "onDownloadStateChanged( %d )", newState );
		// Every state change is reported; a completed state also raises complete, right after
		// statechanged.
		_extContext.dispatchEvent( ExpansionFilesEvent.STATE_CHANGED, ExpansionFilesEvent.formatStateForEvent( newState ) );
		if (newState == STATE_COMPLETED)
		{
			_extContext.dispatchEvent( ExpansionFilesEvent.COMPLETE, ExpansionFilesEvent.formatStateForEvent( newState ) );
		}
	}
	
	
	@Override
	public void onDownloadProgress( DownloadProgressInfo progress )
	{
		// Forwarded as ProgressEvent formats it; DownloadTest reads overallProgressString and
		// timeRemaining from it.
		_extContext.dispatchEvent( ProgressEvent.PROGRESS, ProgressEvent.formatForEvent( progress ) );
	}
	
	
	//
	//	Authorisation
	//
	
	public boolean hasAuthorisation()
	{
		// Checks the same two storage permissions that requestAuthorisation asks for.
		return _authorisation.hasPermissions( PERMISSIONS );
	}
	
	
	public boolean requestAuthorisation()
	{
		return _authorisation.requestPermissions( PERMISSIONS );
	}
	
	
	public String authorisationStatus()
	{
		// Checked in this order: granted wins over any rationale, and a rationale wins over
		// not_determined.
		if (_authorisation.hasPermissions( PERMISSIONS ))
		{
			return AuthorisationStatus.AUTHORISED;
		}
		if (_authorisation.shouldExplainPermissions( PERMISSIONS ))
		{
			return AuthorisationStatus.SHOULD_EXPLAIN;
		}
		return AuthorisationStatus.NOT_DETERMINED;
	}
	
	
	private IExtensionContext 			_extContext;
	private Authorisation 				_authorisation;
	/**
	 * Insertion order is kept, and addExpansionFile refuses duplicates.
	 */
	private List<ExpansionFile> 		_expansionFiles 	= new ArrayList<ExpansionFile>();
	/**
	 * Set by download; dispose uses it to disconnect and onServiceConnected uses it for the
	 * client's Messenger.
	 */
	private IStub 						_downloaderClientStub;
	/**
	 * Proxy to the running service, set in onServiceConnected; nothing here clears it.
	 */
	private IDownloaderService 			_remoteService;
	
	/**
	 * Read and write external storage, checked and requested together.
	 */
	private static final String[] 		PERMISSIONS 		= { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };
	
	public static final String TAG = ExpansionFilesController.class.getSimpleName();
}
