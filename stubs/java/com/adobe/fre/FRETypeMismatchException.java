// Stand-in for the AIR runtime's FRETypeMismatchException (com.adobe.fre).
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
}
