/*
 * Status strings placed in the "status" field of authorisation events; AuthorisationActivity picks
 * AUTHORISED, DENIED, SHOULD_EXPLAIN or NOT_DETERMINED.
 */
package com.elsarix.extension.expansionfiles.permissions;

public class AuthorisationStatus
{
	public static final String UNKNOWN 			= "unknown";
	public static final String AUTHORISED 		= "authorised";
	public static final String DENIED 			= "denied";
	public static final String NOT_DETERMINED 	= "not_determined";
	public static final String RESTRICTED 		= "restricted";
    public static final String SHOULD_EXPLAIN 	= "should_explain";
    

}
