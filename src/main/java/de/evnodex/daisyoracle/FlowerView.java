/*
 * Runs the petal game for the flower passed in the extras. A name dialog comes first; only its OK
 * button builds the WebView, which loads the local game page with the stored sound setting, a
 * random set of answers and the labels the client needs. The page calls back through the
 * WebAppInterface registered as "Android", which holds the flower's type, its layout id and the
 * intent that leads back to the garden page it came from.
 */
package de.evnodex.daisyoracle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The oracle game: asks for a name, then lets the user pluck the petals in the web page.
 */
public class FlowerView extends Activity {

	/**
	 * Flowers that have to be bought; an exact match with one of these types picks the buy answer
	 * arrays.
	 */
	private static final List<String> FLOWERS_TO_BUY = Arrays.asList(
			"blume_rot_mit_24_bluetenblaettern",
			"blaue_blume_mit_24_bluetenblaettern",
			"magenta_blume_mit_24_bluetenblaettern",
			"gruene_blume_mit_24_bluetenblaettern",
			"gelbe_blume_mit_24_bluetenblaettern");

	private String flowerType;
	private int layoutId;
	private int pageNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flower_view);

		flowerType = getIntent().getStringExtra("flower_type");
		layoutId = getIntent().getIntExtra("id", 0);
		// The page number is used only to send the user back to the same garden page.
		pageNumber = getIntent().getIntExtra("page", 0);

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.alert_dialog);
		final EditText namePerson = (EditText) dialog.findViewById(R.id.namePerson);
		dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The game starts only after the dialog is dismissed, with whatever was typed,
				// including an empty name.
				startGame(namePerson.getText().toString());
			}
		});
		dialog.show();
	}

	private void startGame(String namePerson) {
		DBHandler handler = new DBHandler(this);
		handler.openDB();
		// The database is opened just long enough to read the sound setting; an empty table reads
		// as "true".
		boolean sound = Boolean.valueOf(handler.getSoundOnOrOff());
		handler.closeDB();

		Intent restart = new Intent(this, ScreenSlideActivity.class);
		restart.putExtra("page", pageNumber);
		// CLEAR_TOP brings back the garden activity already in the back stack instead of stacking
		// another one on top of it.
		restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// The page's script reaches WebAppInterface under the name "Android", so the name must
		// match what index.html calls.
		webView.addJavascriptInterface(new WebAppInterface(this, flowerType, layoutId, restart), "Android");
		webView.setWebViewClient(new MyWebviewClientFlowerApp(this, getAnswers(), flowerType,
				getString(R.string.share), getString(R.string.new_flower), getString(R.string.teileErgebnis),
				namePerson, sound));
		((ViewGroup) findViewById(R.id.webViewContainer)).addView(webView);
		webView.loadUrl("file:///android_asset/index.html");
	}

	/**
	 * The twelve answers of one array, positive or negative at random.
	 */
	private ArrayList<String> getAnswers() {
		// The choice is made anew on every call, so each game gets the positive or the negative
		// set with equal chance.
		boolean positive = new Random().nextBoolean();
		int answers;
		// "weisse_blume_mit_12_bluetenblaettern" is not in the list and gets the free arrays,
		// while "gelbe_blume_mit_24_bluetenblaettern" gets the buy arrays.
		if (FLOWERS_TO_BUY.contains(flowerType)) {
			answers = positive ? R.array.OracelTexteBuyPositiv : R.array.OracelTexteBuyNegativ;
		} else {
			answers = positive ? R.array.OracelTexteFreePositiv : R.array.OracelTexteFreeNegativ;
		}
		return new ArrayList<String>(Arrays.asList(getResources().getStringArray(answers)));
	}
}
