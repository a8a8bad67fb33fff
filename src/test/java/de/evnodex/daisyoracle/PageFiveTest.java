/*
 * Drives the garden through its page-five buttons and checks what each click stores, shows or
 * starts. Started intents are read through Garden.nextStarted, which gives null when nothing was
 * started. The last two tests check that back, and the ManageSpace activity, end things at once.
 */
package de.evnodex.daisyoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PageFiveTest {

	@Test
	public void muteButtonPausesAndStartsMusicAndStoresIt() {
		ScreenSlideActivity garden = Garden.open(4);
		View mute = garden.findViewById(R.id.muteButtonPage1);
		// Music starts on, so the first click turns it off: the player stops, the database sound
		// flag reads "false" and the background becomes ton_aus. A second click restores all
		// three.
		assertEquals(R.drawable.ton_an, shadowOf(mute.getBackground()).getCreatedFromResId());

		mute.performClick();
		assertFalse(garden.getPlayer().isPlaying());
		assertEquals("false", Garden.database().getSoundOnOrOff());
		assertEquals(R.drawable.ton_aus, shadowOf(mute.getBackground()).getCreatedFromResId());

		mute.performClick();
		assertTrue(garden.getPlayer().isPlaying());
		assertEquals("true", Garden.database().getSoundOnOrOff());
		assertEquals(R.drawable.ton_an, shadowOf(mute.getBackground()).getCreatedFromResId());
	}

	@Test
	public void staticWateringCanOffersItselfUntilBought() {
		ScreenSlideActivity garden = Garden.open(4);
		View watercan = garden.findViewById(R.id.imageWatercanStaticItemFragment5);

		watercan.performClick();
		Intent buy = Garden.nextStarted();
		assertEquals(BuyView.class.getName(), buy.getComponent().getClassName());
		assertEquals("giesskanne", buy.getStringExtra("flower_type"));
		assertEquals(12345, buy.getIntExtra("id", 0));

		// Once a flower row with the same id 12345 and type "giesskanne" exists, the click starts
		// no BuyView and shows a dialog with the already-bought text instead.
		Garden.database().insertTableFlower(12345, 2, "giesskanne");
		watercan.performClick();
		assertNull(Garden.nextStarted());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(garden.getString(R.string.GieskanneSchonGekauft),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void infoButtonOpensImprint() {
		ScreenSlideActivity garden = Garden.open(4);
		garden.findViewById(R.id.impressumButtonPage1).performClick();
		Intent imprint = Garden.nextStarted();
		assertEquals(Impressum.class.getName(), imprint.getComponent().getClassName());
		assertEquals("English", imprint.getStringExtra("language"));

		// The Impressum is built from the captured intent, so it receives the same "language"
		// extra that the button put in.
		Impressum impressum = Robolectric.buildActivity(Impressum.class, imprint).setup().get();
		ArrayList<View> about = new ArrayList<View>();
		impressum.getWindow().getDecorView().findViewsWithText(about, impressum.getString(R.string.about_info),
				View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view must carry the about text, so a missing label and a doubled label both
		// fail.
		assertEquals(1, about.size());
	}

	@Test
	public void backEndsTheApp() {
		ScreenSlideActivity garden = Garden.open(0);
		garden.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void manageSpaceFinishesAtOnce() {
		// setup runs the whole create, start and resume cycle, and after it the activity is
		// already finishing.
		assertTrue(Robolectric.buildActivity(ManageSpace.class).setup().get().isFinishing());
	}
}
