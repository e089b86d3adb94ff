/*
 * Entry point for unzipping: unzip checks that both paths exist and runs an UnzipTask in the
 * background, whose result arrives later as an unzip complete or unzip error event.
 */
package com.elsarix.extension.expansionfiles.ziputils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.expansionfiles.utils.Logger;
import com.elsarix.extension.expansionfiles.ziputils.tasks.UnzipTask;

import java.io.File;

public class ZipUtils 
{
    
    public ZipUtils( IExtensionContext extContext )
    {
    	_extContext = extContext;
    }
	
	
	public void dispose()
	{

	}
	
	
	public boolean unzip( String sourcePath, String destinationPath, boolean overwrite )
	{
		Logger.d( TAG, "unzip( %s, %s, %b )", sourcePath, destinationPath, overwrite );

		File source 		= new File(sourcePath);
		File destination 	= new File(destinationPath);
		if ( source.exists() && destination.exists() )
		{
			UnzipTask task = new UnzipTask( sourcePath, destinationPath, overwrite, _extContext );
			task.execute();     
			// True only means the task was started; the destination must already exist, because it
			// is never created here.
			return true;
		}
		return false;
	}
	

    private IExtensionContext _extContext;
    
    
	public static final String TAG = ZipUtils.class.getSimpleName();
}
