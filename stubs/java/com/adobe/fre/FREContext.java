// Stand-in for the AIR runtime's FREContext (com.adobe.fre). setActivity and setStatusEventListener
// are the host's hooks: the runtime hands the context its Activity and receives its status events.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext
{
	public interface StatusEventListener
	{
		void onStatusEvent( String code, String level );
	}

	private Activity _activity;
	private StatusEventListener _listener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity()
	{
		return _activity;
	}

	public void dispatchStatusEventAsync( String code, String level )
	{
		// Runs the listener at once on the calling thread, whereas AIR dispatches the status event
		// asynchronously.
		if (_listener != null)
		{
			_listener.onStatusEvent( code, level );
		}
	}

	public void setActivity( Activity activity )
	{
		_activity = activity;
	}

	public void setStatusEventListener( StatusEventListener listener )
	{
		_listener = listener;
	}
}
