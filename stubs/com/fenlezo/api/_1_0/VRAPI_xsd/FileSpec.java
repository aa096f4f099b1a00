/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 * A file that the server offers for download at a location.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class FileSpec
{
	private String filename;
	private String delimiter;
	private String location;
	private String contents;

	public FileSpec( String filename, String delimiter, String location, String contents )
	{
		this.filename = filename;
		this.delimiter = delimiter;
		this.location = location;
		this.contents = contents;
	}

	public String getFilename()
	{
		return filename;
	}

	public String getDelimiter()
	{
		return delimiter;
	}

	public String getLocation()
	{
		return location;
	}

	public String getContents()
	{
		return contents;
	}
}
