/*
 * Shows a localized how-it-works HTML page from the app's assets in a WebView under an action bar.
 * The page, flower type and id extras of the launching Intent are read once, kept in fields and
 * handed back unchanged to BuyView by both the up button and the back key.
 */
package de.evnodex.daisyoracle;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bugsense.trace.BugSenseHandler;

import java.util.Locale;

public class Info extends Activity
{
    WebView webview;
    String flowerType;
    int pageNumber;
    int layoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        BugSenseHandler.initAndStartSession(this, "BUGSENSE_API_KEY");

        // Missing extras default to 0 for page and id and to null for flower type. These values
        // are only passed on, never used here.
        pageNumber = getIntent().getIntExtra("page", 0);
        flowerType = getIntent().getStringExtra("flower_type");
        layoutId = getIntent().getIntExtra("id", 0);

        /** Action Bar **/
        ActionBar actionBar = getActionBar();
        actionBar.show();
        actionBar.setIcon(R.drawable.action_bar_flower);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.so_funtkionierts));
        // The padding is in pixels: 30 on the left and 10 on the right of the home icon.
        ImageView view = (ImageView)findViewById(android.R.id.home);
        view.setPadding(30, 0, 10, 0);
        /** Action Bar **/

        // Load a local HTML file into the WebView
        webview = (WebView)findViewById(R.id.webViewHowItWorks);

        // check every 2 letter language string you can get for a translation
        if (Locale.getDefault().getLanguage().equals("de"))
            webview.loadUrl("file:///android_asset/so_gehts_de.html");
        else if (Locale.getDefault().getLanguage().equals("en"))
            webview.loadUrl("file:///android_asset/so_gehts_en.html");
        else if (Locale.getDefault().getLanguage().equals("es"))
            webview.loadUrl("file:///android_asset/so_gehts_es.html");
        else if (Locale.getDefault().getLanguage().equals("fr"))
            webview.loadUrl("file:///android_asset/so_gehts_fr.html");
        else
            webview.loadUrl("file:///android_asset/so_gehts_en.html");
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // Up navigation finishes this screen and starts a new BuyView with the kept extras. The
        // item still goes on to the superclass afterwards.
        if (item.getItemId() == android.R.id.home)
        {
            Intent i = new Intent(this, BuyView.class);
            i.putExtra("page", pageNumber);
            i.putExtra("flower_type", flowerType);
            i.putExtra("id", layoutId);

            this.finish();
            startActivity(i);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        Intent i = new Intent(this, BuyView.class);
        i.putExtra("page", pageNumber);
        i.putExtra("flower_type", flowerType);
        i.putExtra("id", layoutId);
        // CLEAR_TOP reuses a BuyView already in the task and removes the screens above it, instead
        // of stacking a second copy.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        this.finish();
        startActivity(i);
    }
}
