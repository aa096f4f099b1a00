/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class LaunchEmailCampaignArgs
{
	private String session_id;
	private int campaign_id;

	public String getSession_id()
	{
		return session_id;
	}

	public void setSession_id( String session_id )
	{
		this.session_id = session_id;
	}

	public int getCampaign_id()
	{
		return campaign_id;
	}

	public void setCampaign_id( int campaign_id )
	{
		this.campaign_id = campaign_id;
	}
}
