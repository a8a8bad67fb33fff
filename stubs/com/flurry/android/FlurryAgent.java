/*
 * Stand-in for the Flurry analytics library, which no registry here serves. It sends nothing;
 * it only logs the calls that the app makes.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void init(Context context, String apiKey) {
		Log.i(TAG, "stand-in: init");
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "stand-in: session started");
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "stand-in: session ended");
	}

	/**
	 * The parameters are only logged here, whereas Flurry itself records the event.
	 */
	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i(TAG, "stand-in: event " + eventId + " " + parameters);
	}
}
