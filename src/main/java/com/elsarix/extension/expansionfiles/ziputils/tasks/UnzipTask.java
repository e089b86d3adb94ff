/*
 * Extracts every entry of a zip archive into an existing directory on a background thread, then
 * reports the outcome through the extension context. doInBackground walks the entries and hands
 * each one to unzipEntry, which creates folders and copies bytes. Any exception from either stops
 * extraction and makes the result false. onPostExecute runs on the main thread and maps that
 * boolean to an unzip complete or unzip error event. Entries written before a failure stay on
 * disk.
 */
package com.elsarix.extension.expansionfiles.ziputils.tasks;

import android.os.AsyncTask;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.expansionfiles.utils.Errors;
import com.elsarix.extension.expansionfiles.utils.Logger;
import com.elsarix.extension.expansionfiles.ziputils.events.ZipUtilsEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnzipTask extends AsyncTask<Void, Void, Boolean> 
{
	public UnzipTask(String sourcePath, String destinationPath, boolean overwrite, IExtensionContext extContext) 
	{
        Logger.d( TAG, "UnzipTask( %s, %s, %b )", sourcePath, destinationPath, overwrite );
        
        _sourcePath 		= sourcePath;
		_destinationPath 	= destinationPath;
		_overwrite 			= overwrite;
		_extContext			= extContext;
	}
	

	@Override
    protected void onPreExecute() 
    {
        super.onPreExecute();
    }
	

	@Override
	protected Boolean doInBackground(Void... params) 
	{
        Logger.d( TAG, "doInBackground()" );

		File source 		= new File(_sourcePath);
		File destination 	= new File(_destinationPath);
		// Checked again here because the files may change between ZipUtils.unzip and this run; a
		// missing path returns false and becomes an error event.
		if ( source.exists() && destination.exists() )
		{
	        try
	        {
	        	ZipFile zip = new ZipFile(_sourcePath);
	        	try
	        	{
		        	for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();)
		        	{
		        	    unzipEntry(zip, e.nextElement(), destination.getPath(), _overwrite);
		        	}
	        	}
	        	finally
	        	{
	        		// Closed in finally so the archive is released even when an entry fails.
	        		zip.close();
	        	}
	        }
	        catch( Exception e )
	        {
	        	// The RuntimeException from createDir is caught here as well, so a folder that
	        	// cannot be made also ends as an error event.
	        	Errors.handleException(e);
	        	return false;
	        }
	        return true;			
		}
		
		return false;
	}
	

	private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir, boolean overwrite) throws IOException 
	{
		Logger.d( TAG, "unzipEntry( %s, %s, %s, %b )", zipfile.getName(), entry.getName(), outputDir, overwrite );

		// Reject entries that would resolve outside of the output directory
		String basePath   = new File(outputDir).getCanonicalPath();
		String targetPath = new File(outputDir, entry.getName()).getCanonicalPath();
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator))
		{
			throw new IOException("Entry is outside of the target dir: " + entry.getName());
		}

		if (entry.isDirectory()) 
		{
			createDir(new File(outputDir, entry.getName()));
			return;
		}

		File outputFile = new File(outputDir, entry.getName());
		if (!outputFile.getParentFile().exists()) 
		{
			createDir(outputFile.getParentFile());
		}

		// An existing file of the same size is skipped unless overwrite is set. When the archive
		// does not record the size, getSize returns -1, so such a file is always rewritten.
		if (outputFile.exists() && outputFile.length()==entry.getSize() && !overwrite)
		{
			return;
		}
		
		BufferedInputStream 	inputStream 	= new BufferedInputStream(zipfile.getInputStream(entry));
		BufferedOutputStream 	outputStream 	= new BufferedOutputStream(new FileOutputStream(outputFile));

		try 
		{
			// Copies in 128 KiB chunks (131072 bytes) until read returns -1 at the end of the
			// entry.
			byte[] buffer = new byte[1024 * 128];
			while (true) 
			{
				int read = inputStream.read(buffer);
				if (read < 0) 
				{
					break;
				}
				outputStream.write(buffer, 0, read);
			}
		} 
		finally 
		{
			// Output is flushed and closed before input, so written data reaches the file even
			// when the copy throws. Each stream is closed even when the step before it throws.
			try
			{
				outputStream.flush();
			}
			finally
			{
				try
				{
					outputStream.close();
				}
				finally
				{
					inputStream.close();
				}
			}
		}
	}


	private void createDir(File dir) 
	{
		Logger.d( TAG, "createDir( %s )", dir.getName() );

		// An existing folder is reused; mkdirs also makes any missing parent folders.
		if (dir.exists()) 
		{
			return;
		}
		if (!dir.mkdirs())
			throw new RuntimeException("Can not create dir "+dir);
	}
	
	
	@Override
    protected void onPostExecute(Boolean result) 
    {
		// The result is false both for a missing path and for any extraction failure, and the
		// error event does not tell the two apart.
		if (result)
		{
	    	_extContext.dispatchEvent( 	ZipUtilsEvent.UNZIP_COMPLETE, 
	    								ZipUtilsEvent.formatForEvent( 	_sourcePath, 
	    																_destinationPath, 
	    																"" ) );
		}
		else
		{
	    	_extContext.dispatchEvent( 	ZipUtilsEvent.UNZIP_ERROR, 
											ZipUtilsEvent.formatForEvent( 	_sourcePath, 
																			_destinationPath, 
																			"An error occurred" ) );
			
		}
    }

	
	private IExtensionContext 	_extContext;
	private String				_sourcePath;
	private String				_destinationPath;
	private boolean				_overwrite;
	
	public static final String TAG = UnzipTask.class.getSimpleName();

}
