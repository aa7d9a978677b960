/*
 * Tests the category directory against the stub server: the SubCat subcategory screen, the
 * DoctorList providers screen with its ad banner pager, and the DoctorProfile a row opens. Each
 * screen is built from the Intent the previous screen recorded, as the app would start it. The
 * static helpers, shared with the other test classes, also seed a registered user with cached ads,
 * make a server method fail, and count timer threads left running. The counter passed as
 * UpdateStatusValue, together with server.bump, decides whether a screen reads from the server
 * again or keeps what it has.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.DocAddDetailsDialog;
import com.elrivia.model.DoctorProfileDetail;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.InternalStorage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** E6, E7, E25: subcategories, the providers of a category in the city, the ad banners. */
public class DirectoryTest extends AppTest {

	/**
	 * The preferences file the app itself uses, opened through the application context.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
	}

	/** Leaves under each key the ads an earlier visit cached: provider 1 as the server lists it. */
	static void adsCached(String... keys) throws Exception {
		// Asks the stub server directly, outside the app, with a form-encoded POST for the
		// providers of category 101 in Surat, so the cached ad is exactly what the server lists.
		HttpURLConnection http = (HttpURLConnection) new URL(Constant.URL + "/GetUsersByCategoryID").openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write("Id=101&CityName=Surat".getBytes(StandardCharsets.UTF_8));
		}
		// The reply's Data array; its first entry is parsed with the app's own model method.
		JSONArray data = new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("Data");
		ArrayList<DoctorProfileDetail> ads = new ArrayList<>();
		ads.add(new DoctorProfileDetail().wsr_pharse(data.getJSONObject(0)));
		// The same one-element list is written under every key given.
		for (String key : keys) InternalStorage.writeObject(RuntimeEnvironment.getApplication(), key, ads);
	}

	/** The Doctor button of the home screen opens the subcategories of 14 with the stored counter. */
	static SubCat doctorSubcategories(String counter) {
		// Category 14 is the one whose subcategories the Doctor button opens; the counter is
		// passed as a string.
		Intent intent = new Intent().putExtra(BundleConastant.subCatId, 14).putExtra(BundleConastant.scrname, "Doctor")
				.putExtra(Constant.UpdateStatusValue, counter);
		// setup runs the screen up to resumed, and the idle delivers its server replies.
		SubCat sub = Robolectric.buildActivity(SubCat.class, intent).setup().get();
		idle();
		return sub;
	}

	/** The providers' screen a tap on the subcategory row opens. */
	static DoctorList providersOf(SubCat sub, int n) {
		// The click only records the next Intent; a real DoctorList is then built from it.
		row(sub.findViewById(R.id.subCat), n).performClick();
		DoctorList list = Robolectric.buildActivity(DoctorList.class, shadowOf(sub).getNextStartedActivity()).setup().get();
		idle();
		return list;
	}

	/** Row i as the list's adapter builds it (the list shows only what fits on the screen). */
	static View row(ListView list, int i) {
		// A null convertView makes the adapter build a fresh row for any position, on screen or
		// not.
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Collects the text of one view from every adapter position, in order.
	 */
	static List<String> texts(ListView list, int id) {
		List<String> found = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			found.add(text(row(list, i), id));
		}
		return found;
	}

	/** A registered user, with the ads of the screens these tests visit left from earlier visits. */
	static void registeredUser() throws Exception {
		// The stored phone matches an end-user row with id 7 that is marked verified.
		prefs().edit().putString(Constant.Phone_No, "9812345678").commit();
		server.table("endusers").add(new LinkedHashMap<>(Map.of("EndUserId", 7L, "MobileNo", "9812345678", "IsVerified", true)));
		// Ad caches for Surat and Ahmedabad, under categories 14 and 101.
		adsCached("SUB_ADSurat_14", "SUB_ADSurat_101", "SUB_ADAhmedabad_14", "SUB_ADAhmedabad_101");
	}

	/**
	 * Makes the server's method fail at each call, as a server that keeps failing while the device
	 * is online; from the sixth call on it answers with a failure reply, so a screen that asks
	 * again and again comes to a stop. Returns the count of calls.
	 */
	static AtomicInteger failing(String method) {
		// Calls one to five throw; from the sixth on, the method answers with a failure reply of
		// "01". The returned counter lets a test assert how many times a screen asked.
		AtomicInteger calls = new AtomicInteger();
		server.on(method, p -> {
			if (calls.incrementAndGet() > 5) return StubServer.fail("01");
			throw new IllegalStateException("server fault");
		});
		return calls;
	}

	/** The profile that a tap on row n of the dentists of Surat opens (counter: that of 14). */
	static DoctorProfile profileOf(String counter, int n) {
		DoctorList list = providersOf(doctorSubcategories(counter), 0);
		// Row n of the providers listed under the first subcategory.
		row(list.findViewById(R.id.listView1), n).performClick();
		return Robolectric.buildActivity(DoctorProfile.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** The timer threads started since those given that are still running a second later. */
	static int timersSince(Set<Thread> before) throws InterruptedException {
		// Threads named "Timer-" are those java.util.Timer names by default. Only threads missing
		// from the snapshot are joined, for up to one second each, and counted if they are still
		// alive.
		int running = 0;
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().startsWith("Timer-") && !before.contains(t)) {
				t.join(1000);
				if (t.isAlive()) running++;
			}
		}
		return running;
	}

	@Before
	public void setUp() throws Exception {
		registeredUser();
	}

	@Test
	public void subcategoriesComeFromTheServerAndAreReReadWhenTheirCounterRises() {
		// Counter "1" is used throughout until cat14 is bumped.
		SubCat sub = doctorSubcategories("1");
		ListView list = sub.findViewById(R.id.subCat);
		assertEquals(List.of("Dentist", "Cardiologist", "Pediatrician"), texts(list, R.id.doctortxt));
		// The Dentist row opens DoctorList with id 101 and passes the counter on unchanged.
		row(list, 0).performClick();
		Intent next = shadowOf(sub).getNextStartedActivity();
		assertEquals(DoctorList.class.getName(), next.getComponent().getClassName());
		assertEquals(101, next.getIntExtra(BundleConastant.subCatId, 0));
		assertEquals("1", next.getStringExtra(Constant.UpdateStatusValue));

		// Dentist gains a subcategory: shown once the counter of 14 rises, then a tap on Dentist
		// lists its children in place.
		Map<String, Object> child = new LinkedHashMap<>(server.table("categories").get(18));
		child.put("CategoryID", 104L);
		child.put("ParentCategoryID", 101L);
		child.put("CategoryName", "Orthodontist");
		server.table("categories").add(child);
		server.table("categories").get(18).put("IsHaveSubCategory", "true");
		// With the same counter, SubCat keeps what it read before, so Dentist still opens the
		// providers' screen.
		sub = doctorSubcategories("1");
		row(sub.findViewById(R.id.subCat), 0).performClick();
		assertEquals(DoctorList.class.getName(), shadowOf(sub).getNextStartedActivity().getComponent().getClassName());

		// After bumping cat14 and passing counter "2", the screen reads again: Dentist now starts
		// no activity and lists its child in place, under a "Dentist" heading.
		server.bump("cat14");
		sub = doctorSubcategories("2");
		row(sub.findViewById(R.id.subCat), 0).performClick();
		idle();
		assertNull(shadowOf(sub).getNextStartedActivity());
		assertEquals("Dentist", text(sub.findViewById(android.R.id.content), R.id.textvw));
		assertEquals(List.of("Orthodontist"), texts(sub.findViewById(R.id.subCat), R.id.doctortxt));
	}

	@Test
	public void providersAreThoseOfTheCategoryInTheSelectedCity() {
		DoctorList list = providersOf(doctorSubcategories("1"), 0);
		ListView rows = list.findViewById(R.id.listView1);
		assertEquals(List.of("Rajesh  Mehta", "Meena  Desai"), texts(rows, R.id.doctortxt));
		assertEquals("12 Ring Road", text(row(rows, 0), R.id.textprofile));

		// With Ahmedabad selected, the same category lists only Kiran.
		prefs().edit().putString(Constant.Selected_City, "Ahmedabad").commit();
		rows = providersOf(doctorSubcategories("1"), 0).findViewById(R.id.listView1);
		assertEquals(List.of("Kiran  Joshi"), texts(rows, R.id.doctortxt));

		// Kiran moves to Surat without an address: his row, reusing the row that showed Meena's address, shows none.
		prefs().edit().putString(Constant.Selected_City, "Surat").commit();
		// User row 4 is Kiran, whose address rows carry UserID 5.
		Map<String, Object> kiran = server.table("users").get(4);
		kiran.put("City", "Surat");
		kiran.put("AppliedPackage", 1L);
		server.table("addresses").removeIf(a -> String.valueOf(a.get("UserID")).equals("5"));
		// Both counters are bumped and "2" is passed, so the subcategories and the providers are
		// both read again.
		server.bump("cat14");
		server.bump("cat101");
		rows = providersOf(doctorSubcategories("2"), 0).findViewById(R.id.listView1);
		assertEquals(List.of("Rajesh  Mehta", "Meena  Desai", "Kiran  Joshi"), texts(rows, R.id.doctortxt));
		// Row 2 is built over the recycled view of row 1, which showed an address; the stale text
		// must not remain.
		assertEquals("", text(rows.getAdapter().getView(2, row(rows, 1), rows), R.id.addresstxt));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void eachListingPackageShowsItsOwnRowAndOnlyPackages3And4OpenAProfile() {
		// Users 1 and 2 are added to category 101, giving four providers with different packages.
		for (Map<String, Object> u : server.table("users").subList(1, 3)) ((List<Object>) u.get("CategoryIds")).add(101L);
		DoctorList list = providersOf(doctorSubcategories("1"), 0);
		ListView rows = list.findViewById(R.id.listView1);
		assertEquals(List.of("Rajesh  Mehta", "Anita  Shah", "Vikram  Patel", "Meena  Desai"), texts(rows, R.id.doctortxt));
		// Row 0 has a book button, row 1 shows its clinic name, and row 3 is a plain row with no
		// profile image and only an address.
		assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.book_btn).getVisibility());
		assertEquals("Heart Clinic", text(row(rows, 1), R.id.doctorsub));
		assertNull(row(rows, 3).findViewById(R.id.image_profile));
		assertEquals("3 Udhna Road", text(row(rows, 3), R.id.addresstxt));

		// Each position is scrolled to and laid out, so the child on screen matches the adapter's
		// row. Only the first two rows start a DoctorProfile when clicked.
		for (int i = 0; i < 4; i++) {
			rows.setSelection(i);
			rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
			rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
			// Child indices count from the first visible position.
			assertEquals(texts(rows, R.id.doctortxt).get(i), text(rows.getChildAt(i - rows.getFirstVisiblePosition()), R.id.doctortxt));
			row(rows, i).performClick();
			Intent next = shadowOf(list).getNextStartedActivity();
			assertEquals(i < 2, next != null && next.getComponent().getClassName().equals(DoctorProfile.class.getName()));
		}

		// Main category Pharmacy hides the book button; the fresh row picks up the preference
		// change.
		prefs().edit().putString(Constant.Main_Category_Name, "Pharmacy").commit();
		assertEquals(View.GONE, row(rows, 0).findViewById(R.id.book_btn).getVisibility());
		prefs().edit().putString(Constant.Main_Category_Name, "Doctor").commit();
		// An empty SMS appointment number hides the book button once the providers are read again.
		server.table("users").get(0).put("SMSAppointmentNum", "");
		server.bump("cat14");
		server.bump("cat101");
		rows = providersOf(doctorSubcategories("2"), 0).findViewById(R.id.listView1);
		assertEquals(View.GONE, row(rows, 0).findViewById(R.id.book_btn).getVisibility());
	}

	@Test
	public void anAdBannerOpensTheAdvertisedProviderOrCallsIt() {
		DoctorList list = providersOf(doctorSubcategories("1"), 0);
		ViewPager pager = list.findViewById(R.id.viewPager_image);
		// The first banner page shows the cached ad for provider 1.
		View ad = pager.getChildAt(0);
		assertEquals("Rajesh  Mehta", text(ad, R.id.doctornametxt));
		assertEquals("Smile Dental Care", text(ad, R.id.degreetxt));

		// Tapping the top area opens provider 1's profile, and the call button shows the details
		// dialog instead.
		ad.findViewById(R.id.lltop).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(DoctorProfile.class.getName(), next.getComponent().getClassName());
		assertEquals(Integer.valueOf(1), ((DoctorProfileDetail) next.getSerializableExtra(BundleConastant.DoctorProfile)).getUserID());
		ad.findViewById(R.id.callbtn).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DocAddDetailsDialog);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void eachScreensAdBannerTurnsOnOneTimerThatStopsWithTheScreen() throws Exception {
		// Ad caches for the screens outside the directory.
		adsCached("Surat_2_0", "Surat_1_0");
		Context app = RuntimeEnvironment.getApplication();
		Map<String, Integer> left = new LinkedHashMap<>(), none = new LinkedHashMap<>();
		for (Intent intent : List.of(new Intent(app, MainView.class), new Intent(app, MainCatActivity.class),
				new Intent(app, SubCat.class).putExtra(BundleConastant.subCatId, 14).putExtra(BundleConastant.scrname, "Doctor")
						.putExtra(Constant.UpdateStatusValue, "1"),
				new Intent(app, AdvanceSearch.class), new Intent(app, emergancy.class),
				new Intent(app, medicalnews.class).putExtra(BundleConastant.MedicalNews, "1").putExtra(Constant.UpdateStatusValue, "1"),
				new Intent(app, GetJobCat.class).putExtra(BundleConastant.scrname, "Jobs").putExtra(Constant.UpdateStatusValue, "1"))) {
			// A thread snapshot taken before each screen, so only that screen's timers are
			// counted.
			Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
			idle();
			// The role changes while the screen is away, so it sets itself up again, ads and all.
			prefs().edit().putBoolean("LoginAsDoctor", true).commit();
			screen.pause().resume();
			idle();
			prefs().edit().putBoolean("LoginAsDoctor", false).commit();
			// The full teardown, after which none of the screen's new timers may still be running.
			screen.pause().stop().destroy();
			left.put(type.getSimpleName(), timersSince(before));
			none.put(type.getSimpleName(), 0);
		}
		// Comparing maps makes a failure name the screen that left a timer running.
		assertEquals(none, left);
	}

	@Test
	public void aFailingServerIsAskedOnceForTheSubcategoriesTheProvidersAndTheirAds() {
		SubCat sub = doctorSubcategories("1");
		// Ads flagged as updated are asked for again, whatever is cached.
		prefs().edit().putBoolean(Constant.isAdsUpdated, true).commit();
		AtomicInteger ads = failing("GetAdvertiseByCategoryID");
		AtomicInteger providers = failing(Constant.DoctorList_Name);
		DoctorList list = providersOf(sub, 0);
		// The providers and ads calls are each made once, and no list adapter is set.
		assertEquals(1, providers.get());
		assertEquals(1, ads.get());
		assertNull(((ListView) list.findViewById(R.id.listView1)).getAdapter());

		// A fresh SubCat whose category call fails asks once, and its own ads request takes the
		// ads count to 2. The rows shown are still the three subcategories read before.
		AtomicInteger subcategories = failing(Constant.Category);
		sub = doctorSubcategories("1");
		assertEquals(1, subcategories.get());
		assertEquals(2, ads.get());
		assertEquals(List.of("Dentist", "Cardiologist", "Pediatrician"), texts(sub.findViewById(R.id.subCat), R.id.doctortxt));
	}
}
