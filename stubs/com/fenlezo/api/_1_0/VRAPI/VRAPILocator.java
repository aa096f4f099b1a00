/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 * Instead of connecting to the FenleZo server, it hands out ports on the in-memory stand-in
 * of that server, VRAPIServer. No network is used.
 */
package com.fenlezo.api._1_0.VRAPI;

public class VRAPILocator
{
	// One server for the whole JVM, shared by every port, as one real server would be.
	private static final VRAPIServer SERVER = new VRAPIServer();

	public VRAPIPortType getVRAPIPort()
	{
		return SERVER;
	}
}
