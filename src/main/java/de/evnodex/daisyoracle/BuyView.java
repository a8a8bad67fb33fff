/*
 * Offers one flower or the watering can, chosen by the flower_type extra, and on the buy button
 * loads the payment page into the embedded WebView. MyWebViewClient receives the item, its layout
 * id, its page and the item type, and it is what acts on the pages the provider loads next. The
 * info menu hands the same three extras to Info and closes this screen, and Info later reopens the
 * offer with them.
 */
package de.evnodex.daisyoracle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Offers a flower or the watering can and loads the payment page for it.
 */
public class BuyView extends Activity {

	private String flowerType;
	private int pageNumber;
	private int layoutId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy);

		// All three extras are passed on unchanged to MyWebViewClient or to Info, so they must
		// come from the garden tap that opened this screen.
		flowerType = getIntent().getStringExtra("flower_type");
		pageNumber = getIntent().getIntExtra("page", 0);
		layoutId = getIntent().getIntExtra("id", 0);

		getActionBar().setIcon(R.drawable.action_bar_flower);
		((TextView) findViewById(R.id.textViewKauftextBuyView)).setText(getOfferText());
		findViewById(R.id.buttonBuyFlower).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 2 is the watering can's flag, 0 a flower's
				int itemType = isWatercan() ? 2 : 0;
				WebView webView = (WebView) findViewById(R.id.webViewMbePayment);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setWebViewClient(new MyWebViewClient(BuyView.this, flowerType, pageNumber, layoutId, itemType));
				// The flower type is URL-encoded so that it forms a single query value.
				webView.loadUrl(getString(R.string.payment_url) + "?item=" + Uri.encode(flowerType));
			}
		});
	}

	private boolean isWatercan() {
		// Requires the flower_type extra to be set; the offer text and the buy click both read it
		// through here.
		return flowerType.equals("giesskanne");
	}

	/**
	 * The substring checks run in this order and the first match wins, so
	 * "gruene_blume_mit_24_bluetenblaettern" gets the green text and any type without a known
	 * colour gets the red one.
	 */
	private int getOfferText() {
		if (isWatercan()) {
			return R.string.moechtenSieGieskanneKaufen;
		} else if (flowerType.contains("blaue")) {
			return R.string.moechtenSieBlumeKaufenBlau;
		} else if (flowerType.contains("gelbe")) {
			return R.string.moechtenSieBlumeKaufenGelb;
		} else if (flowerType.contains("gruene")) {
			return R.string.moechtenSieBlumeKaufenGruen;
		} else if (flowerType.contains("magenta")) {
			return R.string.moechtenSieBlumeKaufenPink;
		}
		return R.string.moechtenSieBlumeKaufenRot;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.buy_view, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.infoActionbar) {
			// Info opens a new BuyView when it returns
			Intent i = new Intent(this, Info.class);
			i.putExtra("page", pageNumber);
			i.putExtra("flower_type", flowerType);
			i.putExtra("id", layoutId);
			startActivity(i);
			// Closing the offer here means that returning from Info always goes to a fresh BuyView
			// built from the extras above.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
