/*
 * Exercises DBHandler on the fresh database that Robolectric provides for each test, using the
 * text formats its readers return.
 */
package de.evnodex.daisyoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {

	@Test
	public void flagsAndIdListsFollowTheRowsFlags() {
		DBHandler db = Garden.database();
		// A new database has no rows, so the id list is empty.
		assertEquals("", db.getLayoutID());

		db.insertTableFlower(11, 0, "gelbe_blume_mit_24_bluetenblaettern");
		db.insertTableFlower(22, 1, "weisse_blume_mit_12_bluetenblaettern");
		db.insertTableFlower(12345, 2, "giesskanne");

		// Without ORDER BY, this relies on SQLite returning rows in insertion order.
		assertEquals("11 22 12345 ", db.getLayoutID());
		assertEquals("11 ", db.getLayoutIDFlowerAvailable(0));
		assertEquals("22 ", db.getLayoutIDFlowerAvailable(1));
		// trim drops the trailing space that every listed id carries.
		assertEquals("12345", db.getLayoutIDFlowerAvailable(2).trim());

		// Setting the flag back to 0 moves id 22 from the picked list to the available list.
		db.updateTableFlower(0, 22);
		assertEquals("11 22 ", db.getLayoutIDFlowerAvailable(0));
		assertEquals("", db.getLayoutIDFlowerAvailable(1));
	}

	@Test
	public void soundIsOnUntilStoredAndKeepsTheLastSetting() {
		DBHandler db = Garden.database();
		assertEquals("true", db.getSoundOnOrOff());
		db.insertTableSound(false);
		assertEquals("false", db.getSoundOnOrOff());
		db.insertTableSound(true);
		assertEquals("true", db.getSoundOnOrOff());
	}

	@Test
	public void pickedFlowersBecomeValidAgainAfterOneDay() {
		DBHandler db = Garden.database();
		db.insertTableFlower(11, 0, "gelbe_blume_mit_24_bluetenblaettern");
		db.insertTableFlower(22, 1, "weisse_blume_mit_12_bluetenblaettern");

		HashMap<Integer, String> picked = db.getTimestamp();
		assertEquals(1, picked.size());
		// A flower picked just now is not yet valid again.
		assertFalse(db.checkValdity(picked.get(22)));

		long day = 24L * 60 * 60 * 1000;
		long now = System.currentTimeMillis();
		// Boundary check: one minute short of a day is false, and exactly a day is true.
		assertFalse(db.checkValdity(String.valueOf(now - day + 60000)));
		assertTrue(db.checkValdity(String.valueOf(now - day)));
	}
}
