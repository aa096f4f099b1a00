/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class CreateEmailArgs
{
	private String session_id;
	private Email email;

	public CreateEmailArgs( String session_id, Email email )
	{
		this.session_id = session_id;
		this.email = email;
	}

	public String getSession_id()
	{
		return session_id;
	}

	public Email getEmail()
	{
		return email;
	}
}
