/*
 * Checks where a tap on a garden flower leads, depending on the flower's stored flag, whether it
 * has to be bought, and whether a watering can is owned. Flowers are seeded into the database
 * before Garden.open builds the pages, and tap returns the next started intent, or null when the
 * tap started nothing.
 */
package de.evnodex.daisyoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Taps on the garden's flowers. The garden opened at page index 1 holds pages 0 to 2.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowerTapTest {

	private static Intent tap(ScreenSlideActivity garden, int layoutId) {
		// The tap runs synchronously, so any activity it starts is already recorded when
		// nextStarted is read.
		garden.findViewById(layoutId).performClick();
		return Garden.nextStarted();
	}

	private static void assertOpens(Class<?> activity, String flowerType, int layoutId, int page, Intent intent) {
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		assertEquals(flowerType, intent.getStringExtra("flower_type"));
		assertEquals(layoutId, intent.getIntExtra("id", 0));
		assertEquals(page, intent.getIntExtra("page", -1));
	}

	@Test
	public void tapsRouteByPriceAndState() {
		DBHandler db = Garden.database();
		// Seeds one bought flower (flag 0) and two picked ones (flag 1), one of them a free kind
		// and one a flower that has to be bought.
		db.insertTableFlower(R.id.layoutFlower2Fragment1, 0, "blaue_blume_mit_24_bluetenblaettern");
		db.insertTableFlower(R.id.layoutFlower1Fragment2, 1, "weiss_blaue_blume_mit_12_bluetenblaettern");
		db.insertTableFlower(R.id.layoutFlower1Fragment3, 1, "blume_rot_mit_24_bluetenblaettern");
		ScreenSlideActivity garden = Garden.open(1);

		// A flower with no row is free to play, and opens the game with its own type.
		assertOpens(FlowerView.class, "weisse_blume_mit_12_bluetenblaettern", R.id.layoutFlower3Fragment1, 0,
				tap(garden, R.id.layoutFlower3Fragment1));
		// A buyable flower with no row opens the buy offer for that flower.
		assertOpens(BuyView.class, "magenta_blume_mit_24_bluetenblaettern", R.id.layoutFlower1Fragment1, 0,
				tap(garden, R.id.layoutFlower1Fragment1));
		// A buyable flower stored with flag 0 has been paid for and opens the game.
		assertOpens(FlowerView.class, "blaue_blume_mit_24_bluetenblaettern", R.id.layoutFlower2Fragment1, 0,
				tap(garden, R.id.layoutFlower2Fragment1));
		// A picked free flower without a watering can opens the offer for the can, carrying the
		// flower's id and page.
		assertOpens(BuyView.class, "giesskanne", R.id.layoutFlower1Fragment2, 1,
				tap(garden, R.id.layoutFlower1Fragment2));
		// A picked buyable flower opens the offer for that same flower again.
		assertOpens(BuyView.class, "blume_rot_mit_24_bluetenblaettern", R.id.layoutFlower1Fragment3, 2,
				tap(garden, R.id.layoutFlower1Fragment3));
	}

	@Test
	public void wateringCanMakesPickedFlowerAvailableAgain() throws Exception {
		DBHandler db = Garden.database();
		// Owning the can (flag 2) turns a tap on a picked flower into watering instead of an
		// offer.
		db.insertTableFlower(12345, 2, "giesskanne");
		db.insertTableFlower(R.id.layoutFlower1Fragment3, 1, "blume_rot_mit_24_bluetenblaettern");
		db.insertTableFlower(R.id.layoutFlower2Fragment1, 1, "blaue_blume_mit_24_bluetenblaettern");
		ScreenSlideActivity garden = Garden.open(1);
		View flower = garden.findViewById(R.id.layoutFlower1Fragment3);
		ImageView watercan = (ImageView) garden.findViewById(R.id.watercan1Fragment3);
		// The brown picked colour before watering.
		assertEquals(0xff795548, Garden.shownColour((ImageView) garden.findViewById(R.id.imageFlower1Fragment3)));

		// Watering starts no activity; the flag is set to 0 at once, while the flower stays
		// unclickable until the can animation ends.
		assertNull(tap(garden, R.id.layoutFlower1Fragment3));
		Garden.run(50);
		assertTrue(watercan.getBackground() instanceof AnimationDrawable);
		assertFalse(flower.isClickable());
		assertEquals(R.id.layoutFlower1Fragment3 + " ", db.getLayoutIDFlowerAvailable(0));
		// Tapping a second picked flower while the can is still animating starts nothing.
		assertNull(tap(garden, R.id.layoutFlower2Fragment1));

		// After a second of main-thread time the animation has ended, the flower is clickable
		// again and the can is hidden.
		Garden.run(1000);
		assertTrue(flower.isClickable());
		assertEquals(View.GONE, watercan.getVisibility());
		// Each flower regrows as the flower that the garden shows for it elsewhere.
		assertEquals(0xffc62828, Garden.shownColour((ImageView) garden.findViewById(R.id.imageFlower1Fragment3)));
		assertEquals(0xff1565c0, Garden.shownColour((ImageView) garden.findViewById(R.id.imageFlower2Fragment1)));
		// The watered flower now opens the game with its stored type and its page 2.
		assertOpens(FlowerView.class, "blume_rot_mit_24_bluetenblaettern", R.id.layoutFlower1Fragment3, 2,
				tap(garden, R.id.layoutFlower1Fragment3));
	}
}
