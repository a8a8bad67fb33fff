/*
 * Watches page loads and, when a URL containing "success" starts loading, stores the item in the
 * database and opens the next screen. The flower type, page, layout id and item type given to the
 * constructor decide both the stored row and the target activity.
 */
package de.evnodex.daisyoracle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MyWebViewClient extends WebViewClient 
{
	Activity activity;
	int layoutId;
	int pageNumber;
	int itemType;
	String flowerType;
	DBHandler handler;

	public MyWebViewClient(Activity currentActivity, String flower_type, int page_number, int id_layout, int flower_item_type)
	{
		this.activity = currentActivity;
		this.pageNumber = page_number;
		this.layoutId = id_layout; 
		this.itemType = flower_item_type;
		this.flowerType = flower_type;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
	{
		Log.i("WEB_VIEW_TEST", "error code:" + errorCode);
		Toast.makeText(activity.getApplicationContext(), description,  Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	{
		// Returning false lets the WebView load every link itself.
		return false;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
		super.onPageStarted(view, url, favicon);
		
		Log.i("page", url);
		
		// This is a plain substring test, so a URL such as ...?status=success matches, each time
		// such a page starts.
		if(url.contains("success"))
		{				
			handler = new DBHandler(activity);
			handler.openDB();
			
			// Item type 2 goes to ScreenSlideActivity with the fixed id 12345, in both the Intent
			// and the row. Every other type goes to FlowerView with the layout id.
			if(itemType == 2)
			{
				Intent i1 = new Intent(activity, ScreenSlideActivity.class);
				i1.putExtra("flower_type", flowerType);
				i1.putExtra("id", 12345);
				i1.putExtra("page", pageNumber);
				handler.insertTableFlower(12345, itemType, flowerType);
				
				activity.startActivity(i1);
				Log.i("log from webclient", "item time watercan");	
			}
			else
			{
				Intent i1 = new Intent(activity, FlowerView.class);
				i1.putExtra("flower_type", flowerType);
				i1.putExtra("id", layoutId);
				i1.putExtra("page", pageNumber);
				handler.insertTableFlower(layoutId, itemType, flowerType);
				
				activity.startActivity(i1);					
			}

			// The database is opened and closed on each match, so no connection outlives this
			// call.
			handler.closeDB();
		}			
	}	
}
