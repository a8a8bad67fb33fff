/*
 * Registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS and maps the broadcast's reason extra to a
 * call on the listener. The listener has to be set before startWatch, because onReceive calls it
 * without a null check.
 */
package de.evnodex.daisyoracle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when Home is pressed ("homekey") or held for the recent apps ("recentapps").
 */
public class HomeWatcher {

	private Context mContext;
	private OnHomePressedListener mListener;

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
	}

	public void startWatch() {
		// Every call registers a further receiver on the context, and this class never unregisters
		// it.
		mContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String reason = intent.getStringExtra("reason");
				if ("homekey".equals(reason)) {
					mListener.onHomePressed();
				} else if ("recentapps".equals(reason)) {
					mListener.onHomeLongPressed();
				}
			}
		}, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}
}
