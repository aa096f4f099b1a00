/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 * A member of a mailing list and its data as name/value pairs.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class ListMember
{
	private int list_id;
	private String list_name;
	private String list_type;
	private NVPair[] member_data;

	public ListMember( int list_id, String list_name, String list_type, NVPair[] member_data )
	{
		this.list_id = list_id;
		this.list_name = list_name;
		this.list_type = list_type;
		this.member_data = member_data;
	}

	public int getList_id()
	{
		return list_id;
	}

	public void setList_id( int list_id )
	{
		this.list_id = list_id;
	}

	public NVPair[] getMember_data()
	{
		return member_data;
	}

	public void setMember_data( NVPair[] member_data )
	{
		this.member_data = member_data;
	}
}
