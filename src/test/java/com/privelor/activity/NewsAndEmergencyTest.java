/*
 * Checks the emergency numbers screen and the news screen, with the stub server supplying news
 * rows and an empty ad list. news builds the news screen from a type and an update counter, the
 * same extras the home grid passes. titles reads each row's title straight from the list adapter.
 * The counter tests show stored news is reused while the counter stays the same and fetched again
 * once it rises. A failing server is answered with a single request per feed.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.CallwarnDialog;
import com.elrivia.dialog.MedicalNewsDialog;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** E22 and E23: the emergency numbers, and the news of a kind as the home grid opens them. */
public class NewsAndEmergencyTest extends AppTest {

	@Before
	public void noAds() {
		// The ads of the screens' headers (another job) have none to show here.
		server.on("GetAdvertiseByCategoryID", p -> StubServer.ok(Map.of("AdList", List.of())));
	}

	/** Opens the news of a kind ("1" Medical News …) with the update counter the home grid passes. */
	private static medicalnews news(String type, int counter) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), medicalnews.class)
				.putExtra(BundleConastant.MedicalNews, type)
				.putExtra(Constant.UpdateStatusValue, String.valueOf(counter));
		medicalnews screen = Robolectric.buildActivity(medicalnews.class, intent).setup().get();
		idle();
		return screen;
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row, so rows can be read without
		// the list laying anything out.
		return list.getAdapter().getView(position, null, list);
	}

	private static List<String> titles(medicalnews screen) {
		ListView list = (ListView) screen.findViewById(R.id.emergancylistview);
		List<String> titles = new ArrayList<>();
		// A list with no adapter counts as having no rows, so a screen that got no news yields an
		// empty list instead of failing.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) row(list, i).findViewById(R.id.doctortxt)).getText().toString());
		}
		return titles;
	}

	@Test
	public void emergencyNumbersAreListedAndCalledAfterAsking() {
		emergancy screen = Robolectric.buildActivity(emergancy.class).setup().get();
		idle();
		ListView list = (ListView) screen.findViewById(R.id.emergancylistview);
		// The screen lists nine numbers, and row 5 is the police entry with number 100.
		assertEquals(9, list.getAdapter().getCount());
		View police = row(list, 5);
		assertEquals("Police", ((TextView) police.findViewById(R.id.doctortxt)).getText().toString());
		assertEquals("100", ((TextView) police.findViewById(R.id.doctorsub)).getText().toString());

		// Calling goes through a confirmation dialog; only its yes button starts ACTION_CALL with
		// the tel: URI.
		police.findViewById(R.id.callbtn).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof CallwarnDialog);
		assertEquals("Would you like to make a call to \n100?",
				((TextView) ask.findViewById(R.id.txtwarnCall)).getText().toString());
		ask.findViewById(R.id.yesCallbtn).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:100", call.getDataString());
	}

	@Test
	public void newsOfAKindIsListedAndOpened() {
		// Type "2" is opened with the server's current counter for "cat26", so the screen takes
		// the server's news of that type.
		medicalnews screen = news("2", server.counter("cat26"));
		assertEquals("Patient Education", ((TextView) screen.findViewById(R.id.textvw)).getText().toString());
		assertEquals(List.of("Washing hands"), titles(screen));

		row((ListView) screen.findViewById(R.id.emergancylistview), 0).performClick();
		Dialog item = ShadowDialog.getLatestDialog();
		assertTrue(item instanceof MedicalNewsDialog);
		// The tapped item's description is loaded into the dialog's WebView as data, not as a URL.
		assertEquals("<p>Wash for twenty seconds with soap.</p>",
				shadowOf((WebView) item.findViewById(R.id.webview)).getLastLoadData().data);
	}

	@Test
	public void storedNewsIsKeptUntilItsCounterRises() {
		assertEquals(List.of("Monsoon fever alert"), titles(news("1", 1)));
		// The new row is added straight into the server's table, so only a fresh fetch can show
		// it.
		server.table("news").add(Map.of("NewsId", 4, "NewsTypeId", "1", "Title", "Heat wave advice", "Description", "<p>Drink water.</p>"));
		// With the counter still 1, the stored list is shown and the new row is not.
		assertEquals(List.of("Monsoon fever alert"), titles(news("1", 1)));
		// Raising the counter to 2 makes the screen fetch again, and the new row appears after the
		// old one.
		assertEquals(List.of("Monsoon fever alert", "Heat wave advice"), titles(news("1", 2)));
	}

	@Test
	public void aFailingServerIsAskedOnceForTheNewsAndTheAds() {
		// These counters record how often each failing request is made.
		AtomicInteger news = DirectoryTest.failing("GetNews");
		AtomicInteger ads = DirectoryTest.failing("GetAdvertiseByCategoryID");
		assertEquals(List.of(), titles(news("1", 1)));
		assertEquals(1, news.get());
		// One request each: neither the news nor the ad request is retried after failing.
		assertEquals(1, ads.get());

		Robolectric.buildActivity(emergancy.class).setup();
		idle();
		// A second screen makes its own ad request, which brings the count to 2.
		assertEquals(2, ads.get());
	}
}
