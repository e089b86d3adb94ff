/*
 * Describes one expected expansion file and derives its file name and full path in the expansion
 * folder through the downloader library's Helpers. Equality covers type, version and size; the
 * controller's list uses it to refuse duplicates.
 */
package com.elsarix.extension.expansionfiles.model;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.Objects;

/**
 * A main or patch expansion file of the application: its version and its size in bytes.
 * Two files are equal when type, version and size are.
 */
public class ExpansionFile 
{
	public boolean	isMain;
	public int		fileVersion;
	public long		fileSize;
	
	
	public ExpansionFile( boolean isMain, int fileVersion, long fileSize )
	{
		this.isMain 		= isMain;
		this.fileVersion 	= fileVersion;
		this.fileSize 		= fileSize;
	}
	
	
	public static String getFilenameForExpansionFile( Context context, ExpansionFile file )
	{
		return Helpers.getExpansionAPKFileName( context, file.isMain, file.fileVersion );
	}
	
	
	/**
	 * Full path: the file name placed in the library's save folder.
	 */
	public static String getRawpathForExpansionFile( Context context, ExpansionFile file )
	{
		return Helpers.generateSaveFileName( context, getFilenameForExpansionFile( context, file ) );
	}
	
	
	/**
	 * Reads a file named [main|patch].<version>.<package>.obb back; the size is the file's length.
	 */
	public static ExpansionFile fromPath( String path )
	{
		// Splits the name on dots, so main.12.com.example.app.obb of 3 bytes gives main, 12 and 3.
		// Any first part other than main counts as patch, a missing or non-numeric second part
		// throws, and a missing file has length 0.
		File file = new File( path );
		String[] parts = file.getName().split( "\\." );
		return new ExpansionFile( parts[0].equals( "main" ), Integer.parseInt( parts[1] ), file.length() );
	}
	
	
	@Override
	public boolean equals( Object o )
	{
		if (!(o instanceof ExpansionFile))
		{
			return false;
		}
		ExpansionFile f = (ExpansionFile) o;
		return isMain == f.isMain && fileVersion == f.fileVersion && fileSize == f.fileSize;
	}
	
	
	@Override
	public int hashCode()
	{
		return Objects.hash( isMain, fileVersion, fileSize );
	}
	
}
