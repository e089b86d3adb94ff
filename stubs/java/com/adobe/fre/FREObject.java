// Stand-in for the AIR runtime's FREObject (com.adobe.fre): holds a plain Java value (Boolean,
// Integer or String) or, for an object built by the host, named properties.
package com.adobe.fre;

import java.util.HashMap;
import java.util.Map;

public class FREObject
{
	private final Object _value;
	private final Map<String, FREObject> _properties = new HashMap<>();

	protected FREObject( Object value )
	{
		_value = value;
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	/** An ActionScript Object without properties yet; the host fills it with setProperty. */
	public static FREObject newObject( String className, FREObject[] constructorArgs ) throws FREWrongThreadException
	{
		// className and constructorArgs are ignored in this stub, whereas AIR constructs an
		// instance of the named ActionScript class with those arguments.
		return new FREObject( null );
	}

	public String getAsString() throws FRETypeMismatchException
	{
		return as( String.class );
	}

	public int getAsInt() throws FRETypeMismatchException
	{
		return as( Number.class ).intValue();
	}

	public boolean getAsBool() throws FRETypeMismatchException
	{
		return as( Boolean.class );
	}

	/** Null for a property the object doesn't hold. */
	public FREObject getProperty( String name )
	{
		return _properties.get( name );
	}

	public void setProperty( String name, FREObject value )
	{
		_properties.put( name, value );
	}

	private <T> T as( Class<T> type ) throws FRETypeMismatchException
	{
		if (!type.isInstance( _value ))
		{
			throw new FRETypeMismatchException();
		}
		return type.cast( _value );
	}
}
