// Stand-in for the AIR runtime's FREArray (com.adobe.fre): an ActionScript Array of FREObjects.
package com.adobe.fre;

public class FREArray extends FREObject
{
	private final FREObject[] _elements;

	private FREArray( int numElements )
	{
		super( null );
		_elements = new FREObject[numElements];
	}

	/**
	 * Unlike the AIR runtime, this stub never checks the thread or throws these exceptions.
	 */
	public static FREArray newArray( int numElements ) throws FREWrongThreadException
	{
		return new FREArray( numElements );
	}

	public long getLength() throws FREInvalidObjectException, FREWrongThreadException
	{
		return _elements.length;
	}

	public FREObject getObjectAt( long index ) throws FREInvalidObjectException, FREWrongThreadException
	{
		return _elements[(int) index];
	}

	public void setObjectAt( long index, FREObject value ) throws FREInvalidObjectException, FREWrongThreadException
	{
		_elements[(int) index] = value;
	}
}
