/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 * What a launch reports: the members over the campaign's lists, how many distinct addresses
 * can be mailed, and the names of the members' fields.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class LaunchEmailCampaignResult
{
	private int total_size;
	private int total_mailable;
	private String[] merge_fields;

	public LaunchEmailCampaignResult( int total_size, int total_mailable, String[] merge_fields )
	{
		this.total_size = total_size;
		this.total_mailable = total_mailable;
		this.merge_fields = merge_fields;
	}

	public int getTotal_size()
	{
		return total_size;
	}

	public int getTotal_mailable()
	{
		return total_mailable;
	}

	public String[] getMerge_fields()
	{
		return merge_fields;
	}
}
