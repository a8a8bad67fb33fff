/*
 * Test helpers that open the garden in Robolectric and stand in for the device around it. A media
 * info provider lets the music player prepare, the paused choreographer makes animation frames
 * advance only while the main looper idles, and shownColour waits for the image loader's
 * background threads before it samples a picture. The database and nextStarted helpers read the
 * same application that the activities use.
 */
package de.evnodex.daisyoracle;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Opens the garden as the app does and stands in for the host's part: a device decodes the music,
 * and its clock, not the test, paces the endless glow and beetle animations.
 */
final class Garden {

	static ScreenSlideActivity open(int page) {
		// Every media source reports a 60-second length, so the music player can prepare and play
		// without a real file.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// With the choreographer paused, the endless animations advance only as the looper clock
		// is moved on, so no test waits on them.
		ShadowChoreographer.setPaused(true);
		ScreenSlideActivity garden = Robolectric.buildActivity(ScreenSlideActivity.class,
				new Intent().putExtra("page", page)).setup().get();
		// 100 ms lets the tasks posted during start-up run before the tests tap anything.
		run(100);
		return garden;
	}

	/** Lets the main thread run for the given time, frame by frame. */
	static void run(int millis) {
		// Advances the main looper's clock and runs every task that falls due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The colour at the centre of what the image view shows, once the image loader has shown it. */
	static int shownColour(ImageView view) throws InterruptedException {
		ImageLoader loader = ImageLoader.getInstance();
		// Up to 1000 rounds: the real 10 ms sleep gives the loader's threads time, and each 20 ms
		// of looper time delivers results they posted. The loop stops once a drawable is shown and
		// the loader has no pending URI for the view.
		for (int i = 0; i < 1000 && (view.getDrawable() == null || loader.getLoadingUriForView(view) != null); i++) {
			Thread.sleep(10);
			run(20);
		}
		Drawable drawable = view.getDrawable();
		// Draws the drawable at 64 by 64 and samples the centre pixel at (32, 32).
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 64, 64);
		drawable.draw(new Canvas(bitmap));
		return bitmap.getPixel(32, 32);
	}

	static DBHandler database() {
		// Every call returns a new open handler on the same database file the app uses.
		DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
		db.openDB();
		return db;
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
