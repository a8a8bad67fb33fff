/*
 * Seeds the flower table with two rows, back-dates one of them and starts Splash. It then checks
 * the effects: which flowers are available, a saved icon file and the start of the garden. The
 * garden is then opened on the page passed in that start, and its flower colours are printed and
 * checked.
 */
package de.evnodex.daisyoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start as a user sees it: the launcher activity, then the garden it opens. Run alone, it
 * prints what the garden shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashResetsExpiredFlowersSavesIconAndOpensGarden() throws Exception {
		DBHandler db = Garden.database();
		db.insertTableFlower(R.id.layoutFlower3Fragment1, 1, "weisse_blume_mit_12_bluetenblaettern");
		db.insertTableFlower(R.id.layoutFlower1Fragment2, 1, "weiss_blaue_blume_mit_12_bluetenblaettern");
		ContentValues dayAgo = new ContentValues();
		// 24*60*60*1000 is 86,400,000 ms, so this row's time becomes 86,401,000 ms before now,
		// just over a day old, while the other row keeps its fresh time.
		dayAgo.put("time", String.valueOf(System.currentTimeMillis() - 24 * 60 * 60 * 1000 - 1000));
		db.getCurrentDB().update("flower", dayAgo, "layout_id = ?",
				new String[] { String.valueOf(R.id.layoutFlower3Fragment1) });

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

		// The fresh flower stays listed under 1 and the back-dated one moves to 0. The method
		// returns the layout id followed by a space.
		assertEquals(R.id.layoutFlower1Fragment2 + " ", db.getLayoutIDFlowerAvailable(1));
		assertEquals(R.id.layoutFlower3Fragment1 + " ", db.getLayoutIDFlowerAvailable(0));
		File icon = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "icon.png");
		assertTrue(icon.length() > 0);

		Intent next = null;
		// The start of the garden arrives only after setup returns, so this polls up to 100 times
		// at 100 ms, about 10 s. If nothing comes, next stays null and the test fails below.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(ScreenSlideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		ScreenSlideActivity garden = Garden.open(next.getIntExtra("page", 0));
		int[] flowers = { R.id.imageFlower1Fragment1, R.id.imageFlower2Fragment1, R.id.imageFlower3Fragment1 };
		System.out.println("The garden shows page 1 of 5; music playing: " + garden.getPlayer().isPlaying());
		for (int flower : flowers) {
			int colour = Garden.shownColour((ImageView) garden.findViewById(flower));
			System.out.println(garden.getResources().getResourceEntryName(flower) + ": a flower of colour #"
					+ Integer.toHexString(colour));
		}
		// 0xffffffff is opaque white in ARGB.
		assertEquals(0xffffffff, Garden.shownColour((ImageView) garden.findViewById(R.id.imageFlower3Fragment1)));
	}
}
