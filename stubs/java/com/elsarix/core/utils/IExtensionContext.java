// Stand-in for the core library's IExtensionContext: what an extension's helpers need of its context.
package com.elsarix.core.utils;

import android.app.Activity;

public interface IExtensionContext
{
	Activity getActivity();

	void dispatchEvent( String code, String data );
}
