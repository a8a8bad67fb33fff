/*
 * Bridge object that a WebView exposes to page script, so each @JavascriptInterface method can be
 * called from JavaScript. The constructor fixes the context, flower type, layout id and restart
 * intent. Sharing is guarded by onShareButtonPressed: the first share tap sets it, later taps do
 * nothing, and onRestartBtnTap clears it. Dropping the last petal records the layout in the
 * database, and mute and unmute store the sound setting. Each database method opens and closes its
 * own DBHandler.
 */
package de.evnodex.daisyoracle;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to manage  <a href="http://developer.android.com/guide/webapps/webview.html"
 * javascript facilities</a>.
 * 
 */
public class WebAppInterface {
	/**
	 * Set to true on the first share tap; it stays true until onRestartBtnTap resets it.
	 */
	public boolean onShareButtonPressed;

	public boolean isOnShareButtonPressed() {
		return onShareButtonPressed;
	}
	public void setOnShareButtonPressed(boolean onShareButtonPressed) {
		this.onShareButtonPressed = onShareButtonPressed;
	}

	/**
	 * Application context.
	 */
	private Context mContext;
	/**
	 * Intent that onRestartBtnTap starts unchanged each time.
	 */
	private Intent mIntent;
	private String flowerType;
	private int layoutId;


	/**
	 * @param c
	 *            Application context
	 */
	WebAppInterface(Context c,String type_flower,int id_layout,Intent the_intent) {
		mContext = c;
		flowerType = type_flower;
		layoutId = id_layout;
		mIntent=the_intent;
		
	}

	/**
	 * Prints custom toast.
	 * 
	 * @param toast
	 *            String to be printed out
	 */
	@JavascriptInterface
	public void showToast(String toast) {
		Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void onShareBtnTap(String text) {

		//nur wenn user auf "previous button" druckt darf der Share Button diese Code nochmals ausführen
		if(!onShareButtonPressed){
			setOnShareButtonPressed(true);
			// Logs a Flurry event before the chooser opens.
			Map<String,String> articleParams = new HashMap<String,String>();
			articleParams.put("Share", "share_button_clicked");
			FlurryAgent.logEvent("Share_event", articleParams);//Send Params w/ Event

			try{
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");				
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getResources().getString(R.string.app_name));
				String textShare = mContext.getResources().getString(R.string.teilenString);
				// The teilenString resource is used as a format pattern with the script's text as
				// its only argument.
				String formatText = String.format(textShare, text);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, formatText);
				sharingIntent.putExtra(Intent.EXTRA_TITLE,"test");

				mContext.startActivity(Intent.createChooser(sharingIntent,mContext.getResources().getString(R.string.shareResult)));
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}

	}

	/**
	 * Updates the row with 1 if the layout id is already stored, otherwise inserts a new row with
	 * 1 and the flower type.
	 */
	private void saveUsedFlowerInDatabased() {
		DBHandler db_handler = new DBHandler(mContext);
		db_handler.openDB();


		String allLayoutIds = db_handler.getLayoutID();

		// Checks whether the decimal text of layoutId occurs in the string returned by
		// getLayoutID.
		if (allLayoutIds.contains(String.valueOf(layoutId))){
			db_handler.updateTableFlower(1, layoutId);
		}
		else {
			db_handler.insertTableFlower(layoutId, 1, flowerType);
		}		
		db_handler.closeDB();		
	}

	@JavascriptInterface
	public void onRestartBtnTap() {
		setOnShareButtonPressed(false);
		mContext.startActivity(mIntent);
	}

	@JavascriptInterface
	public void onLastPetalDropped() {
		saveUsedFlowerInDatabased();
		Log.i("WebAppInterface","onLastPetalDropped");
	}

	@JavascriptInterface
	public void muteSound(){
		DBHandler db_handler = new DBHandler(mContext);
		db_handler.openDB();
		// Mute stores false; unmuteSound below stores true.
		db_handler.insertTableSound(false);
		db_handler.closeDB();
	}
	@JavascriptInterface
	public void unmuteSound(){
		DBHandler db_handler = new DBHandler(mContext);
		db_handler.openDB();
		db_handler.insertTableSound(true);
		db_handler.closeDB();
	}	

}
