// Stand-in for the AIR runtime's FREExtension (com.adobe.fre): the class the runtime loads.
package com.adobe.fre;

public interface FREExtension
{
	FREContext createContext( String contextType );

	void dispose();
}
