/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

import java.math.BigInteger;

public class LoginArgs
{
	private String username;
	private String password;
	private BigInteger session_duration_minutes;

	public LoginArgs( String username, String password, BigInteger session_duration_minutes )
	{
		this.username = username;
		this.password = password;
		this.session_duration_minutes = session_duration_minutes;
	}

	public String getUsername()
	{
		return username;
	}

	public String getPassword()
	{
		return password;
	}

	public BigInteger getSession_duration_minutes()
	{
		return session_duration_minutes;
	}
}
