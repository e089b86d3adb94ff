// Stand-in for the device's OBB mounting, as a Robolectric shadow of StorageManager (listed in
// robolectric.properties): it mounts an existing file at a folder of its own and tells the
// listener MOUNTED / UNMOUNTED on the main looper, as the system does.
package device;

import android.os.Handler;
import android.os.Looper;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Implements(StorageManager.class)
public class ShadowObbStorageManager extends ShadowStorageManager
{
	private final Map<String, String> _mounted = new HashMap<>();

	@Implementation
	protected boolean mountObb( String rawPath, String key, OnObbStateChangeListener listener )
	{
		// The key is ignored in this stub, whereas StorageManager takes it as the secret an
		// encrypted OBB was made with.
		File obb = new File( rawPath );
		if (!obb.exists())
		{
			return false;
		}
		File folder = new File( RuntimeEnvironment.getApplication().getCacheDir(), "obb/" + obb.getName() );
		folder.mkdirs();
		_mounted.put( rawPath, folder.getPath() );
		report( listener, rawPath, OnObbStateChangeListener.MOUNTED );
		return true;
	}

	@Implementation
	protected boolean unmountObb( String rawPath, boolean force, OnObbStateChangeListener listener )
	{
		// force is ignored here; StorageManager uses it to unmount even while the OBB is in use.
		String folder = _mounted.remove( rawPath );
		if (folder == null)
		{
			return false;
		}
		new File( folder ).delete();
		report( listener, rawPath, OnObbStateChangeListener.UNMOUNTED );
		return true;
	}

	@Implementation
	protected boolean isObbMounted( String rawPath )
	{
		return _mounted.containsKey( rawPath );
	}

	@Implementation
	protected String getMountedObbPath( String rawPath )
	{
		return _mounted.get( rawPath );
	}

	private static void report( OnObbStateChangeListener listener, String path, int state )
	{
		new Handler( Looper.getMainLooper() ).post( () -> listener.onObbStateChange( path, state ) );
	}
}
