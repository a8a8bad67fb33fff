/*
 * Fills the flower web page once it finishes loading. The answers, person name, flower type,
 * button texts and sound setting passed to the constructor are injected as a JavaScript app.Data
 * object, then app.Controller.setupUI runs. Link clicks go either to an external viewer or back
 * into the same WebView.
 */
package de.evnodex.daisyoracle;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

public class MyWebviewClientFlowerApp extends WebViewClient
{	
	Activity activity;
	ArrayList<String> arrayListMessages;
	String flowerType;
    String shareButtonText;
    String newFlowerButtonText;
    String shareExplainText;
    String namePerson;
	private boolean soundIsOn;
	LocationManager lm;
	
	public MyWebviewClientFlowerApp(Activity mActivity, ArrayList<String> arrayMessages, String flowType, String buttonShareText, String buttonNewFlowerText, String explainShare, String mNamePerson, boolean mSound)
	{
		activity = mActivity;
		flowerType = flowType;
		arrayListMessages = arrayMessages;
        shareExplainText = explainShare;
        newFlowerButtonText = buttonNewFlowerText;
        shareButtonText = buttonShareText;
        namePerson = mNamePerson;
        soundIsOn = mSound;
	}
	
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) 
	{
		// HTTP authentication requests are ignored
	}
		
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		boolean override;
		
		// Any URL with "http" anywhere in it, https included, goes to an ACTION_VIEW Intent and
		// stays out of the WebView. Everything else is loaded in place.
		if(url.contains("http"))
		{
			Log.i("MyWebviewClient", "start browser");
			view.stopLoading();
			
			Intent i1 = new Intent(Intent.ACTION_VIEW);
			i1.setData(Uri.parse(url));
			activity.startActivity(i1);
			override = true;
		}
		else
		{
			override = true;
			Log.i("MyWebviewClient", "url scheme not matching");
			view.loadUrl(url);
		}
		
		return override;
	}
	
	// Escapes a value for use inside a double-quoted JavaScript string literal
	private static String js(String value)
	{
		if(value == null)
		{
			return "null";
		}
		// Backslashes are doubled first; if this were done later, it would also double the ones
		// added before quotes. For example, He said "hi" followed by a newline becomes He said
		// \"hi\"\n. Null yields the word null, which callers then wrap in quotes.
		return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\n", "\\n");
	}
	
	@Override
	public void onPageFinished(WebView view, String url) 
	{
		super.onPageFinished(view, url);
		Log.i("name person", namePerson);
		String soundOn = "";
		// With sound off, the page config is muted and the toggle button gets the muted class
		// after setup.
		if(soundIsOn == false)
		{
			soundOn = "app.Config.soundEnabled = false; app.View.$soundToggleBtn.addClass('muted');";
		}

		// The list must hold at least twelve answers, because indices 0 to 11 are read. A shorter
		// list throws IndexOutOfBoundsException.
		view.loadUrl(
		"javascript:" +
		"app.Data = {flowerType: \""+js(flowerType)+"\", personName: \""+js(namePerson)+"\", answers: [ \""+js(arrayListMessages.get(0))+"\",\""+js(arrayListMessages.get(1))+"\",\""+js(arrayListMessages.get(2))+"\",\""+js(arrayListMessages.get(3))+"\",\""+js(arrayListMessages.get(4))+"\",\""+js(arrayListMessages.get(5))+"\",\""+js(arrayListMessages.get(6))+"\",\""+js(arrayListMessages.get(7))+"\",\""+js(arrayListMessages.get(8))+"\",\""+js(arrayListMessages.get(9))+"\",\""+js(arrayListMessages.get(10))+"\",\""+js(arrayListMessages.get(11))+"\" ], text: {shareBtn: \""+js(shareButtonText)+"\",restartBtn: \""+js(newFlowerButtonText)+"\",shareMsg: \""+js(shareExplainText)+"\"}};" +
		"app.Controller.setupUI(); "+ soundOn);
		view.clearCache(true);
	}
}
