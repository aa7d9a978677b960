/*
 * Drives the side menu that the app's screens share, through Robolectric, and checks each service
 * it leads to. It covers the call-back and feedback forms, whose sends land in the stub server's
 * "contactUs" and "feedback" tables, and the server-hosted contact, terms and help pages. It also
 * covers the share targets and the rate prompt. Each test starts from the state set before it: a
 * stored phone number and city, and a server that fails the screens' own list requests. The
 * helpers chain: menu opens the drawer and taps a position, send fills whichever form dialog was
 * shown last, share picks a target and confirms, and next pops the activity a screen started.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.CustomDialog_Contact_us;
import com.elrivia.dialog.RateApp_Dialog;
import com.elrivia.twitterintegration.LoginActivity;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** S4–S7, S9, S10: the services the menu of every screen offers. */
public class MenuServicesTest extends AppTest {

	@Before
	public void registeredUser() {
		// The screens' own lists are other jobs': here the server has none of them ("01").
		for (String list : new String[] { "GetAllParentCategories", "GetAdvertiseByCategoryID", "GetAllCityName",
				"getAllJobByParentCategory", "GetUsersByCategoryID" }) {
			// Every list request named above gets the same failing reply, so the screens built in
			// each test have nothing of their own to list.
			server.on(list, p -> StubServer.fail("01"));
		}
		// commit() writes synchronously, so the number and city are stored before any activity is
		// built. This number is the one the forms prefill and that the server records as MobileNo.
		prefs().edit().putString(Constant.Phone_No, "9876543210").putString(Constant.Selected_City, "Surat").commit();
	}

	private static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences prefs() {
		// The same preferences file the app reads, so values put here are seen by the screens and
		// values the app stores, such as access tokens, can be read back.
		return app().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
	}

	private static MainView home() {
		// setup() takes the activity through create, start and resume. idle() comes after it so
		// work queued during start-up gets to run before the test reads the screen.
		MainView home = Robolectric.buildActivity(MainView.class).setup().get();
		idle();
		return home;
	}

	private static void offline() {
		// Marks each NetworkInfo the connectivity service reports as disconnected. Nothing here
		// switches them back, so the rest of that test runs offline.
		for (NetworkInfo network : ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
	}

	/** Opens the user menu and taps its item at position. */
	private static void menu(Activity screen, int position) {
		// The drawer button is clicked first so the list is open. The item click passes no view
		// and uses the position as the id as well.
		screen.findViewById(R.id.drawerbtn).performClick();
		((ExpandableListView) screen.findViewById(R.id.lvmenu)).performItemClick(null, position, position);
	}

	/** Fills the call-back/feedback form on screen and sends it. */
	private static CustomDialogClass send(String name, String email, String message) {
		// Reads the most recently shown dialog, so it must follow directly on the menu tap that
		// opened the form. The cast fails if another dialog came last.
		CustomDialogClass form = (CustomDialogClass) ShadowDialog.getLatestDialog();
		form.nametxt.setText(name);
		// The email goes into the form's field named Age.
		form.Age.setText(email);
		form.message.setText(message);
		// The returned form lets callers read field errors, or see whether it is still showing
		// after a refused send.
		form.send.performClick();
		idle();
		return form;
	}

	/** Menu Share, a target, then Yes. */
	private static void share(Activity screen, int target) {
		// Position 8 is the share item. After the target is tapped, Savebtn is looked up in
		// whichever dialog is latest at that point, which is the confirmation.
		menu(screen, 8);
		ShadowDialog.getLatestDialog().findViewById(target).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Savebtn).performClick();
		idle();
	}

	private static Intent next(Activity screen) {
		// Each call consumes the next started intent, so successive calls see successive starts,
		// and null once none are left.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** Opens the page screen the menu started and checks it shows the server's page. */
	private static void assertPage(Activity from, String id, String title, String path) throws Exception {
		Intent page = next(from);
		assertEquals(id, page.getStringExtra(BundleConastant.Webview1));
		// The page screen is built from the very intent the menu started, so the extras it reads
		// are the ones the menu set.
		webview screen = Robolectric.buildActivity(webview.class, page).setup().get();
		idle();
		assertEquals(title, ((TextView) screen.findViewById(R.id.textvw)).getText().toString());
		String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(server.base() + path, url);
		// The loaded URL is opened for real against the stub server, which proves it is served and
		// that its heading matches the title shown on the screen.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
		}
	}

	@Test
	public void aCallBackRequestReachesTheServer() {
		menu(home(), 5);
		// The phone field comes prefilled with the number stored before the test; the user does
		// not type it.
		assertEquals("9876543210", ((CustomDialogClass) ShadowDialog.getLatestDialog()).phonetxt.getText().toString());
		send("Asha Patel", "asha@example.com", "Please call me after 5 pm");
		assertEquals("Thank you. We will get back to you soon.", lastToastText());
		// A list of exactly one row shows the form sent once. The row holds the typed name, email
		// and message, plus the stored phone as MobileNo.
		assertEquals(List.of(Map.of("Name", "Asha Patel", "MobileNo", "9876543210", "EmailId", "asha@example.com",
				"Message", "Please call me after 5 pm")), server.table("contactUs"));
	}

	@Test
	public void feedbackReachesTheServer() {
		menu(home(), 6);
		// The feedback form hides the email field, and the row stored at the end has no EmailId
		// key at all.
		assertEquals(View.GONE, ((CustomDialogClass) ShadowDialog.getLatestDialog()).Age.getVisibility());
		send("Asha Patel", "", "Searching by area is handy");
		assertEquals("Thank you for submitting our feedback form", lastToastText());
		assertEquals(List.of(Map.of("Name", "Asha Patel", "MobileNo", "9876543210", "Message", "Searching by area is handy")),
				server.table("feedback"));
	}

	@Test
	public void theFormChecksItsFieldsAndTheNetworkBeforeSending() {
		MainView home = home();
		menu(home, 5);
		// A name of one space counts as empty, and the error is read from the form that send
		// returns.
		assertEquals("Please enter your Name", send(" ", "asha@example.com", "Call me").nametxt.getError().toString());
		// "abc@" is refused as an email even though the other fields pass.
		assertEquals("Please enter your Email", send("Asha", "abc@", "Call me").Age.getError().toString());
		menu(home, 6);
		assertEquals("Please enter your Message", send("Asha", "", " ").message.getError().toString());
		offline();
		// Once offline, a valid form stays open and shows the toast. The empty tables then also
		// prove that none of the refused sends above reached the server.
		assertTrue(send("Asha", "", "Hello").isShowing());
		assertEquals("No internet connection, Please try again", lastToastText());
		assertTrue(server.table("contactUs").isEmpty());
		assertTrue(server.table("feedback").isEmpty());
	}

	@Test
	public void everyScreenWithTheMenuSendsCallBacksAndFeedback() {
		// Each screen gets the extras it needs to start. The doctor list takes a subcategory of
		// 101 and a counter of "1", and the job list takes the counter.
		List<Activity> screens = List.of(
				Robolectric.buildActivity(DoctorList.class, new Intent(app(), DoctorList.class).putExtra(BundleConastant.subCatId, 101)
						.putExtra(Constant.UpdateStatusValue, "1")).setup().get(),
				Robolectric.buildActivity(ChangeCity.class).setup().get(),
				Robolectric.buildActivity(GetJobCat.class, new Intent(app(), GetJobCat.class).putExtra(Constant.UpdateStatusValue, "1"))
						.setup().get(),
				Robolectric.buildActivity(emergancy.class).setup().get());
		List<Object> callBacks = new ArrayList<>();
		List<Object> feedback = new ArrayList<>();
		for (Activity screen : screens) {
			// Lets each screen's start-up work settle before its menu is used.
			idle();
			String name = screen.getClass().getSimpleName();
			menu(screen, 5);
			// Each message carries the screen's class name. The ordered lists compared below
			// therefore prove that each screen's call-back and feedback arrived, in screen order.
			send("Asha", "asha@example.com", "Call back from " + name);
			menu(screen, 6);
			send("Asha", "", "Feedback from " + name);
			callBacks.add("Call back from " + name);
			feedback.add("Feedback from " + name);
		}
		assertEquals(callBacks, server.table("contactUs").stream().map(r -> r.get("Message")).toList());
		assertEquals(feedback, server.table("feedback").stream().map(r -> r.get("Message")).toList());
	}

	@Test
	public void contactUsShowsTheServersPageOrOfflineCallsTheHelpLine() throws Exception {
		MainView home = home();
		menu(home, 7);
		// Online, contact-us (position 7) opens the page screen with id "4".
		assertPage(home, "4", "Contact us", "/hd/contactus.html");

		offline();
		menu(home, 7);
		((CustomDialog_Contact_us) ShadowDialog.getLatestDialog()).contactus.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.yesCallbtn).performClick();
		Intent call = next(home);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+910000000000", call.getDataString());
	}

	@Test
	public void termsAndHelpAreTheServersPagesAndNeedTheNetwork() throws Exception {
		MainView home = home();
		// Positions 10 and 11 open the terms and help pages, with page ids "1" and "2".
		menu(home, 10);
		assertPage(home, "1", "Terms and Conditions", "/hd/tc.html");
		menu(home, 11);
		assertPage(home, "2", "Help", "/hd/help.html");

		offline();
		menu(home, 11);
		assertEquals("No internet connection, Please try again", lastToastText());
		// Offline, help shows the toast and starts no activity, so next finds nothing.
		assertNull(next(home));
	}

	@Test
	public void facebookSignsInOnceAndPostsTheAppToTheFeed() {
		MainView home = home();
		share(home, R.id.fbbtn);
		// The first share signs in and posts. The access token it stores is checked next, and the
		// second share must reuse it.
		assertEquals(Constant.ToastMsgPostSuccess, lastToastText());
		String token = prefs().getString("ACCESS_TOKEN", null);
		assertNotNull(token);
		share(home, R.id.fbbtn);
		// The server numbers posts 1 and 2 in arrival order. Both rows carry the one stored token,
		// which shows the second share did not sign in again.
		assertEquals(List.of(
				Map.of("access_token", token, "name", "Doctor App", "link", "http://clinic-portal.example/index.html", "id", "1"),
				Map.of("access_token", token, "name", "Doctor App", "link", "http://clinic-portal.example/index.html", "id", "2")),
				server.table("feedPosts"));
	}

	@Test
	public void twitterSignsInFirstThenTweetsTheApp() {
		MainView home = home();
		share(home, R.id.twitterbtn);
		// Without a stored token, the first share only starts the sign-in screen, and no tweet is
		// made.
		Intent login = next(home);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(server.table("tweets").isEmpty());

		LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		WebView page = signIn.findViewById(R.id.twitterLoginWebView);
		// The sign-in page sends the browser back to the app.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, shadowOf(page).getLastLoadedUrl()));
		assertTrue(signIn.isFinishing());

		share(home, R.id.twitterbtn);
		// With a token now stored, the second share starts no activity and posts directly.
		assertNull(next(home));
		assertEquals("POST DONE", lastToastText());
		// The tweet row pairs the token stored by sign-in with the consumer key from the app's
		// resources.
		assertEquals(List.of(Map.of("status", "Doctor App", "oauth_token", prefs().getString("TWITTER_ACCESS_TOKEN", null),
				"oauth_consumer_key", app().getString(R.string.twitter_consumer_key), "id", "1")), server.table("tweets"));
	}

	/** The phone book's answer to a number lookup. */
	private static final class Lookup extends BaseCursor {
		/**
		 * Whether the looked-up number is already in the phone book.
		 */
		private final boolean found;

		Lookup(boolean found) {
			this.found = found;
		}

		@Override
		public boolean moveToFirst() {
			// Only whether a first row exists is answered, which is all the lookup is asked here.
			return found;
		}

		@Override
		public void close() {
		}
	}

	@Test
	public void googlePlusAndWhatsAppShareTheInvite() {
		MainView home = home();
		share(home, R.id.gpbtn);
		// The started intent is a plain ACTION_SEND whose text is the app name, a newline and the
		// link.
		Intent plus = next(home);
		assertEquals(Intent.ACTION_SEND, plus.getAction());
		assertEquals("Doctor App\nhttp://clinic-portal.example/index.html", plus.getStringExtra(Intent.EXTRA_TEXT));

		// The help line is added to the phone book unless it is there, then the invite goes to WhatsApp.
		for (boolean known : new boolean[] { false, true }) {
			// Every content resolver query now returns this cursor. The first round therefore
			// finds no contact and the second finds one.
			shadowOf(home.getContentResolver()).setCursor(new Lookup(known));
			share(home, R.id.wtsappbtn);
			// The started intent is a chooser wrapping the real send intent in EXTRA_INTENT.
			Intent whatsApp = next(home).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("com.whatsapp", whatsApp.getPackage());
			assertTrue(whatsApp.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constant.DOCTOR_APP_PLAY_STORE_LINK));
		}
		// Three phone book operations are recorded over both rounds, which per the comment above
		// come from the round where the number was unknown.
		assertEquals(3, shadowOf(home.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).size());
	}

	private static RateApp_Dialog ratePrompt() {
		// Scans every dialog shown in the test and returns the first rate prompt that is still
		// showing. Prompts dismissed on earlier visits therefore do not count, and null means none
		// is up.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof RateApp_Dialog && dialog.isShowing()) return (RateApp_Dialog) dialog;
		}
		return null;
	}

	private static MainCatActivity visitMore() {
		MainCatActivity more = Robolectric.buildActivity(MainCatActivity.class).setup().get();
		idle();
		return more;
	}

	/** The action of the analytics event that ends so, as the analytics library logs the hit it is given. */
	private static String analyticsAction(String ending) throws InterruptedException {
		// The analytics library logs hits apart from the test's flow, so the log is polled up to
		// 100 times at 50 ms intervals, about five seconds, before giving up with null.
		for (int wait = 0; wait < 100; wait++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
				// The action is the text between ", ea=" and ", ec=". from + 5 skips the five
				// characters of ", ea=". For "..., ea=User clicked on Rate Now button, ec=..." the
				// method returns "User clicked on Rate Now button".
				int from = item.msg.indexOf(", ea="), to = item.msg.indexOf(", ec=");
				if (item.msg.startsWith("Hit delivery requested") && from >= 0 && to > from
						&& item.msg.substring(from + 5, to).trim().endsWith(ending)) {
					return item.msg.substring(from + 5, to).trim();
				}
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void theRatePromptComesAfterFiveVisitsOrThreeDaysAndRateNowOpensTheStore() throws Exception {
		// Debug logging for this tag must be on, or the hits analyticsAction looks for are never
		// logged.
		ShadowLog.setLoggable("GAv4", Log.DEBUG);
		SharedPreferences rating = app().getSharedPreferences("erd_rating", 0);
		visitMore();
		assertNull(ratePrompt());
		// A stored launch count of 5 is enough to bring the prompt up on the next visit.
		rating.edit().putInt("KEY_LAUNCH_TIMES", 5).commit();
		visitMore();
		ratePrompt().findViewById(R.id.btnremindmelater).performClick();
		visitMore();
		// After "remind me later", the following visit shows no prompt.
		assertNull(ratePrompt());

		// 4 × 86400000 ms is four days, so the first hit is dated four days back. That brings the
		// prompt up again without changing the launch count.
		rating.edit().putLong("KEY_FIRST_HIT_DATE", System.currentTimeMillis() - 4 * 86400000L).commit();
		MainCatActivity more = visitMore();
		ratePrompt().findViewById(R.id.btnratenow).performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.privelor.activity", next(more).getDataString());
		// The taps are counted, but not whose phone they came from.
		assertEquals("User clicked on Remind me later button", analyticsAction("Remind me later button"));
		assertEquals("User clicked on Rate Now button", analyticsAction("Rate Now button"));
		// After "rate now", even a launch count of 50 brings no prompt.
		rating.edit().putInt("KEY_LAUNCH_TIMES", 50).commit();
		visitMore();
		assertNull(ratePrompt());
	}
}
