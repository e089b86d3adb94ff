package com.elsarix.extension.expansionfiles.obbutils;

import android.content.Context;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.expansionfiles.model.ExpansionFile;
import com.elsarix.extension.expansionfiles.obbutils.events.OBBUtilsEvent;
import com.elsarix.extension.expansionfiles.utils.Errors;
import com.elsarix.extension.expansionfiles.utils.Logger;

import java.io.File;

/**
 * Extends OnObbStateChangeListener so that it can pass itself as the callback to mountObb and
 * unmountObb. Each request's result arrives in onObbStateChange.
 */
public class OBBUtils extends OnObbStateChangeListener
{
    private static final String TAG = OBBUtils.class.getSimpleName();

    private IExtensionContext extContext;


    public OBBUtils(IExtensionContext context)
    {
        extContext = context;
    }


    public void dispose()
    {

    }


    /**
     * Get the path where the obb file has been mounted
     *
     * @param expansionFile
     * @return String
     */
    public String getMountedPath(ExpansionFile expansionFile)
    {
        Logger.d( TAG, "getMountedPath( %s )", ExpansionFile.getFilenameForExpansionFile( extContext.getActivity(), expansionFile ) );

        // The raw path identifies the OBB to StorageManager. Mount, query and unmount must all
        // derive it the same way or they will refer to different files.
        String rawPath = ExpansionFile.getRawpathForExpansionFile( extContext.getActivity(), expansionFile );
        StorageManager sm = (StorageManager) extContext.getActivity().getApplicationContext().getSystemService( Context.STORAGE_SERVICE );
        // StorageManager returns null when the file is not mounted.
        return sm.getMountedObbPath( rawPath );
    }


    /**
     * Is the OBB file currently mounted?
     *
     * @param expansionFile
     * @return boolean
     */
    public boolean isMounted(ExpansionFile expansionFile)
    {
        Logger.d( TAG, "isMounted( %s )", ExpansionFile.getFilenameForExpansionFile( extContext.getActivity(), expansionFile ) );

        String rawPath = ExpansionFile.getRawpathForExpansionFile( extContext.getActivity(), expansionFile );
        StorageManager sm = (StorageManager) extContext.getActivity().getApplicationContext().getSystemService( Context.STORAGE_SERVICE );
        return sm.isObbMounted( rawPath );
    }


    /**
     * Mount the OBB file, if it exists and is not already mounted.
     * The result of the mount is reported through onObbStateChange.
     *
     * @param expansionFile
     * @param key           : Can be null
     * @return boolean
     */
    public boolean mount(ExpansionFile expansionFile, String key)
    {
        Logger.d( TAG, "mount( %s, %s )", ExpansionFile.getFilenameForExpansionFile( extContext.getActivity(), expansionFile ), ((key == null) ? "null" : key) );

        String rawPath = ExpansionFile.getRawpathForExpansionFile( extContext.getActivity(), expansionFile );
        File f = new File( rawPath );
        // The mount is skipped if the file is missing or already mounted. Both cases return false
        // and produce no state change event.
        if (f.exists())
        {
            if (! isMounted( expansionFile ))
            {
                StorageManager sm = (StorageManager) extContext.getActivity().getApplicationContext().getSystemService( Context.STORAGE_SERVICE );
                // The return value only says whether the request was accepted. Success or failure
                // is reported later through onObbStateChange on this object.
                return sm.mountObb( rawPath, key, this );
            } else
            {
                Logger.d( TAG, "mount(): FILE ALREADY MOUNTED" );
            }
        } else
        {
            Logger.d( TAG, "mount(): OBB FILE DOES NOT EXIST" );
        }
        return false;
    }


    /**
     * Handle the OBB state change callback - we just convert this to an event to send through to AS.
     * <p/>
     * EVENT : obb:state:changed
     *
     * @param path
     * @param state
     */
    @Override
    public void onObbStateChange(String path, int state)
    {
        Logger.d( TAG, "onObbStateChange( %s, %d )", path, state );
        try
        {
            // The callback path is mapped back to an ExpansionFile so the event identifies the
            // file. Failures are handled here instead of being thrown back into the platform
            // callback.
            ExpansionFile expansionFile = ExpansionFile.fromPath( path );
            extContext.dispatchEvent( OBBUtilsEvent.STATE_CHANGED, OBBUtilsEvent.formatStateForEvent( expansionFile, state ) );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }


    /**
     * Unmount the OBB file, if it is currently mounted.
     *
     * @param expansionFile
     * @param force
     * @return boolean
     */
    public boolean unmount(ExpansionFile expansionFile, boolean force)
    {
        Logger.d( TAG, "unmount( %s, %b )", ExpansionFile.getFilenameForExpansionFile( extContext.getActivity(), expansionFile ), force );

        // Only a currently mounted file is unmounted. Otherwise this returns false and no event
        // follows.
        if (isMounted( expansionFile ))
        {
            String rawPath = ExpansionFile.getRawpathForExpansionFile( extContext.getActivity(), expansionFile );
            StorageManager sm = (StorageManager) extContext.getActivity().getApplicationContext().getSystemService( Context.STORAGE_SERVICE );
            // force is passed through unchanged. The outcome arrives later through
            // onObbStateChange, not in this return value.
            return sm.unmountObb( rawPath, force, this );
        }
        return false;
    }

}
