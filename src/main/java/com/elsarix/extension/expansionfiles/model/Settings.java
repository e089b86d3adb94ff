/*
 * Static and shared process-wide; both stay null until setup first runs.
 */
package com.elsarix.extension.expansionfiles.model;

/**
 * The licence key and salt given to setup, read by ExpansionFilesDownloaderService.
 */
public class Settings 
{
	public static String BASE64_PUBLIC_KEY;
	public static byte[] SALT;
}
