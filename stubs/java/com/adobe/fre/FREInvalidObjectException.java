// Stand-in for the AIR runtime's FREInvalidObjectException (com.adobe.fre).
package com.adobe.fre;

public class FREInvalidObjectException extends Exception
{
}
