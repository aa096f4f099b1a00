/*
 * Runs one scripted pass against a remote mailing API. It gets a port from VRAPILocator, logs in
 * for a session ID, creates a list, adds one member, creates an email campaign, assigns the list
 * to it and launches it. The session ID from login goes into every later args object, and the list
 * and campaign IDs carry forward from the steps that create them. Each step checks the server's
 * answer and returns early on failure, and pause() can hold between steps. The other methods print
 * member data, launch results and FileSpec contents; loadContents and appendStream fetch a
 * FileSpec location over HTTP for printFileSpec.
 */
package com.fenlezo.vrapi_java_examples;

import com.fenlezo.api._1_0.VRAPI.VRAPILocator;
import com.fenlezo.api._1_0.VRAPI.VRAPIPortType;
import com.fenlezo.api._1_0.VRAPI_xsd.AddListMemberArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.CreateEmailArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.CreateListArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.Email;
import com.fenlezo.api._1_0.VRAPI_xsd.FileSpec;
import com.fenlezo.api._1_0.VRAPI_xsd.LaunchEmailCampaignArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.LaunchEmailCampaignResult;
import com.fenlezo.api._1_0.VRAPI_xsd.ListMember;
import com.fenlezo.api._1_0.VRAPI_xsd.LoginArgs;
import com.fenlezo.api._1_0.VRAPI_xsd.NVPair;
import com.fenlezo.api._1_0.VRAPI_xsd.SetCampaignListsArgs;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Hashtable;

/*
	* This test will go through the following steps:
    *   1) Obtain a reference to the API interface.
    *   2) Log into your account.
	*	3) Create a new, empty mailing list.
	*	4) Add a member to that new mailing list.
	*	5) Create an email campaign.
	*	6) Assign the new mailing list to the campaign.
	*	7) Launch the campaign.
*/
public class SimpleTest
{
	// Change this to your account email address and password
	static final String USERNAME = "ACCOUNT_USERNAME_HERE";
	/**
	 * USERNAME also serves as the campaign's reply-to address in step 4.
	 */
	static final String PASSWORD= "ACCOUNT_PASSWORD_HERE";

	// Assign a value to the following if you use a keystore to hold certificate.
	static final String KEYSTORE = "";
	/**
	 * setCertificate copies these three values into the javax.net.ssl system properties, which the
	 * default SSL context reads when it is first built, so they must be set before the first HTTPS
	 * call.
	 */
	static final String KEYSTOREPASSWORD = "";
	static final String KEYSTORETYPE = "PKCS12";

	// Email address to test with
	String MEMBER_EMAIL_ADDRESS = "test_email_reciepient@test.com";
	/**
	 * These three values become the member's email_address, first_name and last_name pairs in step
	 * 3.
	 */
	String MEMBER_FIRST_NAME = "First_Name";
	String MEMBER_LAST_NAME = "Last_Name";

	// Set to true to wait for keypress between steps, false for no pause
	static final boolean pauseBetweenSteps = false;

	BufferedReader _br = null;
	VRAPIPortType _vr = null;
	
	/**
	 * System.setProperty throws SecurityException when a security manager refuses the change;
	 * either catch prints the trace and ends the whole process with status 1 rather than returning
	 * to the caller.
	 */
	public static void setCertificate() 
	{
		// Use the system properties to set up key store
		try
		{
			// If one of these is not set, javax.net.ssl.SSLKeyManagerFactory will complain.
			System.setProperty( "javax.net.ssl.keyStore", KEYSTORE);
			System.setProperty( "javax.net.ssl.keyStorePassword", KEYSTOREPASSWORD);
			System.setProperty( "javax.net.ssl.keyStoreType", KEYSTORETYPE);
		}
		catch(SecurityException e)
		{
			e.printStackTrace();
			System.exit(1);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}
	 
	public static void main(String[] argv)
	{
		// test and the print helpers are instance methods, so main needs an instance to run them.
		SimpleTest simpleTest = new SimpleTest();
		simpleTest.test(argv);
	}
	
	/**
	 * Each API call returns a value that is checked before the next step; a failed check prints a
	 * message and returns, so later steps never run with a missing session, list or campaign ID.
	 */
	public void test(String [] argv)
	{
		// Session id needed for all calls following login
		String sessionID = null;

		// IDs of list and campaign.
		int listID = 0;
		// Both IDs stay 0 until their create calls succeed.
		int campaignID = 0;

		// list member returned by addListMember
		ListMember addedMember = null;		

		// A RemoteException from any vr call skips the remaining steps; its handler prints the
		// trace and the method then ends.
		try
		{
			///////////////////////////////////////////////////////////////////////////////////////	
			//	Step 0:  GET CONNECTED TO SERVER
			///////////////////////////////////////////////////////////////////////////////////////	
			System.out.println( "Step 0: calling getVRAPIPort");

			VRAPIPortType vr = null;
			// The locator builds the client stub, and the endpoint it connects to comes from the
			// locator, not from this method.
			VRAPILocator locator = new VRAPILocator();
			
			// Get connect to server and get VRAPI interface
			vr = locator.getVRAPIPort();
			
			System.out.println( "getVRAPIPort successful. We now have the interface that defines the API fuctions available.\n");

			///////////////////////////////////////////////////////////////////////////////////////	
			//	Step 1: LOG IN
			///////////////////////////////////////////////////////////////////////////////////////	
			System.out.println( "Step 1: calling login" );
			System.out.println( "Logging into account associated with the username " + USERNAME );

			// Log in with the username and password, and  a 10 minute timeout
			BigInteger sessionTimeoutMinutes = new BigInteger("10");
			LoginArgs loginArgs = new LoginArgs( USERNAME, PASSWORD, sessionTimeoutMinutes );
			sessionID = vr.login( loginArgs );
			System.out.println( sessionID );
			
			// login is expected to return null on failure, and the session string is the only
			// credential used after this point.
			if( sessionID == null )
			{
				System.out.println( "*** login Failed" );
				System.out.println( "*** System Message: " + sessionID );
				return;
			}
			System.out.println( "Login successful. Now connected with session ID = " + sessionID );
			System.out.println();
			pause();

			///////////////////////////////////////////////////////////////////////////////////////	
			//	Step 2:  CREATE LIST 
			///////////////////////////////////////////////////////////////////////////////////////	
			System.out.println( "Step 2: calling createList" );
			
			// Adding the millisecond clock value keeps list names distinct from one run to the
			// next.
			String listName = "API Test List " + System.currentTimeMillis();
			String type = "email";
			
			// The same type string is reused when building the ListMember in step 3.
			CreateListArgs createListArgs = new CreateListArgs( sessionID, listName, type, null, null );
			listID = vr.createList( createListArgs );
			System.out.println( listID );
			// Only a positive list ID counts as success, so 0 or a negative value stops the run
			// here.
			if( listID <= 0 )
			{
				System.out.println( "*** createList failed" );
				return;
			}

			System.out.println( "Success! Your new list ID is " + listID );
			System.out.println();
			pause();
			
			///////////////////////////////////////////////////////////////////////////////////////	
			//	Step 3: ADD LIST MEMBER
			///////////////////////////////////////////////////////////////////////////////////////	
			System.out.println( "Step 3: calling addListMember" );

			// Create the data you want to use for the mailing list member.
			int member_data_needed = 3;
			// The array size must match the number of ix++ assignments below: the three pairs fill
			// slots 0, 1 and 2, and a fourth pair without raising member_data_needed would throw
			// ArrayIndexOutOfBoundsException.
			NVPair[] member_data = new NVPair[member_data_needed];
			int ix = 0;
			member_data[ix++] = new NVPair( "email_address", MEMBER_EMAIL_ADDRESS );
			member_data[ix++] = new NVPair( "first_name", MEMBER_FIRST_NAME );
			member_data[ix++] = new NVPair( "last_name", MEMBER_LAST_NAME );
			
			ListMember list_member = new ListMember( listID, listName, type, member_data );
			// These setters assign the same listID and member_data that the constructor was given.
			list_member.setList_id( listID );
			list_member.setMember_data( member_data );
			
			AddListMemberArgs addListMemberArgs = new AddListMemberArgs();
			addListMemberArgs.setList_member( list_member );
			addListMemberArgs.setSession_id( sessionID );
			
			// The member returned by the server, not the local list_member, is printed below,
			// which shows what the server actually stored.
			addedMember = vr.addListMember( addListMemberArgs );
			if( addedMember == null )
			{
				System.out.println( "*** Unfortunately, addListMember failed" );
				return;
			}
			NVPair[] addedData = addedMember.getMember_data(); 
			// printMemberData reads pairs.length at once, so a null array has to stop here before
			// that call.
			if( addedData == null )
			{
				System.out.println( "*** Strange, the returned member data is null" );
				return;
			}
			System.out.println( "Here's the list member you added: " );
			printMemberData( addedData );

			pause();
		
			///////////////////////////////////////////////////////////////////////////////////////	
			//	Step 4: CREATE CAMPAIGN (email only)
			///////////////////////////////////////////////////////////////////////////////////////	
			System.out.println( "Step 4: calling createEmailCampaign" );
			
			// The campaign is built field by field through setters; the name gets the same
			// millisecond suffix as the list, for the same reason.
			Email email = new Email();
			email.setName( "Java Test " + System.currentTimeMillis() );
			email.setFrom_label( "FenleZo Java Sample Code" );
			email.setSubject( "Java API Test Email" );
			email.setFreeform_html( "<h2>This is the FenleZo API sample Java code!</h2>" );
			email.setFreeform_text( "This is the FenleZo API sample Java code!" );
			email.setEmail_type( "freeform" );
			email.setReply_to_email( USERNAME );		// this can be any email address
			email.setPostal_addr_1( "123 Example Street" );
			email.setPostal_city( "Sampletown" );
			email.setPostal_code( "00000" );
			email.setPostal_state( "CA" );
			email.setPostal_country( "USA" );
		
			// The campaign must be tested and previewed
			email.setTested( true );
			email.setPreviewed_html( true );
			email.setPreviewed_text( true );

			CreateEmailArgs createEmailArgs = new CreateEmailArgs( sessionID, email );
			campaignID = vr.createEmail( createEmailArgs );
			// Only a negative ID counts as failure here, so a returned 0 goes on to step 5.
			if( campaignID < 0 )
			{
				System.out.println( "*** createEmail FAILED" );
				return;
			}
			
			System.out.println( "Email created! Returned campaign ID " + campaignID );
			System.out.println();
			pause();

			///////////////////////////////////////////////////////////////////////////////////////	
			//	Step 5: ASSIGN MAILING LISTS TO YOUR CAMPAIGN.
			///////////////////////////////////////////////////////////////////////////////////////	
			System.out.println( "Step 5: calling setCampaignLists" );

			// setCampaignLists takes an array, and here it holds just the list created in step 2.
			int[] listIDs = new int[ 1 ];
			listIDs[ 0 ] = listID;
			
			SetCampaignListsArgs setCampaignListsArgs = new SetCampaignListsArgs(); 
			setCampaignListsArgs.setSession_id( sessionID );
			setCampaignListsArgs.setCampaign_id( campaignID );
			setCampaignListsArgs.setList_ids( listIDs );
			
			// The server reports the assignment as a plain boolean with no detail, so false is all
			// there is to print.
			boolean success = vr.setCampaignLists( setCampaignListsArgs );
			if( ! success )
			{
				System.out.println( "setCampaignLists failed. Hmm." );
				return;
			}
			System.out.println( "Success! The list is set." );
			System.out.println();
			pause();
			
			///////////////////////////////////////////////////////////////////////////////////////	
			//	Step 6: LAUNCH CAMPAIGN 
			///////////////////////////////////////////////////////////////////////////////////////	
			System.out.println( "Step 6: calling launchEmailCampaign" );

			LaunchEmailCampaignArgs launchEmailCampaignArgs = new LaunchEmailCampaignArgs();
			launchEmailCampaignArgs.setSession_id( sessionID );
			launchEmailCampaignArgs.setCampaign_id( campaignID );
			// A null result means the launch did not happen; a non-null one also carries the size
			// and merge field data printed below.
			LaunchEmailCampaignResult result = vr.launchEmailCampaign( launchEmailCampaignArgs );
			if( result == null )
			{
				System.out.println( "Unfortunately, your email was not launched." );
				return;
			}
			System.out.println( "Email campaign successfully launched." );
			System.out.println( "This will send the campaign to the FenleZo campaign checking team." );
			System.out.println( "They make sure that all campaigns that we send out comply with US federal law and our terms of service." );
			System.out.println( "If the campaign is declined, you'll receive an email at your log in email address explaining why." );
			System.out.println();
			
			System.out.println( "Let's take a look at some stastics about your campaign:" );
			printLaunchEmailCampaignResult( result );
			System.out.println();
			System.out.println( "At this point, the person on your list should receive the email, and the account email address will get an emailed campaign report from us." );
			System.out.println( "You should wait until you receive these emails before proceeding." );
			System.out.println( "If you proceed before receiving the campaign report, the server will likely raise a fault" );
		}
		catch( RemoteException re )
		{
			// The trace is printed and the method ends, because no statement follows the try.
			re.printStackTrace();
		}
		catch( Exception e )
		{
			e.printStackTrace();
			return;
		}		
	}

	/**
	 * Reads at most len bytes from is in chunks of up to 10000, decodes each chunk with the
	 * platform default charset and appends it to sb. It returns the number of bytes consumed,
	 * which is less than len if the stream ends early, or -1 on any other exception. For len 25000
	 * the requests are 10000, 10000 and 5000 bytes; a read that returns fewer bytes just makes the
	 * loop run again for the rest.
	 */
	int appendStream( StringBuffer sb, InputStream is, int len )
	{
		int maxlen = 10000; // 10K
		byte[] buf = new byte[ maxlen ];
		int numRead = 0;
		int soFar = 0;
		while( soFar < len )
		{
			try
			{
				// Math.min keeps the last request from going past len, so sb never gets more than
				// the asked-for byte count.
				numRead = is.read( buf, 0, Math.min( maxlen, len - soFar ) );
				// End of stream reached before the expected length
				if( numRead < 0 )
				{
					return soFar;
				}
				if( numRead == 0 )
				{
					System.out.println( "numRead is zero" );
					return soFar;
				}
				String str = new String( buf, 0, numRead );
				sb.append( str );
				soFar += numRead;
			}
			catch( EOFException e )
			{
				// A partial count is returned as success, so the caller can't tell it from a short
				// stream.
				return soFar;
			}
			catch( Exception e )
			{
				System.out.println( "Exception in appendStream = " + e );
				// The -1 result drops the partial count, but any text already appended stays in
				// sb.
				return -1;
			}
		}
		return soFar;
	}
	
	/*
	* Download the data at this file's location
	*/
	int loadContents( FileSpec fs, StringBuffer sb )
	{
		// The FileSpec location is treated as a URL string, and the content is fetched from it,
		// not taken from the FileSpec itself.
		String urlStr = fs.getLocation();
			
		HttpURLConnection urlconn = null;
		int contentLength = 0;
	
		try
		{
			// A malformed string throws MalformedURLException here, which is caught below and
			// gives -1.
			URL url = new URL( urlStr );
			urlconn = (HttpURLConnection) url.openConnection(); 
			// getContentLength gives -1 when the length is unknown. That passes the zero check,
			// and the stream is then read to its end.
			contentLength = urlconn.getContentLength();
			if( contentLength == 0 )
			{
				System.out.println( "Content length is zero" );
				return 0;
			}
			System.out.println( "*** Content length = " + contentLength );
			String contentType = urlconn.getContentType();
			// A missing content type returns 0, the same result as an empty body, so the caller
			// sees either case as nothing downloaded.
			if( contentType == null )
			{
				System.out.println( "*** Content type is null" );
				return 0;
			}

			// getContent picks a content handler from the content type; only an InputStream result
			// is read, and any other object type returns -1.
			Object contentObj = urlconn.getContent();
			if( contentObj == null )
			{
				System.out.println( "*** Content object is null" );
				return 0;
			}
					
			if( contentObj instanceof InputStream )
			{
				// The reported content length, where known, bounds how much is read into sb.
				int totalRead = appendStream( sb, ( InputStream ) contentObj, contentLength < 0 ? Integer.MAX_VALUE : contentLength ); 
				return totalRead;
			}
			else
			{
				System.out.println( "*** Content object is of unknown type" );
				return -1;
			}
		}
		catch( MalformedURLException mfe )
		{
			System.out.println( "*** MalformedURL Exception, url = " + urlStr );
			return -1;
		}
		catch( IOException ioe )
		{
			System.out.println( "*** IO Exception, url = " + urlStr );
			ioe.printStackTrace();
			return -1;
		}
		finally
		{
			// The finally block disconnects on every exit path, including the early returns of 0
			// and -1.
			if( urlconn != null )
			{
				urlconn.disconnect();
			}
		}
	}

	/**
	 * Prints each element on its own line as "[index]: toString()"; a null or empty array prints a
	 * single marker line instead.
	 */
	void printArray( Object[] array )
	{
		if( array == null )
		{
			System.out.println( "(NULL)" );
			return;
		}
		if( array.length == 0 )
		{
			System.out.println( "(EMPTY)" );
			return;
		}
		 
		for( int j = 0; j < array.length; j++ )
		{
			System.out.print( "[" );
			System.out.print( j );
			System.out.print( "]: " );
			System.out.println( array[ j ].toString() );
		}
	}

	/**
	 * Prints every pair with its index and also gathers the pairs whose name and value are both
	 * non-null into a Hashtable keyed by name. A duplicate name keeps the later value, and a null
	 * entry or field prints "(NULL)" and is left out. The caller must not pass a null array, since
	 * pairs.length is read at once.
	 */
	Hashtable printMemberData( NVPair[] pairs )
	{
		// The starting capacity is the pair count, the most entries the table can get.
		Hashtable ht = new Hashtable( pairs.length );
		for( int j = 0; j < pairs.length; j++ )
		{
			NVPair pair = pairs[j];
			System.out.print( "pair [" + j + "]: " );

			if( pair == null )
			{
				System.out.println( "(NULL)" );
				continue;
			}
			String name = pair.getName();
			String value = pair.getValue();
			if( name == null || value == null )
			{
				System.out.println( "(NULL)" );
				continue;
			}
			System.out.println( "name=" + name + ", value=" + value );
			ht.put( name, value );
		}
		System.out.println();
		return ht;
	}

	/**
	 * The two totals always print; when merge_fields is null or empty, a marker prints and the
	 * method returns before the closing blank line.
	 */
	void printLaunchEmailCampaignResult( LaunchEmailCampaignResult result )
	{
		System.out.println( "total_size=" + result.getTotal_size() );
		System.out.println( "total_mailable=" + result.getTotal_mailable() );

		System.out.print( "merge_fields = " );
		String[] fields = result.getMerge_fields();
		if( fields == null )
		{
			System.out.println( "(NULL)" );
			return; 
		}
		if( fields.length == 0 )
		{
			System.out.println( "(EMPTY)" );
			return; 
		}
		System.out.println( "array of length: " + fields.length );
		for( int i = 0; i < fields.length; i++ )
		{
			System.out.println( "merge_fields[" + i + "] = " + fields[i] );
		}
		System.out.println();
	}
	
	/**
	 * Prints the FileSpec fields, then downloads its location with loadContents and echoes the
	 * text one line at a time. A negative result prints an error, and a result of 0 leaves sb
	 * empty, so no lines print.
	 */
	void printFileSpec( FileSpec fs )
	{
		System.out.println( "Filename=" + fs.getFilename() );
		System.out.println( "Delimiter=" + fs.getDelimiter() );
		System.out.println( "Location=" + fs.getLocation() );
		System.out.println( "Contents=" + fs.getContents() );
		
		StringBuffer sb = new StringBuffer();
		
		int totalDownloaded = loadContents( fs, sb );
		if( totalDownloaded < 0 )
		{
			System.out.println( "*** Could not download contents" );
		}
		else
		{
			int ixnext = 0;
			int lineno = 0;
		
			// Each pass prints the text from ix up to the next "\n". For "a\nb", ix 0 finds the
			// newline at 1 and prints "a", then ix 2 finds none, takes length 3 and prints "b",
			// and ixnext becomes 4, which ends the loop. A trailing newline gives no extra empty
			// line.
			for( int ix = 0; ix < sb.length(); ix = ixnext )
			{
				ixnext = sb.indexOf( "\n", ix );
				if( ixnext < 0 )
				{
					ixnext = sb.length();
				}
				String line = sb.substring( ix, ixnext );
				System.out.println( line );
				// Steps past the newline so the next line starts after it; when no newline was
				// found, this moves ixnext beyond the length and ends the loop.
				ixnext++;
				++lineno;
			}
		}
	}
	
	/**
	 * Returns at once while pauseBetweenSteps is false; otherwise it blocks until a line is read
	 * from standard input and echoes it back.
	 */
	void pause()
	{
		if( ! pauseBetweenSteps )
		{
			return;
		}
		System.out.println( "Press key to continue" );
		
		// A new reader wraps System.in on each call, and a read failure is printed rather than
		// stopping the run.
		InputStreamReader isr = new InputStreamReader( System.in );
		BufferedReader br = new BufferedReader( isr );

		try
		{
			String str = br.readLine();
			System.out.println( "str=" + str );
		}
		catch( IOException e )
		{
			System.out.println( e );
		}
	}
}
