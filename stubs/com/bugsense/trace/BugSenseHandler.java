/*
 * Stand-in for the BugSense crash-reporting library, which no registry here serves. It sends
 * nothing; it only logs that a session was asked for.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {

	/**
	 * Context and key go unused, unlike in BugSense.
	 */
	public static void initAndStartSession(Context context, String apiKey) {
		Log.i("BugSenseHandler", "stand-in: no crash report session started");
	}
}
