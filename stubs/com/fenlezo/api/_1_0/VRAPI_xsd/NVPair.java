/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 * A name and its value, such as a field of a list member.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class NVPair
{
	private String name;
	private String value;

	public NVPair( String name, String value )
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
