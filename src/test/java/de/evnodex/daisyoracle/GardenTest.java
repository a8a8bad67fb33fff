/*
 * Checks what the garden activity does when it opens and as it pauses and resumes. It covers the
 * page chosen by the extra, how picked flowers are drawn, the sound row and welcome hints stored
 * on first run, and the music player's life cycle. State is seeded through the database and the
 * default preferences before Garden.open.
 */
package de.evnodex.daisyoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GardenTest {

	/**
	 * The colour the garden draws for a picked flower.
	 */
	private static final int PICKED_FLOWER = 0xff795548;

	@Test
	public void opensAtPageExtraAndShowsPickedFlowerAsPicked() throws Exception {
		DBHandler db = Garden.database();
		db.insertTableFlower(R.id.layoutFlower2Fragment4, 1, "blaue_blume_mit_24_bluetenblaettern");

		ScreenSlideActivity garden = Garden.open(3);

		// The pager opens at the index given in the page extra.
		assertEquals(3, ((android.support.v4.view.ViewPager) garden.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(PICKED_FLOWER, Garden.shownColour((ImageView) garden.findViewById(R.id.imageFlower2Fragment4)));
		// A picked flower's glow is hidden.
		assertEquals(View.GONE, garden.findViewById(R.id.imageViewGlower2Fragment4).getVisibility());
		// The other flower on the same page keeps its own colour.
		assertEquals(0xff2979ff, Garden.shownColour((ImageView) garden.findViewById(R.id.imageFlower1Fragment4)));
	}

	@Test
	public void firstRunStoresSoundOnShowsHintsAndPlaysMusic() {
		ScreenSlideActivity garden = Garden.open(0);

		// Queried directly, because getSoundOnOrOff returns "true" even when no row exists.
		Cursor sound = Garden.database().getCurrentDB().rawQuery("SELECT sound_on FROM sound", null);
		assertTrue(sound.moveToFirst());
		assertEquals("true", sound.getString(0));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// The first run stores that the welcome screen was shown and fills both hint texts.
		assertTrue(prefs.getBoolean("welcomeScreenShown", false));
		assertEquals(garden.getString(R.string.info1), ((TextView) garden.findViewById(R.id.textInfo1)).getText().toString());
		assertEquals(garden.getString(R.string.info2), ((TextView) garden.findViewById(R.id.textInfo2)).getText().toString());
		assertTrue(garden.getPlayer().isPlaying());
		assertTrue(garden.getPlayer().isLooping());
	}

	@Test
	public void storedSoundOffKeepsMusicOff() {
		// The preference is set so that this run is not treated as the first run.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("welcomeScreenShown", true).commit();
		Garden.database().insertTableSound(false);

		ScreenSlideActivity garden = Garden.open(0);

		// A stored "false" keeps the music from starting.
		assertFalse(garden.getPlayer().isPlaying());
	}

	@Test
	public void resumeReleasesThePausedPlayer() {
		ScreenSlideActivity garden = Garden.open(0);
		MediaPlayer first = garden.getPlayer();

		ShadowInstrumentation.getInstrumentation().callActivityOnPause(garden);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(garden);

		// Resuming releases the player that was paused, leaving it in the END state, and creates a
		// new looping one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(garden.getPlayer().isLooping());
	}
}
