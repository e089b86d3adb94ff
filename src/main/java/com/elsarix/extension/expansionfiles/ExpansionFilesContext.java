/*
 * Serves as the extension context: it owns one controller and one each of the OBB and zip
 * utilities, all built with this context, and hands ActionScript a table of named functions. The
 * functions reach these helpers through the accessors, and results that arrive later go back
 * through dispatchEvent as asynchronous status events. dispose flips isValid and then releases
 * each helper; ExtensionTest expects calls made after that to answer with defaults and act on
 * nothing.
 */
package com.elsarix.extension.expansionfiles;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.expansionfiles.controller.ExpansionFilesController;
import com.elsarix.extension.expansionfiles.functions.*;
import com.elsarix.extension.expansionfiles.functions.authorisation.AuthorisationStatusFunction;
import com.elsarix.extension.expansionfiles.functions.authorisation.HasAuthorisationFunction;
import com.elsarix.extension.expansionfiles.functions.authorisation.RequestAuthorisationFunction;
import com.elsarix.extension.expansionfiles.functions.obbutils.GetMountedPathFunction;
import com.elsarix.extension.expansionfiles.functions.obbutils.IsMountedFunction;
import com.elsarix.extension.expansionfiles.functions.obbutils.MountFunction;
import com.elsarix.extension.expansionfiles.functions.obbutils.UnmountFunction;
import com.elsarix.extension.expansionfiles.functions.ziputils.UnzipFunction;
import com.elsarix.extension.expansionfiles.obbutils.OBBUtils;
import com.elsarix.extension.expansionfiles.ziputils.ZipUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the controller and the OBB and zip utilities, and registers the functions ActionScript
 * calls. isValid turns false once the context is disposed.
 */
public class ExpansionFilesContext extends FREContext implements IExtensionContext
{
	/**
	 * Returned by the version function, as ExtensionTest checks.
	 */
	public static final String VERSION = "1.0.0";
	public static final String IMPLEMENTATION = "Android";
	
	/**
	 * Public and writable; the context itself only ever sets it to false, in dispose.
	 */
	public boolean isValid = true;
	
	
	public ExpansionFilesController controller()
	{
		return _controller;
	}
	
	
	public OBBUtils obbUtils()
	{
		return _obbUtils;
	}
	
	
	public ZipUtils zipUtils()
	{
		return _zipUtils;
	}
	
	
	@Override
	public void dispatchEvent( String code, String data )
	{
		// Asynchronous, so a listener sees the event after the current call returns, not during
		// it.
		dispatchStatusEventAsync( code, data );
	}
	
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Builds a new map with new function objects on every call; ExampleHost fetches it once
		// and keeps it.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		functionMap.put( "isSupported", new IsSupportedFunction() );
		functionMap.put( "version", new VersionFunction() );
		functionMap.put( "implementation", new ImplementationFunction() );
		
		functionMap.put( "setup", new SetupFunction() );
		functionMap.put( "addExpansionFile", new AddExpansionFileFunction() );
		functionMap.put( "removeExpansionFile", new RemoveExpansionFileFunction() );
		functionMap.put( "removeAllExpansionFiles", new RemoveAllExpansionFilesFunction() );
		functionMap.put( "expansionFilesDelivered", new ExpansionFilesDeliveredFunction() );
		functionMap.put( "getFilenameForExpansionFile", new GetFilenameForExpansionFileFunction() );
		functionMap.put( "getPathForExpansionFiles", new GetPathForExpansionFilesFunction() );
		
		functionMap.put( "download", new DownloadFunction() );
		functionMap.put( "pause", new PauseFunction() );
		functionMap.put( "resume", new ResumeFunction() );
		functionMap.put( "stop", new StopFunction() );
		functionMap.put( "setDownloadFlags", new SetDownloadFlagsFunction() );
		
		functionMap.put( "authorisationStatus", new AuthorisationStatusFunction() );
		functionMap.put( "hasAuthorisation", new HasAuthorisationFunction() );
		functionMap.put( "requestAuthorisation", new RequestAuthorisationFunction() );
		
		functionMap.put( "mount", new MountFunction() );
		functionMap.put( "unmount", new UnmountFunction() );
		functionMap.put( "isMounted", new IsMountedFunction() );
		functionMap.put( "getMountedPath", new GetMountedPathFunction() );
		
		functionMap.put( "unzip", new UnzipFunction() );
		
		return functionMap;
	}
	
	
	@Override
	public void dispose()
	{
		// Cleared before the helpers are disposed, so isValid is already false while they release
		// their resources.
		isValid = false;
		// The controller disconnects from the download service only if download had connected it.
		_controller.dispose();
		_obbUtils.dispose();
		_zipUtils.dispose();
	}
	
	
	/**
	 * Field initialisers run during construction, so each helper receives this before the
	 * constructor finishes; the controller also builds its Authorisation from it at that point.
	 */
	private final ExpansionFilesController	_controller	= new ExpansionFilesController( this );
	private final OBBUtils					_obbUtils	= new OBBUtils( this );
	private final ZipUtils					_zipUtils	= new ZipUtils( this );
	
}
