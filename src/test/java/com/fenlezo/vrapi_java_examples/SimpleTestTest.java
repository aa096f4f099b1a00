/*
 * Checks SimpleTest from the outside by running its walkthrough and helper methods and matching
 * what they print. Each check runs inside printed, which swaps System.out for an in-memory stream
 * and puts the real one back afterwards; one test swaps System.err the same way. printFileSpec is
 * fed a file from a local JDK HttpServer on a free port, so it downloads over real HTTP without
 * leaving the machine. System.out and System.err are global to the JVM, so every swap is undone in
 * a finally block.
 */
package com.fenlezo.vrapi_java_examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenlezo.api._1_0.VRAPI_xsd.FileSpec;
import com.fenlezo.api._1_0.VRAPI_xsd.LaunchEmailCampaignResult;
import com.fenlezo.api._1_0.VRAPI_xsd.NVPair;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;

import org.junit.Test;

public class SimpleTestTest
{
	/**
	 * JUnit 4 builds a new instance of the test class for each test method, so each test gets its
	 * own SimpleTest.
	 */
	SimpleTest simpleTest = new SimpleTest();

	// What the action prints to standard output.
	static String printed( Runnable action )
	{
		// The real stream is saved first so the finally block can restore it even when the action
		// throws or an assertion inside it fails.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut( new PrintStream( buffer, true ) );
		try
		{
			action.run();
		}
		finally
		{
			System.setOut( out );
		}
		// ByteArrayOutputStream.toString decodes with the platform default charset.
		return buffer.toString();
	}

	@Test
	public void walkthroughRunsEveryStepAndPrintsTheLaunchStatistics()
	{
		String out = printed( () -> simpleTest.test( new String[ 0 ] ) );
		assertTrue( out, out.contains( "Login successful." ) );
		assertTrue( out, out.contains( "Success! Your new list ID is" ) );
		assertTrue( out, out.contains( "name=email_address, value=test_email_reciepient@test.com" ) );
		assertTrue( out, out.contains( "Email created! Returned campaign ID" ) );
		assertTrue( out, out.contains( "Success! The list is set." ) );
		assertTrue( out, out.contains( "Email campaign successfully launched." ) );
		// Expects one member, one mailable address and the three field names in this order. The
		// expected text uses \n line ends, so it matches only where printed lines end that way.
		assertTrue( out, out.contains( "total_size=1\ntotal_mailable=1\nmerge_fields = array of length: 3\n"
			+ "merge_fields[0] = email_address\nmerge_fields[1] = first_name\nmerge_fields[2] = last_name\n" ) );
	}

	@Test
	public void walkthroughStopsAtStep3WhenTheMemberHasNoEmailAddress()
	{
		simpleTest.MEMBER_EMAIL_ADDRESS = "";
		String out = printed( () -> simpleTest.test( new String[ 0 ] ) );
		assertTrue( out, out.contains( "Success! Your new list ID is" ) );
		assertTrue( out, out.contains( "Step 3: calling addListMember" ) );
		assertFalse( out, out.contains( "Step 4" ) );
	}

	@Test
	public void walkthroughShowsAFailureThatIsNotRemote()
	{
		// Throws an unchecked exception because PrintStream swallows IOException from its target;
		// an IOException would never reach the walkthrough.
		OutputStream failing = new OutputStream()
		{
			public void write( int b )
			{
				throw new IllegalStateException( "output failed" );
			}
		};
		PrintStream err = System.err;
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		System.setErr( new PrintStream( errors, true ) );
		try
		{
			printed( () ->
			{
				// Set inside the action, after printed has saved the real System.out, so printed's
				// finally restores the real stream and not this failing one. printed rethrows
				// anything that escapes, so the test also requires test() to catch the failure
				// itself.
				System.setOut( new PrintStream( failing ) );
				simpleTest.test( new String[ 0 ] );
			} );
		}
		finally
		{
			System.setErr( err );
		}
		// Expects the exception's class name and message on System.err.
		assertTrue( errors.toString(), errors.toString().contains( "IllegalStateException: output failed" ) );
	}

	@Test
	public void printFileSpecDownloadsAndPrintsTheFileLineByLine() throws IOException
	{
		byte[] body = "email_address,first_name\na@test.com,Ann\nb@test.com,Bob\n".getBytes( "UTF-8" );
		// Port 0 lets the system pick a free port, read back when the URL is built; backlog 0
		// means the system default.
		HttpServer server = HttpServer.create( new InetSocketAddress( "127.0.0.1", 0 ), 0 );
		server.createContext( "/members.csv", exchange ->
		{
			exchange.getResponseHeaders().set( "Content-Type", "text/plain" );
			// Sends the exact length, 55 bytes here (lines of 25, 15 and 15), which the expected
			// output repeats after "Content length =".
			exchange.sendResponseHeaders( 200, body.length );
			OutputStream os = exchange.getResponseBody();
			os.write( body );
			os.close();
		} );
		server.start();
		try
		{
			String location = "http://127.0.0.1:" + server.getAddress().getPort() + "/members.csv";
			FileSpec fs = new FileSpec( "members.csv", ",", location, "members" );
			String out = printed( () -> simpleTest.printFileSpec( fs ) );
			assertEquals( "Filename=members.csv\nDelimiter=,\nLocation=" + location + "\nContents=members\n"
				+ "*** Content length = " + body.length + "\n"
				+ "email_address,first_name\na@test.com,Ann\nb@test.com,Bob\n", out );
		}
		finally
		{
			// Stops at once without waiting for open exchanges.
			server.stop( 0 );
		}
	}

	@Test
	public void appendStreamRules()
	{
		StringBuffer sb = new StringBuffer();
		// A stream longer than the limit is cut at it: 25000 bytes with limit 15000 append and
		// return 15000.
		assertEquals( 15000, simpleTest.appendStream( sb, new ByteArrayInputStream( new byte[ 25000 ] ), 15000 ) );
		assertEquals( 15000, sb.length() );

		sb = new StringBuffer();
		// A stream shorter than the limit returns the count actually read.
		assertEquals( 5, simpleTest.appendStream( sb, new ByteArrayInputStream( "abcde".getBytes() ), 100 ) );
		assertEquals( "abcde", sb.toString() );

		sb = new StringBuffer();
		// A negative limit appends nothing and returns 0.
		assertEquals( 0, simpleTest.appendStream( sb, new ByteArrayInputStream( "abcde".getBytes() ), -1 ) );
		assertEquals( "", sb.toString() );

		InputStream failing = new InputStream()
		{
			public int read() throws IOException
			{
				throw new IOException( "broken" );
			}
		};
		// A failing read returns -1 and prints a message; the assertion runs inside printed so
		// that message is captured.
		String out = printed( () -> assertEquals( -1, simpleTest.appendStream( new StringBuffer(), failing, 10 ) ) );
		assertTrue( out, out.contains( "Exception in appendStream" ) );
	}

	@Test
	public void printHelpersBranches()
	{
		// Covers a null element, a null name, a null value and a duplicate name; all three null
		// cases print as (NULL).
		NVPair[] pairs = { null, new NVPair( null, "v" ), new NVPair( "n", null ), new NVPair( "k", "1" ), new NVPair( "k", "2" ) };
		// A one-element array carries the result out of the lambda, which can only capture
		// effectively final locals.
		Hashtable[] table = new Hashtable[ 1 ];
		String out = printed( () -> table[ 0 ] = simpleTest.printMemberData( pairs ) );
		assertEquals( "pair [0]: (NULL)\npair [1]: (NULL)\npair [2]: (NULL)\n"
			+ "pair [3]: name=k, value=1\npair [4]: name=k, value=2\n\n", out );
		// Hashtable throws on a null key or value, so only k can be held, and the later pair's 2
		// replaced the 1.
		assertEquals( 1, table[ 0 ].size() );
		assertEquals( "2", table[ 0 ].get( "k" ) );

		assertEquals( "(NULL)\n", printed( () -> simpleTest.printArray( null ) ) );
		assertEquals( "(EMPTY)\n", printed( () -> simpleTest.printArray( new Object[ 0 ] ) ) );
		// Elements print through their string form, so the boxed 7 prints as 7.
		assertEquals( "[0]: x\n[1]: 7\n", printed( () -> simpleTest.printArray( new Object[] { "x", 7 } ) ) );

		assertEquals( "total_size=2\ntotal_mailable=1\nmerge_fields = (NULL)\n",
			printed( () -> simpleTest.printLaunchEmailCampaignResult( new LaunchEmailCampaignResult( 2, 1, null ) ) ) );
		assertEquals( "total_size=0\ntotal_mailable=0\nmerge_fields = (EMPTY)\n",
			printed( () -> simpleTest.printLaunchEmailCampaignResult( new LaunchEmailCampaignResult( 0, 0, new String[ 0 ] ) ) ) );
	}

	@Test
	public void setCertificateSetsTheKeyStoreProperties()
	{
		// These are JVM-wide system properties, so they stay set for every later test in the same
		// JVM.
		SimpleTest.setCertificate();
		assertEquals( SimpleTest.KEYSTORE, System.getProperty( "javax.net.ssl.keyStore" ) );
		assertEquals( SimpleTest.KEYSTOREPASSWORD, System.getProperty( "javax.net.ssl.keyStorePassword" ) );
		assertEquals( SimpleTest.KEYSTORETYPE, System.getProperty( "javax.net.ssl.keyStoreType" ) );
	}
}
