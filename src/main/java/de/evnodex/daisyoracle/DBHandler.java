/*
 * Keeps two SQLite tables: flower, with one row per layout id holding its flag, its type and the
 * time of its last change, and sound, with a single on or off setting. Callers must call openDB
 * before any read or write, because every query goes through the db field that only openDB sets.
 * The id lists come back as space-separated text, the picked flowers as a map of id to time, and
 * checkValdity decides whether such a time is at least a day old.
 */
package de.evnodex.daisyoracle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

/**
 * Stores the flowers and the sound setting.
 * Flower flags: 0 available, 1 picked (last petal dropped), 2 the watering can (layout id 12345).
 * Times are milliseconds since the epoch, kept as text.
 */
public class DBHandler extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "daisyoracle.db";
	private static final int DATABASE_VERSION = 1;
	/**
	 * 86,400,000 milliseconds.
	 */
	private static final long ONE_DAY = 24L * 60 * 60 * 1000;

	/**
	 * Stays null until openDB runs, so any table method called before it fails.
	 */
	private SQLiteDatabase db;

	public DBHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// The tables have no key, so a repeated insert for the same layout id adds a second row;
		// callers update existing ids instead.
		database.execSQL("CREATE TABLE flower (layout_id INTEGER, flag INTEGER, flower_type TEXT, time TEXT)");
		database.execSQL("CREATE TABLE sound (sound_on TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	public void openDB() {
		db = getWritableDatabase();
	}

	public void closeDB() {
		close();
	}

	public SQLiteDatabase getCurrentDB() {
		return db;
	}

	public void insertTableFlower(int layoutId, int flag, String flowerType) {
		ContentValues values = new ContentValues();
		values.put("layout_id", layoutId);
		values.put("flag", flag);
		values.put("flower_type", flowerType);
		// Every insert and update stamps the current time, which getTimestamp later returns for
		// picked flowers.
		values.put("time", String.valueOf(System.currentTimeMillis()));
		db.insert("flower", null, values);
	}

	public void updateTableFlower(int flag, int layoutId) {
		ContentValues values = new ContentValues();
		values.put("flag", flag);
		values.put("time", String.valueOf(System.currentTimeMillis()));
		// Changes every row with this layout id, and changes nothing when there is no such row.
		db.update("flower", values, "layout_id = ?", new String[] { String.valueOf(layoutId) });
	}

	/**
	 * All stored layout ids, each followed by one space.
	 */
	public String getLayoutID() {
		return joinLayoutIds(db.rawQuery("SELECT layout_id FROM flower", null));
	}

	/**
	 * The layout ids stored with the given flag, each followed by one space.
	 */
	public String getLayoutIDFlowerAvailable(int flag) {
		return joinLayoutIds(db.rawQuery("SELECT layout_id FROM flower WHERE flag = ?",
				new String[] { String.valueOf(flag) }));
	}

	private String joinLayoutIds(Cursor cursor) {
		StringBuilder ids = new StringBuilder();
		while (cursor.moveToNext()) {
			// Each id is followed by a space, so three rows give "11 22 12345 " and no rows give
			// an empty string.
			ids.append(cursor.getInt(0)).append(' ');
		}
		cursor.close();
		return ids.toString();
	}

	public void insertTableSound(boolean soundOn) {
		// Deleting first keeps at most one setting row, so reads always see the last value stored.
		db.delete("sound", null, null);
		ContentValues values = new ContentValues();
		values.put("sound_on", String.valueOf(soundOn));
		db.insert("sound", null, values);
	}

	/**
	 * "true" or "false"; "true" while no setting is stored.
	 */
	public String getSoundOnOrOff() {
		Cursor cursor = db.rawQuery("SELECT sound_on FROM sound", null);
		// An empty table reads as sound on.
		String soundOn = cursor.moveToFirst() ? cursor.getString(0) : "true";
		cursor.close();
		return soundOn;
	}

	/**
	 * Maps the layout id of each picked flower to the time it was picked.
	 */
	public HashMap<Integer, String> getTimestamp() {
		HashMap<Integer, String> times = new HashMap<Integer, String>();
		// Only rows with flag 1, the picked flowers, are returned.
		Cursor cursor = db.rawQuery("SELECT layout_id, time FROM flower WHERE flag = ?", new String[] { "1" });
		while (cursor.moveToNext()) {
			// If a layout id has several rows, the later row read replaces the earlier one in the
			// map.
			times.put(cursor.getInt(0), cursor.getString(1));
		}
		cursor.close();
		return times;
	}

	/**
	 * True once a day has passed since the given time.
	 */
	public boolean checkValdity(String time) {
		// The time must be decimal millisecond text, as the inserts store it, or parseLong throws.
		// A time exactly one day old already counts as valid.
		return System.currentTimeMillis() - Long.parseLong(time) >= ONE_DAY;
	}
}
