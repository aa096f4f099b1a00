/*
 * Stand-in for the FenleZo API server, which cannot be had here. It keeps sessions, mailing
 * lists, their members and email campaigns in memory for as long as the JVM runs, checks what
 * it is sent, and answers from what it holds. Every fault is a RemoteException that says what
 * is wrong. Sign-in is a plain stand-in: any non-empty username with a non-empty password is let
 * in.
 */
package com.fenlezo.api._1_0.VRAPI;

import com.fenlezo.api._1_0.VRAPI_xsd.AddListMemberArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.CreateEmailArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.CreateListArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.Email;
import com.fenlezo.api._1_0.VRAPI_xsd.LaunchEmailCampaignArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.LaunchEmailCampaignResult;
import com.fenlezo.api._1_0.VRAPI_xsd.ListMember;
import com.fenlezo.api._1_0.VRAPI_xsd.LoginArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.NVPair;
import com.fenlezo.api._1_0.VRAPI_xsd.SetCampaignListsArgs;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class VRAPIServer implements VRAPIPortType
{
	private static class MailingList
	{
		String name;
		String type;
		List<NVPair[]> members = new ArrayList<NVPair[]>();
	}

	private static class Campaign
	{
		String name;
		// Tested, and previewed in html and in text, when it was created.
		boolean ready;
		int[] list_ids;
	}

	private final SecureRandom random = new SecureRandom();
	// Session ID to the time, in milliseconds, at which it expires.
	private final Map<String, Long> sessions = new HashMap<String, Long>();
	// IDs count from 1: the list or campaign with ID n is at index n - 1.
	private final List<MailingList> lists = new ArrayList<MailingList>();
	private final List<Campaign> campaigns = new ArrayList<Campaign>();

	public synchronized String login( LoginArgs args ) throws RemoteException
	{
		if( isEmpty( args.getUsername() ) || isEmpty( args.getPassword() ) || args.getSession_duration_minutes() == null )
		{
			throw new RemoteException( "login: username, password and session minutes are required" );
		}
		String sessionID = new BigInteger( 128, random ).toString( 16 );
		sessions.put( sessionID, System.currentTimeMillis() + args.getSession_duration_minutes().longValue() * 60000L );
		return sessionID;
	}

	public synchronized int createList( CreateListArgs args ) throws RemoteException
	{
		checkSession( "createList", args.getSession_id() );
		if( isEmpty( args.getName() ) || isEmpty( args.getType() ) )
		{
			throw new RemoteException( "createList: the list needs a name and a type" );
		}
		for( MailingList list : lists )
		{
			if( list.name.equals( args.getName() ) )
			{
				throw new RemoteException( "createList: a list named " + args.getName() + " already exists" );
			}
		}
		MailingList list = new MailingList();
		list.name = args.getName();
		list.type = args.getType();
		lists.add( list );
		return lists.size();
	}

	public synchronized ListMember addListMember( AddListMemberArgs args ) throws RemoteException
	{
		checkSession( "addListMember", args.getSession_id() );
		ListMember member = args.getList_member();
		MailingList list = member == null ? null : find( lists, member.getList_id() );
		if( list == null )
		{
			throw new RemoteException( "addListMember: unknown list" );
		}
		if( isEmpty( valueOf( member.getMember_data(), "email_address" ) ) )
		{
			throw new RemoteException( "addListMember: the member data needs an email_address" );
		}
		NVPair[] stored = member.getMember_data().clone();
		list.members.add( stored );
		return new ListMember( member.getList_id(), list.name, list.type, stored.clone() );
	}

	public synchronized int createEmail( CreateEmailArgs args ) throws RemoteException
	{
		checkSession( "createEmail", args.getSession_id() );
		Email email = args.getEmail();
		if( email == null || isEmpty( email.getName() ) )
		{
			throw new RemoteException( "createEmail: the email needs a name" );
		}
		for( Campaign campaign : campaigns )
		{
			if( campaign.name.equals( email.getName() ) )
			{
				throw new RemoteException( "createEmail: a campaign named " + email.getName() + " already exists" );
			}
		}
		Campaign campaign = new Campaign();
		campaign.name = email.getName();
		campaign.ready = email.isTested() && email.isPreviewed_html() && email.isPreviewed_text();
		campaigns.add( campaign );
		return campaigns.size();
	}

	public synchronized boolean setCampaignLists( SetCampaignListsArgs args ) throws RemoteException
	{
		checkSession( "setCampaignLists", args.getSession_id() );
		Campaign campaign = find( campaigns, args.getCampaign_id() );
		int[] listIDs = args.getList_ids();
		if( campaign == null || listIDs == null )
		{
			return false;
		}
		for( int listID : listIDs )
		{
			if( find( lists, listID ) == null )
			{
				return false;
			}
		}
		campaign.list_ids = listIDs.clone();
		return true;
	}

	public synchronized LaunchEmailCampaignResult launchEmailCampaign( LaunchEmailCampaignArgs args ) throws RemoteException
	{
		checkSession( "launchEmailCampaign", args.getSession_id() );
		Campaign campaign = find( campaigns, args.getCampaign_id() );
		if( campaign == null )
		{
			throw new RemoteException( "launchEmailCampaign: unknown campaign" );
		}
		if( campaign.list_ids == null || campaign.list_ids.length == 0 )
		{
			throw new RemoteException( "launchEmailCampaign: the campaign has no lists" );
		}
		if( ! campaign.ready )
		{
			throw new RemoteException( "launchEmailCampaign: the campaign must be tested and previewed in html and in text" );
		}
		int totalSize = 0;
		Set<String> addresses = new HashSet<String>();
		Set<String> fields = new LinkedHashSet<String>();
		for( int listID : campaign.list_ids )
		{
			for( NVPair[] data : find( lists, listID ).members )
			{
				totalSize++;
				addresses.add( valueOf( data, "email_address" ) );
				for( NVPair pair : data )
				{
					if( pair != null && pair.getName() != null )
					{
						fields.add( pair.getName() );
					}
				}
			}
		}
		return new LaunchEmailCampaignResult( totalSize, addresses.size(), fields.toArray( new String[ 0 ] ) );
	}

	private void checkSession( String call, String sessionID ) throws RemoteException
	{
		Long expires = sessions.get( sessionID );
		if( expires == null || expires.longValue() < System.currentTimeMillis() )
		{
			throw new RemoteException( call + ": unknown or expired session" );
		}
	}

	private static <T> T find( List<T> items, int id )
	{
		return id >= 1 && id <= items.size() ? items.get( id - 1 ) : null;
	}

	// The value of the first pair with this name, or null.
	private static String valueOf( NVPair[] data, String name )
	{
		if( data != null )
		{
			for( NVPair pair : data )
			{
				if( pair != null && name.equals( pair.getName() ) )
				{
					return pair.getValue();
				}
			}
		}
		return null;
	}

	private static boolean isEmpty( String s )
	{
		return s == null || s.isEmpty();
	}
}
