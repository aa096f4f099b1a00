/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 * The calls of the API that the walkthrough makes; each fault is a RemoteException.
 */
package com.fenlezo.api._1_0.VRAPI;

import com.fenlezo.api._1_0.VRAPI_xsd.AddListMemberArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.CreateEmailArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.CreateListArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.LaunchEmailCampaignArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.LaunchEmailCampaignResult;
import com.fenlezo.api._1_0.VRAPI_xsd.ListMember;
import com.fenlezo.api._1_0.VRAPI_xsd.LoginArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.SetCampaignListsArgs;

import java.rmi.RemoteException;

public interface VRAPIPortType
{
	String login( LoginArgs args ) throws RemoteException;

	int createList( CreateListArgs args ) throws RemoteException;

	ListMember addListMember( AddListMemberArgs args ) throws RemoteException;

	int createEmail( CreateEmailArgs args ) throws RemoteException;

	boolean setCampaignLists( SetCampaignListsArgs args ) throws RemoteException;

	LaunchEmailCampaignResult launchEmailCampaign( LaunchEmailCampaignArgs args ) throws RemoteException;
}
