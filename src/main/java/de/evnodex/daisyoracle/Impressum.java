/*
 * Shows the imprint layout and nothing else; it reads no extras and keeps no state.
 */
package de.evnodex.daisyoracle;

import android.app.Activity;
import android.os.Bundle;

/**
 * The imprint, opened by the info button of the last garden page.
 */
public class Impressum extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.impressum);
	}
}
