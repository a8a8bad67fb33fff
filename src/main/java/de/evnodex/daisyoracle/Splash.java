/*
 * Shows the splash layout, and before the timer starts it saves the app icon as a PNG in the
 * public Pictures folder. It also walks the stored layout timestamps and passes 0 to
 * updateTableFlower for each layout whose timestamp passes checkValdity. After splashDelay ms it
 * finishes itself and opens ScreenSlideActivity. The file and database work runs synchronously
 * inside onCreate, so the delay only starts once that work is done.
 */
package de.evnodex.daisyoracle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.bugsense.trace.BugSenseHandler;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Splash extends Activity {
	ImageView im;
	/**
	 * With 3000 the TimerTask runs once, three seconds after onCreate schedules it.
	 */
	private long splashDelay = 3000; // wartezeit (in ms) bis zum naechsten aufruf

	private void getTimeFromDB (){
		DBHandler handler = new DBHandler(this.getApplicationContext());		
		
		
		
		Drawable d= getResources().getDrawable(R.drawable.icon);
		// The cast needs the icon resource to be a BitmapDrawable; any other drawable type throws
		// ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
		String testPath = Environment
			      .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
			      + "/icon.png";
		SaveIcon.saveImage(testPath, bitmap, this);
		
		
		
		
		// The database must be opened before getTimestamp and the updates below, and it is closed
		// again after the loop.
		handler.openDB();
		
		HashMap<Integer, String> myMap = handler.getTimestamp();	
		// Keys are layout ids and values are their stored timestamp strings.
		for (int i:myMap.keySet()) { //get entry for layout id				
			String timer = myMap.get(i);
			Log.i(String.valueOf(i), timer);
			
			if (handler.checkValdity(timer)){
	
				handler.updateTableFlower(0, i);
				
			} 
				
		}
		
		handler.closeDB();
		
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BugSenseHandler.initAndStartSession(this, "YOUR_BUGSENSE_API_KEY");
		
		setContentView(R.layout.splash_screen);
		getTimeFromDB();
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// finish takes the splash off the back stack, so pressing back from the main
				// screen does not return here.
				finish();
				final Intent mainIntent = new Intent().setClass(Splash.this, ScreenSlideActivity.class);
				startActivity(mainIntent);
			}
		};

		// Show the splash screen for splashDelay ms, then open the main screen.
		Timer timer = new Timer();
		timer.schedule(task, splashDelay);
	}

	 
}
