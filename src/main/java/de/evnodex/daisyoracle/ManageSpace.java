/*
 * Activity that closes in onCreate, without showing the user anything.
 */
package de.evnodex.daisyoracle;

import android.app.Activity;
import android.os.Bundle;

public class ManageSpace extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		
		finish();
	}
}
