/*
 * Tests the home screen MainView: choosing and changing the city, its ads and category grid, when
 * lists are read again, the help dialog, failing lists and both slide menus. launch() runs
 * SplashActivity for two seconds of looper time and returns the intent it started; home() seeds a
 * registered phone number, builds MainView from that intent and picks a city in the select-city
 * dialog. Expected values are worked out from the stub server's tables, such as users for ad names
 * and categories for the grid. Server counters, raised with server.bump, decide whether the screen
 * reads a list from the server again, and the menu tests follow each item to the screen or dialog
 * it opens.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivia.dialog.ChangeCity_Dialog;
import com.elrivia.dialog.Help_Dialog;
import com.elrivia.dialog.Selectcity_Dialog;
import com.elrivia.model.MainCatDetail;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.SlideMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** E4, E5, S3, S8 and the slide menus: the home screen, its lists, the city and the help. */
public class HomeTest extends AppTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
	}

	/** Runs the launch; a registered user lands on the home screen. */
	private static Intent launch() {
		// The splash screen's next screen is only started after the looper has run; two seconds of
		// looper time let its delayed start happen.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		idle();
		return shadowOf(splash).getNextStartedActivity();
	}

	/** Picks the city in the select-city dialog the first home screen shows. */
	private static void chooseCity(String city) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof Selectcity_Dialog && dialog.isShowing());
		Spinner spinner = dialog.findViewById(R.id.spr_city_name);
		List<String> cities = new ArrayList<>();
		// Reads every spinner item in order, so the assertion fixes both the set of cities and
		// their order.
		for (int i = 0; i < spinner.getCount(); i++) cities.add((String) spinner.getItemAtPosition(i));
		assertEquals(Arrays.asList("Surat", "Ahmedabad"), cities);
		spinner.setSelection(cities.indexOf(city));
		// Saving the choice stores the city in the preferences; idle lets the city's ads load
		// afterwards.
		dialog.findViewById(R.id.btnsave).performClick();
		idle();
	}

	/** A registered user's home screen after the city was chosen there. */
	private static ActivityController<MainView> home(String city) {
		// A phone number in the preferences makes launch() land a registered user on the home
		// screen.
		prefs().edit().putString(Constant.Phone_No, "9876543210").commit();
		ActivityController<MainView> home = Robolectric.buildActivity(MainView.class, launch()).setup();
		idle();
		chooseCity(city);
		return home;
	}

	private static String adName(Activity screen, int pager) {
		// Takes the ad pager's first child, so it shows the name on the first ad only.
		return ((TextView) ((ViewPager) screen.findViewById(pager)).getChildAt(0).findViewById(R.id.doctornametxt)).getText().toString();
	}

	/**
	 * Compares ids as text, so a Long id in the table matches an Integer argument; returns null
	 * when no user has that id.
	 */
	private static String fullName(Object userId) {
		for (Map<String, Object> u : server.table("users")) {
			// Joins first, middle and last name with single spaces, as the ad shows them.
			if (u.get("UserID").toString().equals(userId.toString())) return u.get("FirstName") + " " + u.get("MiddleName") + " " + u.get("LastName");
		}
		return null;
	}

	/** Whether anything stands out from the picture's ground. */
	private static boolean written(BufferedImage picture) {
		for (int x = 0; x < picture.getWidth(); x++) {
			for (int y = 0; y < picture.getHeight(); y++) {
				if (picture.getRGB(x, y) != picture.getRGB(0, 0)) return true;
			}
		}
		return false;
	}

	private static MainCatDetail category(Activity screen, int position) {
		return (MainCatDetail) ((GridView) screen.findViewById(R.id.gridView1)).getAdapter().getItem(position);
	}

	@Test
	public void firstHomeAsksTheCityThenShowsItsAdsAndTheMainCategories() throws Exception {
		// Raises category 15's counter, which the grid later passes on as UpdateStatusValue "2".
		server.bump("cat15");
		MainView home = home("Ahmedabad").get();

		assertEquals("Ahmedabad", prefs().getString(Constant.Selected_City, null));
		assertEquals("Ahmedabad", ((TextView) home.findViewById(R.id.tvcity)).getText().toString());
		ViewPager ads = home.findViewById(R.id.viewPager_advertise);
		assertEquals(1, ads.getAdapter().getCount());
		// Only one ad exists for the chosen city, and it shows user 5's full name.
		assertEquals(fullName(5), adName(home, R.id.viewPager_advertise));

		GridView grid = home.findViewById(R.id.gridView1);
		List<Map<String, Object>> parents = new ArrayList<>();
		// The grid shows only the top-level categories, those whose ParentCategoryID is 0.
		for (Map<String, Object> c : server.table("categories")) if (c.get("ParentCategoryID").toString().equals("0")) parents.add(c);
		assertEquals(parents.size(), grid.getAdapter().getCount());
		assertEquals(parents.get(1).get("CategoryName"), category(home, 1).getCategoryName());
		String image = category(home, 0).getImage();
		assertTrue(image.startsWith(server.base()));
		// The image URL points at the stub server, and the bytes it serves equal the stored file.
		assertTrue(Arrays.equals(server.files.get("/Images/ImgCategory/cat14.png"), new URL(image).openStream().readAllBytes()));
		// A category's picture is a colour of its own with the category's name written on it.
		BufferedImage doctor = ImageIO.read(new URL(image));
		BufferedImage hospital = ImageIO.read(new URL(category(home, 1).getImage()));
		assertTrue(doctor.getRGB(0, 0) != hospital.getRGB(0, 0));
		assertTrue(written(doctor) && written(hospital));

		// Tapping the second category starts SubCat with category id 15 and that category's
		// counter.
		grid.getChildAt(1).findViewById(R.id.imageView1).performClick();
		Intent subCat = shadowOf(home).getNextStartedActivity();
		assertEquals(SubCat.class.getName(), subCat.getComponent().getClassName());
		assertEquals(15, subCat.getIntExtra(BundleConastant.subCatId, 0));
		assertEquals("2", subCat.getStringExtra(Constant.UpdateStatusValue));
	}

	@Test
	public void moreShowsAllMainCategoriesWithTheCitysAds() {
		MainView home = home("Surat").get();
		home.findViewById(R.id.fmbtn).performClick();
		// The "more" screen is built from the intent the button started, then compared with the
		// home grid's size.
		MainCatActivity more = Robolectric.buildActivity(MainCatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		idle();
		assertEquals(((GridView) home.findViewById(R.id.gridView1)).getAdapter().getCount(),
				((GridView) more.findViewById(R.id.gridView1)).getAdapter().getCount());
		assertEquals(1, ((ViewPager) more.findViewById(R.id.viewPager_image)).getAdapter().getCount());
		assertEquals(fullName(2), adName(more, R.id.viewPager_image));
	}

	@Test
	public void listsAreReadAgainOnlyWhenTheirCounterRose() {
		home("Surat");
		// The server's lists change here without any counter rising, so the next home screen must
		// still show the old category name, two cities and two ads.
		server.table("categories").get(0).put("CategoryName", "Doctors");
		server.table("cities").add(new LinkedHashMap<>(Map.of("CityName", "Vadodara")));
		server.table("ads").remove(1);

		MainView again = Robolectric.buildActivity(MainView.class, launch()).setup().get();
		idle();
		assertEquals("Doctor", category(again, 0).getCategoryName());
		again.findViewById(R.id.tvcity).performClick();
		assertEquals(2, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
		assertEquals(2, ((ViewPager) again.findViewById(R.id.viewPager_advertise)).getAdapter().getCount());

		// Raising the three counters makes the next home screen read all three lists again and
		// show the changes.
		server.bump("MainCat");
		server.bump("City");
		server.bump("Ad");
		MainView bumped = Robolectric.buildActivity(MainView.class, launch()).setup().get();
		idle();
		assertEquals("Doctors", category(bumped, 0).getCategoryName());
		bumped.findViewById(R.id.tvcity).performClick();
		assertEquals(3, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
		assertEquals(1, ((ViewPager) bumped.findViewById(R.id.viewPager_advertise)).getAdapter().getCount());
	}

	@Test
	public void theCityIsChangedFromItsLabelOrTheChangeCityScreen() {
		ActivityController<MainView> controller = home("Surat");
		MainView home = controller.get();
		home.findViewById(R.id.tvcity).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Chooses the second city in the popup, which asks for confirmation in ChangeCity_Dialog
		// before the city is switched.
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof ChangeCity_Dialog);
		assertEquals("Do you want to change city to Ahmedabad?", ((TextView) confirm.findViewById(R.id.headertxt)).getText().toString());
		confirm.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Ahmedabad", prefs().getString(Constant.Selected_City, null));
		// After the switch the home screen shows the new city's ad at once.
		assertEquals(fullName(5), adName(home, R.id.viewPager_advertise));

		home.findViewById(R.id.drawerbtn).performClick();
		ExpandableListView menu = home.findViewById(R.id.lvmenu);
		// Menu item 0 starts the ChangeCity screen.
		menu.performItemClick(null, 0, 0);
		ChangeCity screen = Robolectric.buildActivity(ChangeCity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		idle();
		ListView list = screen.findViewById(R.id.ChangeCityList);
		assertEquals(2, list.getAdapter().getCount());
		EditText search = screen.findViewById(R.id.serchtxt);
		// A leading space makes the search invalid: a toast appears and the list keeps both
		// cities.
		search.setText(" s");
		assertEquals("Please enter valid input", lastToastText());
		assertEquals(2, list.getAdapter().getCount());
		// Upper-case "SUR" still matches one city, so the filter ignores case.
		search.setText("SUR");
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnsave).performClick();
		assertEquals("Surat", prefs().getString(Constant.Selected_City, null));
		// Saving the choice from the list stores it and closes the ChangeCity screen.
		assertTrue(screen.isFinishing());

		// Returning to the home screen through pause and resume refreshes its city label and ads.
		controller.pause().resume();
		idle();
		assertEquals("Surat", ((TextView) home.findViewById(R.id.tvcity)).getText().toString());
		assertEquals(fullName(1), adName(home, R.id.viewPager_advertise));
	}

	@Test
	public void helpShowsTheScreensTextsInEnglishHindiAndGujarati() {
		MainView home = home("Surat").get();
		home.findViewById(R.id.drawerbtn).performClick();
		((ExpandableListView) home.findViewById(R.id.lvmenu)).performItemClick(null, 0, 0);
		ChangeCity screen = Robolectric.buildActivity(ChangeCity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		idle();
		screen.findViewById(R.id.btnhelp).performClick();
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help instanceof Help_Dialog);
		Map<String, Object> texts = server.map("cityHelp");
		assertEquals(texts.get("EngHelpText"), ((TextView) help.findViewById(R.id.tvenglish)).getText().toString());
		// The English text shows first, and the other languages are hidden.
		assertEquals(View.GONE, help.findViewById(R.id.llhindiinfo).getVisibility());

		// Each language tab hides the other panels and shows its own text from the server's help
		// map.
		help.findViewById(R.id.llhindi).performClick();
		assertEquals(View.GONE, help.findViewById(R.id.llenglishinfo).getVisibility());
		assertEquals(View.VISIBLE, help.findViewById(R.id.llhindiinfo).getVisibility());
		assertEquals(texts.get("HindiHelpText"), ((TextView) help.findViewById(R.id.tvhindi)).getText().toString());
		help.findViewById(R.id.llgujarati).performClick();
		assertEquals(View.GONE, help.findViewById(R.id.llhindiinfo).getVisibility());
		assertEquals(View.VISIBLE, help.findViewById(R.id.llgujaratiinfo).getVisibility());
		assertEquals(texts.get("GujaratiHelpText"), ((TextView) help.findViewById(R.id.tvgujarati)).getText().toString());
	}

	@Test
	public void theCityLabelOfAnOfflineHomeWithNoCityListOpensNothing() {
		// As on a fresh start: no city list has been read in this process, and none is cached.
		ReflectionHelpers.setStaticField(MainView.class, "cities", null);
		prefs().edit().putString(Constant.Phone_No, "9876543210").putString(Constant.Selected_City, "Surat").commit();
		// Marks every network as disconnected, so the home screen cannot fetch the city list.
		for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		MainView home = Robolectric.buildActivity(MainView.class, launch()).setup().get();
		idle();
		home.findViewById(R.id.tvcity).performClick();
		// With no city list, a tap on the city label shows no popup at all.
		assertNull(ShadowPopupMenu.getLatestPopupMenu());
	}

	@Test
	public void failedListsAreToldToTheUser() {
		prefs().edit().putString(Constant.Phone_No, "9876543210").commit();
		// A failed category list shows "No data found" and leaves the grid without an adapter.
		server.on("GetAllParentCategories", p -> StubServer.fail("01"));
		MainView home = Robolectric.buildActivity(MainView.class).setup().get();
		idle();
		assertEquals("No data found", lastToastText());
		assertEquals(null, ((GridView) home.findViewById(R.id.gridView1)).getAdapter());

		// The categories still fail here; the city list failing as well is reported with its own
		// toast.
		server.on("GetAllCityName", p -> StubServer.fail("01"));
		Robolectric.buildActivity(MainView.class).setup();
		idle();
		assertEquals("No city found", lastToastText());
	}

	@Test
	public void aFailingServerIsAskedOnceForTheCategoriesTheCitiesAndTheAds() {
		prefs().edit().putString(Constant.Phone_No, "9876543210").putString(Constant.Selected_City, "Surat").commit();
		AtomicInteger categories = DirectoryTest.failing(Constant.MainCatagory_Name);
		AtomicInteger cities = DirectoryTest.failing("GetAllCityName");
		AtomicInteger ads = DirectoryTest.failing("GetAdvertiseByCategoryID");
		Robolectric.buildActivity(MainView.class).setup();
		idle();
		// One start of the home screen asks each failing list exactly once, with no retry.
		assertEquals(List.of(1, 1, 1), List.of(categories.get(), cities.get(), ads.get()));

		Robolectric.buildActivity(ChangeCity.class).setup();
		idle();
		// ChangeCity asks for the cities again, which raises their count to two.
		assertEquals(2, cities.get());

		Robolectric.buildActivity(MainCatActivity.class).setup();
		idle();
		// MainCatActivity asks again for the categories and ads, but not for the cities.
		assertEquals(List.of(2, 2), List.of(categories.get(), ads.get()));
	}

	/** What a menu item opened: the screen started (with its extras' values) or the dialog shown. */
	private static String opened(Activity host) {
		// getNextStartedActivity takes the started intent from the queue, so the next item's check
		// does not see it again.
		Intent next = shadowOf(host).getNextStartedActivity();
		if (next == null) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog == null || !dialog.isShowing()) return "nothing";
			// Dismissing the dialog keeps a later item from being reported as the same
			// still-showing dialog.
			dialog.dismiss();
			return dialog.getClass().getSimpleName();
		}
		// The short class name starts with a dot for screens in the app's package; substring(1)
		// drops it, and each extra's value is added after a space, e.g. "webview 4".
		StringBuilder name = new StringBuilder(next.getComponent().getShortClassName().substring(1));
		if (next.getExtras() != null) for (String key : next.getExtras().keySet()) name.append(' ').append(next.getExtras().get(key));
		return name.toString();
	}

	private static MainView menuHost(boolean doctor) {
		// LoginAsDoctor chooses which menu the screen builds; enabling both providers makes the
		// nearest-search item start Find_nearst instead of the location alert.
		prefs().edit().putString(Constant.Selected_City, "Surat").putBoolean("LoginAsDoctor", doctor).commit();
		MainView host = Robolectric.buildActivity(MainView.class).setup().get();
		idle();
		LocationManager location = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		return host;
	}

	@Test
	public void eachUserMenuItemLeadsWhereTheMenuSays() {
		MainView host = menuHost(false);
		ExpandableListView menu = host.findViewById(R.id.lvmenu);
		List<String> got = new ArrayList<>();
		// The drawer is opened again before each item, since an item can close it.
		for (int item = 0; item < menu.getCount(); item++) {
			host.findViewById(R.id.drawerbtn).performClick();
			menu.performItemClick(null, item, 0);
			got.add(opened(host));
		}
		assertEquals(Arrays.asList("ChangeCity", "AdvanceSearch", "QRCodeScanner", "Find_nearst", "Signup 1",
				"CustomDialogClass", "CustomDialogClass", "webview 4", "ShareDialog", "AppIntro 1", "webview 1",
				"webview 2", "DoctorLogin"), got);
		// After the last item the slide menu is closed.
		assertFalse(((SlideMenu) host.findViewById(R.id.slideMenu)).menuIsShown);
	}

	@Test
	public void eachDoctorMenuItemLeadsWhereTheMenuSays() {
		MainView host = menuHost(true);
		ExpandableListView menu = host.findViewById(R.id.lvExp);
		List<String> got = new ArrayList<>();
		host.findViewById(R.id.drawerbtn).performClick();
		// Clicking group 0 expands it, so its nine children get flat list positions.
		menu.performItemClick(null, 0, 0);
		for (int child = 0; child < 9; child++) {
			menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), 0);
			got.add(opened(host));
		}
		// Groups 1 to 12 repeat the user menu's items after the doctor's own.
		for (int group = 1; group < 13; group++) {
			menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
			got.add(opened(host));
		}
		assertEquals(Arrays.asList("DoctorsDashboard", "DoctorAppoinments", "DoctorGallery 1", "DoctorGallery 2",
				"DoctorAppointmentList", "DoctorTeam", "DoctorPostJob", "DoctorReview", "DoctorHelp",
				"ChangeCity", "AdvanceSearch", "QRCodeScanner", "Find_nearst", "Signup 1", "CustomDialogClass",
				"CustomDialogClass", "webview 4", "ShareDialog", "AppIntro 1", "webview 1", "webview 2"), got);

		// Group 13 logs the doctor out: it clears LoginAsDoctor and RememberMe and finishes the
		// home screen.
		prefs().edit().putBoolean("RememberMe", true).commit();
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(13)), 0);
		assertFalse(prefs().getBoolean("LoginAsDoctor", true));
		assertFalse(prefs().getBoolean("RememberMe", true));
		assertTrue(host.isFinishing());
	}
}
