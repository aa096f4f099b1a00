/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 * The stand-in server reads the session, the name and the type; the description and the
 * fields are taken and not kept.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class CreateListArgs
{
	private String session_id;
	private String name;
	private String type;

	public CreateListArgs( String session_id, String name, String type, String description, String[] fields )
	{
		this.session_id = session_id;
		this.name = name;
		this.type = type;
	}

	public String getSession_id()
	{
		return session_id;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}
}
