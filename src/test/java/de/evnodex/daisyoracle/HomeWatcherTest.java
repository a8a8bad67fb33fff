/*
 * Checks that a close-system-dialogs broadcast ends the app's process only when its reason extra
 * is "homekey", and not for another reason such as "globalactions".
 */
package de.evnodex.daisyoracle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class HomeWatcherTest {

	@Test
	public void homeKeyInTheGardenEndsTheApp() {
		ScreenSlideActivity garden = Garden.open(0);

		garden.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
		Garden.run(10);
		// The negative case has to run first, because once a kill is recorded it stays recorded
		// for the rest of the test.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		garden.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		Garden.run(10);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
