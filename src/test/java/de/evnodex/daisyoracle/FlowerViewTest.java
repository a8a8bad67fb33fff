/*
 * Runs FlowerView in Robolectric: it answers the name dialog, takes the WebView the game adds, and
 * calls the client's onPageFinished by hand to get the data the app passes into the page. The
 * WebAppInterface under "Android" is then called directly, as the page's script would, to check
 * what is stored in the database and which activities start.
 */
package de.evnodex.daisyoracle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;


@RunWith(RobolectricTestRunner.class)
public class FlowerViewTest {

	/** Opens the game as a flower tap does and answers the name dialog. */
	private static WebView play(String flowerType, int layoutId, int page, String name) {
		Intent tap = new Intent().putExtra("flower_type", flowerType).putExtra("id", layoutId).putExtra("page", page);
		FlowerView flowerView = Robolectric.buildActivity(FlowerView.class, tap).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText namePerson = (EditText) dialog.findViewById(R.id.namePerson);
		assertEquals(flowerView.getString(R.string.nameEingeben), namePerson.getHint().toString());
		namePerson.setText(name);
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		// The game's WebView is the only child added to the container, so it sits at index 0.
		return (WebView) ((ViewGroup) flowerView.findViewById(R.id.webViewContainer)).getChildAt(0);
	}

	/** What the game page gets from the app once it has loaded. */
	private static String pageData(WebView game) {
		ShadowWebView shadow = shadowOf(game);
		// Robolectric never finishes a page load, so the callback is triggered here; the client
		// then loads its data into the page, which becomes the last loaded URL.
		shadow.getWebViewClient().onPageFinished(game, shadow.getLastLoadedUrl());
		return shadow.getLastLoadedUrl();
	}

	private static boolean holdsAnswersOf(String data, String[] answers) {
		StringBuilder list = new StringBuilder();
		for (String answer : answers) {
			// Builds the list in the injected format: the answers "a" and "b" give answers: [
			// "a","b" ].
			list.append(list.length() == 0 ? "" : ",").append('"').append(answer).append('"');
		}
		return data.contains("answers: [ " + list + " ]");
	}

	@Test
	public void nameStartsGameWithAnswersOfTheFlowersKind() {
		WebView game = play("weisse_blume_mit_12_bluetenblaettern", R.id.layoutFlower3Fragment1, 0, "Anna");
		// The OK button dismissed the dialog before the game started.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("file:///android_asset/index.html", shadowOf(game).getLastLoadedUrl());
		assertTrue(game.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(game).getJavascriptInterface("Android") instanceof WebAppInterface);

		String data = pageData(game);
		assertTrue(data.contains("personName: \"Anna\""));
		assertTrue(data.contains("app.Controller.setupUI();"));
		// External links are taken out of the WebView and passed to a view intent.
		assertTrue(shadowOf(game).getWebViewClient().shouldOverrideUrlLoading(game, "http://example.org/"));
		assertEquals(Intent.ACTION_VIEW, Garden.nextStarted().getAction());
		android.content.res.Resources res = game.getResources();
		// Either array can match, because getAnswers picks the positive or the negative set at
		// random.
		assertTrue(holdsAnswersOf(data, res.getStringArray(R.array.OracelTexteFreePositiv))
				|| holdsAnswersOf(data, res.getStringArray(R.array.OracelTexteFreeNegativ)));

		// A flower that has to be bought gets answers from the buy arrays.
		String bought = pageData(play("gelbe_blume_mit_24_bluetenblaettern", R.id.layoutFlower2Fragment3, 2, "Ben"));
		assertTrue(holdsAnswersOf(bought, res.getStringArray(R.array.OracelTexteBuyPositiv))
				|| holdsAnswersOf(bought, res.getStringArray(R.array.OracelTexteBuyNegativ)));
	}

	@Test
	public void storedSoundOffMutesTheGame() {
		Garden.database().insertTableSound(false);
		String data = pageData(play("weisse_blume_mit_12_bluetenblaettern", R.id.layoutFlower3Fragment1, 0, "Anna"));
		// A stored "false" reaches the page as a disabled sound flag.
		assertTrue(data.contains("app.Config.soundEnabled = false"));
	}

	@Test
	public void lastPetalMarksTheFlowerPicked() {
		DBHandler db = Garden.database();
		WebAppInterface android = (WebAppInterface) shadowOf(
				play("weisse_blume_mit_12_bluetenblaettern", R.id.layoutFlower3Fragment1, 0, "Anna"))
				.getJavascriptInterface("Android");

		android.onLastPetalDropped();
		// The last petal stores the flower as picked, with flag 1.
		assertEquals(R.id.layoutFlower3Fragment1 + " ", Garden.database().getLayoutIDFlowerAvailable(1));

		db.updateTableFlower(0, R.id.layoutFlower3Fragment1);
		android.onLastPetalDropped();
		// Dropping the last petal again updates the existing row, so the id is still listed only
		// once.
		assertEquals(R.id.layoutFlower3Fragment1 + " ", Garden.database().getLayoutID());
		assertEquals(R.id.layoutFlower3Fragment1 + " ", Garden.database().getLayoutIDFlowerAvailable(1));
	}

	@Test
	public void shareOnceThenRestartReturnsToTheGardenPage() {
		WebView game = play("blaue_blume_mit_12_bluetenblaettern", R.id.layoutFlower1Fragment4, 3, "Anna");
		WebAppInterface android = (WebAppInterface) shadowOf(game).getJavascriptInterface("Android");

		android.onShareBtnTap("Loves me!");
		Intent chooser = Garden.nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(game.getContext().getString(R.string.teilenString, "Loves me!"), share.getStringExtra(Intent.EXTRA_TEXT));
		// A second share in the same game starts nothing.
		android.onShareBtnTap("Loves me!");
		assertNull(Garden.nextStarted());

		android.onRestartBtnTap();
		// Restart returns to the garden at the page the game came from.
		Intent garden = Garden.nextStarted();
		assertEquals(ScreenSlideActivity.class.getName(), garden.getComponent().getClassName());
		assertEquals(3, garden.getIntExtra("page", 0));
		android.onShareBtnTap("Loves me!");
		// After a restart, sharing works again.
		assertEquals(Intent.ACTION_CHOOSER, Garden.nextStarted().getAction());
	}

	@Test
	public void soundToggleStoresTheSetting() {
		WebAppInterface android = (WebAppInterface) shadowOf(
				play("weisse_blume_mit_12_bluetenblaettern", R.id.layoutFlower3Fragment1, 0, "Anna"))
				.getJavascriptInterface("Android");
		android.muteSound();
		// The toggle writes the setting straight to the sound table, which the garden and the next
		// game read.
		assertEquals("false", Garden.database().getSoundOnOrOff());
		android.unmuteSound();
		assertEquals("true", Garden.database().getSoundOnOrOff());
	}
}
