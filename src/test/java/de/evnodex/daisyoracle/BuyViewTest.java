/*
 * Drives BuyView in Robolectric. Each test builds the offer from extras the way a garden tap does,
 * presses buy, and then feeds a return address to the payment WebView's client by hand, standing
 * in for the provider. The assertions read the rows stored and the activity started through the
 * Garden helpers.
 */
package de.evnodex.daisyoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BuyViewTest {

	/**
	 * setup runs the activity through create, start and resume, so the offer text and the button
	 * listener exist when the method returns.
	 */
	private static BuyView offer(String flowerType, int layoutId, int page) {
		return Robolectric.buildActivity(BuyView.class, new Intent().putExtra("flower_type", flowerType)
				.putExtra("id", layoutId).putExtra("page", page)).setup().get();
	}

	/** Presses buy; the payment page then loads the given address, as the provider would send it. */
	private static String buyAndLoad(BuyView buyView, String address) {
		buyView.findViewById(R.id.buttonBuyFlower).performClick();
		WebView payment = (WebView) buyView.findViewById(R.id.webViewMbePayment);
		// Read before the simulated return so that it holds the payment address the button loaded,
		// not the return address.
		String paymentPage = shadowOf(payment).getLastLoadedUrl();
		WebViewClient client = shadowOf(payment).getWebViewClient();
		// Robolectric loads no pages, so the client only sees the return address when it is called
		// directly like this.
		client.onPageStarted(payment, address, null);
		return paymentPage;
	}

	private static String offerText(BuyView buyView) {
		return ((TextView) buyView.findViewById(R.id.textViewKauftextBuyView)).getText().toString();
	}

	@Test
	public void offersTheFlowerOrTheWateringCan() {
		BuyView flower = offer("gruene_blume_mit_24_bluetenblaettern", R.id.layoutFlower2Fragment2, 1);
		assertEquals(flower.getString(R.string.moechtenSieBlumeKaufenGruen), offerText(flower));
		BuyView watercan = offer("giesskanne", 12345, 4);
		assertEquals(watercan.getString(R.string.moechtenSieGieskanneKaufen), offerText(watercan));
	}

	@Test
	public void paidFlowerIsStoredAndPlayed() {
		BuyView buyView = offer("gelbe_blume_mit_24_bluetenblaettern", R.id.layoutFlower2Fragment3, 2);
		// The success return address is the one that makes the client store the purchase.
		String paymentPage = buyAndLoad(buyView, "http://localhost:8080/return/success");

		assertEquals(buyView.getString(R.string.payment_url) + "?item=gelbe_blume_mit_24_bluetenblaettern", paymentPage);
		// The test build's payment address points at the local host, so no real payment provider
		// is contacted.
		assertTrue(paymentPage.startsWith("http://localhost"));
		// A bought flower is stored with flag 0, available, under the layout id it was offered
		// for.
		assertEquals(R.id.layoutFlower2Fragment3 + " ", Garden.database().getLayoutIDFlowerAvailable(0));
		Intent game = Garden.nextStarted();
		assertEquals(FlowerView.class.getName(), game.getComponent().getClassName());
		assertEquals("gelbe_blume_mit_24_bluetenblaettern", game.getStringExtra("flower_type"));
		assertEquals(R.id.layoutFlower2Fragment3, game.getIntExtra("id", 0));
		// The game gets the offer's page, so that restarting returns to the same garden page.
		assertEquals(2, game.getIntExtra("page", 0));
	}

	@Test
	public void paidWateringCanIsStoredAndGardenOpens() {
		buyAndLoad(offer("giesskanne", 12345, 4), "http://localhost:8080/return/success");

		// The watering can uses item type 2, so its fixed id 12345 is stored with flag 2.
		assertEquals("12345", Garden.database().getLayoutIDFlowerAvailable(2).trim());
		Intent garden = Garden.nextStarted();
		assertEquals(ScreenSlideActivity.class.getName(), garden.getComponent().getClassName());
		// After the can is bought the garden opens at the offer's page instead of a game.
		assertEquals(4, garden.getIntExtra("page", 0));
	}

	@Test
	public void otherAddressesStoreNothing() {
		// Any return address other than success stores no row and starts no activity.
		buyAndLoad(offer("giesskanne", 12345, 4), "http://localhost:8080/return/cancel");
		assertEquals("", Garden.database().getLayoutID());
		assertNull(Garden.nextStarted());
	}

	@Test
	public void howItWorksShowsTheDeviceLanguageAndReturnsToTheOffer() {
		BuyView buyView = offer("magenta_blume_mit_24_bluetenblaettern", R.id.layoutFlower1Fragment1, 0);
		shadowOf(buyView).clickMenuItem(R.id.infoActionbar);
		Intent howItWorks = Garden.nextStarted();
		// Opening Info finishes the offer, since Info itself starts a new one.
		assertTrue(buyView.isFinishing());

		Locale device = Locale.getDefault();
		// The default locale is global to the JVM, so it is restored even if an assertion fails.
		try {
			assertEquals("file:///android_asset/so_gehts_fr.html", info(howItWorks, Locale.FRENCH));
			// A language without its own page falls back to the English one.
			assertEquals("file:///android_asset/so_gehts_en.html", info(howItWorks, Locale.ITALIAN));
		} finally {
			Locale.setDefault(device);
		}

		Info info = Robolectric.buildActivity(Info.class, howItWorks).setup().get();
		// Both the up button and back must rebuild the offer with all three original extras.
		shadowOf(info).clickMenuItem(android.R.id.home);
		assertReturnsToOffer(Garden.nextStarted());
		info = Robolectric.buildActivity(Info.class, howItWorks).setup().get();
		info.onBackPressed();
		assertReturnsToOffer(Garden.nextStarted());
	}

	private static String info(Intent howItWorks, Locale language) {
		Locale.setDefault(language);
		Info info = Robolectric.buildActivity(Info.class, howItWorks).setup().get();
		return shadowOf((WebView) info.findViewById(R.id.webViewHowItWorks)).getLastLoadedUrl();
	}

	private static void assertReturnsToOffer(Intent offer) {
		assertEquals(BuyView.class.getName(), offer.getComponent().getClassName());
		assertEquals("magenta_blume_mit_24_bluetenblaettern", offer.getStringExtra("flower_type"));
		assertEquals(R.id.layoutFlower1Fragment1, offer.getIntExtra("id", 0));
		assertEquals(0, offer.getIntExtra("page", -1));
	}
}
