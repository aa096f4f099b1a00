/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class AddListMemberArgs
{
	private String session_id;
	private ListMember list_member;

	public String getSession_id()
	{
		return session_id;
	}

	public void setSession_id( String session_id )
	{
		this.session_id = session_id;
	}

	public ListMember getList_member()
	{
		return list_member;
	}

	public void setList_member( ListMember list_member )
	{
		this.list_member = list_member;
	}
}
