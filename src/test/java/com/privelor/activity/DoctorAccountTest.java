/*
 * Robolectric tests that drive the doctor's account screens, from login, forgotten password and
 * signup through the dashboard's profile, address and password tabs to logout from the slide menu,
 * and check the outcome against the stub server's tables, the app's shared preferences and the
 * toasts shown. State is shared through those preferences, the server's rows (the tests edit them
 * in place to set up refusals), and two statics: Places.found and
 * DoctorAddressEditProfile_Dialog.shouldRefresh, both reset before each test. The photo helpers
 * answer a picker request that the screen must already have started, so every pick is preceded by
 * a click on the picker view. dashboard() logs drmehta in and builds the dashboard; tab() switches
 * tabs and finds each tab's view by its fragment tag.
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
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorAccountEditProfile_Dialog;
import com.elrivia.dialog.DoctorAddressEditProfile_Dialog;
import com.elrivia.dialog.ForgotPass_Dialog;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.SlideMenuDoctor;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** D1–D6, D17: the doctor's account, from login to logout, against the replacement server. */
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, DoctorAccountTest.Places.class })
public class DoctorAccountTest extends AppTest {

	/** The device's geocoding service: the places a test gives, by the name searched. */
	@Implements(Geocoder.class)
	public static class Places {
		/**
		 * Places searched by the exact text typed; static, so it outlives a test unless
		 * noPendingRefresh clears it.
		 */
		static final Map<String, List<Address>> found = new HashMap<>();

		@Implementation
		protected List<Address> getFromLocationName(String name, int maxResults) {
			// A name with no entry gives an empty list, so the search finds nothing.
			List<Address> places = found.getOrDefault(name, List.of());
			// Caps the answer at maxResults: with two places stored, maxResults 5 gives min(5, 2)
			// = 2, both places; maxResults 1 gives only the first; 0 gives an empty list.
			return places.subList(0, Math.min(maxResults, places.size()));
		}
	}

	// Only the coordinates are set, which is all the address search tests read back.
	private static Address place(double latitude, double longitude) {
		Address address = new Address(Locale.ENGLISH);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		return address;
	}

	@Before
	public void noPendingRefresh() {
		// The field is static, so a value set while an earlier test saved an address would
		// otherwise carry into this test's dashboard.
		DoctorAddressEditProfile_Dialog.shouldRefresh = false;
		// Clears any places an earlier test registered.
		Places.found.clear();
	}

	// The app's preference file; loggedInAs and the login screens write the same keys here.
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
	}

	// The view must be an EditText, else the cast throws ClassCastException; an id not found gives
	// a NullPointerException.
	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private static void type(Activity a, int id, String text) {
		// Searches the whole window, so any field of the activity's layout is found.
		type(a.getWindow().getDecorView(), id, text);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String error(View root, int id) {
		CharSequence error = ((EditText) root.findViewById(id)).getError();
		// Null when no error is set, so a check for "no error" can use assertNull.
		return error == null ? null : error.toString();
	}

	private static void choose(View root, int id, String item) {
		Spinner spinner = (Spinner) root.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			// Selects by the item's text; with no match the selection is left as it was, and as
			// the loop does not stop, the last of several equal items wins.
			if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
		}
	}

	private static String next(Activity a) {
		// peek does not consume the intent, so several calls see the same one; null when nothing
		// was started.
		Intent next = shadowOf(a).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static Map<String, Object> user(int id) {
		// Rows are read by position: id 1 is index 0. The map returned is the server's own row, so
		// a put on it changes what the server answers next.
		return server.table("users").get(id - 1);
	}

	private static Map<String, Object> last(String table) {
		List<Map<String, Object>> rows = server.table(table);
		// Throws IndexOutOfBoundsException on an empty table.
		return rows.get(rows.size() - 1);
	}

	/**
	 * A photo picked in the gallery: the picker's content answers with the path of a JPEG file; of a
	 * file no image decoder reads when not whole.
	 */
	private static void pickPhoto(Activity a, boolean whole) throws Exception {
		// The same file is rewritten on each call, so a later pick replaces an earlier picture.
		File file = new File(a.getCacheDir(), "me.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 320 by 400 bitmap compressed as JPEG at quality 90 gives a real, decodable file.
			if (whole) Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			else out.write("not a picture".getBytes());
		}
		// As on a device, a file no decoder reads gives no bitmap.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The screen gets this path back through the cursor set in pick.
		pick(a, file.getPath());
	}

	/** A picture picked from a cloud source: its row has the file path column, empty. */
	private static void pickCloudPhoto(Activity a) {
		// A null path stands for the empty file path column; the screen answers it with its
		// invalid photo toast.
		pick(a, null);
	}

	/** The picker's content answers with one row whose file path column holds the path. */
	private static void pick(Activity a, String path) {
		// A fixed URI; a second call replaces the cursor registered for it, so each pick sees only
		// its own path.
		Uri uri = Uri.parse("content://com.privelor.test.gallery/7");
		// The cursor has one row, and every column name maps to index 0, whose string is the path;
		// so whatever column the screen asks for, it gets the path.
		shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String column) {
				return 0;
			}

			@Override
			public String getString(int index) {
				return path;
			}

			// The screen closes the cursor it read; a no-op keeps the fake usable for that call.
			@Override
			public void close() {
			}
		});
		// Takes, and so uses up, the picker request the screen started; without a prior click
		// there is no request and this throws a NullPointerException. The result carries the URI
		// so the screen queries the cursor above.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static void loggedInAs(String drId, String userName) {
		// Writes the keys a remembered doctor login leaves; commit writes them before the screen
		// starts and reads them.
		prefs().edit().putString("DrId", drId).putString("UserName", userName).putBoolean("LoginAsDoctor", true)
				.putBoolean("RememberMe", true).commit();
	}

	/** The dashboard, as the doctor menu's "My Profile" → "Dashboard" opens it for a logged-in doctor. */
	private static ActivityController<DoctorsDashboard> dashboard() {
		loggedInAs("1", "drmehta");
		// setup runs the activity through create, start and resume.
		ActivityController<DoctorsDashboard> controller = Robolectric.buildActivity(DoctorsDashboard.class).setup();
		// Lets the work the dashboard started run before tests read its tabs.
		idle();
		return controller;
	}

	private static View tab(DoctorsDashboard dashboard, int index) {
		((TabHost) dashboard.findViewById(android.R.id.tabhost)).setCurrentTab(index);
		idle();
		// Tab fragments are tagged 11 plus the tab index: 0 gives "11" (account), 1 gives "12"
		// (addresses), 2 gives "13" (password); the address tests look up "12" directly.
		return dashboard.getSupportFragmentManager().findFragmentByTag(String.valueOf(11 + index)).getView();
	}

	private static View row(View addressTab, int position) {
		ListView list = (ListView) addressTab.findViewById(R.id.lvaddress);
		// Builds a fresh row view with no view to reuse, so it reflects the adapter's current
		// data.
		return list.getAdapter().getView(position, null, list);
	}

	// D1 -----------------------------------------------------------------------------------------

	@Test
	public void doctorLogsInFromUserEntryAndIsRemembered() throws Exception {
		// Written before UserEntry is built, so the screen reads it as it starts.
		prefs().edit().putBoolean(Constant.shouldIntroDisplay, false).commit();
		UserEntry entry = Robolectric.buildActivity(UserEntry.class).setup().get();
		// The doctor checkbox is ticked before the credentials, so the login goes to the doctor
		// account.
		entry.findViewById(R.id.cbisdoctor).performClick();
		type(entry, R.id.etusername, "drmehta");
		type(entry, R.id.etpassword, "secret1");
		((CheckBox) entry.findViewById(R.id.cbrememberme)).setChecked(true);
		entry.findViewById(R.id.btnregister).performClick();
		idle();

		assertEquals(MainView.class.getName(), next(entry));
		assertEquals("1", prefs().getString("DrId", null));
		assertEquals("drmehta", prefs().getString("UserName", null));
		assertEquals("9876500001", prefs().getString("PhoneNo", null));
		assertTrue(prefs().getBoolean("RememberMe", false));
		assertTrue(prefs().getBoolean("LoginAsDoctor", false));
		// The stored uid must equal this device's messaging registration id.
		assertEquals(GoogleCloudMessaging.getInstance(entry).register(), user(1).get("uid"));

		// Remembered: the doctor login of the user menu goes straight to the dashboard.
		DoctorLogin login = Robolectric.buildActivity(DoctorLogin.class).setup().get();
		// With RememberMe saved, a fresh doctor login screen forwards at once to the dashboard and
		// closes itself.
		assertEquals(DoctorsDashboard.class.getName(), next(login));
		assertTrue(login.isFinishing());
	}

	@Test
	public void doctorLogsInOnTheDoctorLoginScreen() {
		DoctorLogin login = Robolectric.buildActivity(DoctorLogin.class).setup().get();
		type(login, R.id.etusername, "drshah");
		type(login, R.id.etpassword, "secret1");
		login.findViewById(R.id.btnlogin).performClick();
		idle();

		assertTrue(login.isFinishing());
		// drshah is user id 2; RememberMe was never ticked, so it is stored false.
		assertEquals("2", prefs().getString("DrId", null));
		assertEquals("9876500002", prefs().getString("PhoneNo", null));
		assertFalse(prefs().getBoolean("RememberMe", true));
		assertTrue(prefs().getBoolean("LoginAsDoctor", false));
	}

	@Test
	public void loginChecksAndRefusals() {
		DoctorLogin login = Robolectric.buildActivity(DoctorLogin.class).setup().get();
		View root = login.getWindow().getDecorView();
		// The field checks run before any server call, so no idle() is needed until both fields
		// are filled.
		login.findViewById(R.id.btnlogin).performClick();
		assertEquals("Please enter User Name", error(root, R.id.etusername));

		type(root, R.id.etusername, "drmehta");
		login.findViewById(R.id.btnlogin).performClick();
		assertEquals("Please enter Password", error(root, R.id.etpassword));

		type(root, R.id.etpassword, "secret2");
		login.findViewById(R.id.btnlogin).performClick();
		idle();
		assertEquals("Wrong Username or Password", lastToastText());

		// The seed row is switched off in place, so the correct password now meets the activation
		// refusal and no doctor id is stored.
		user(1).put("IsActive", false);
		type(root, R.id.etpassword, "secret1");
		login.findViewById(R.id.btnlogin).performClick();
		idle();
		assertEquals("User not activated yet, Please contact us", lastToastText());
		assertNull(prefs().getString("DrId", null));
		assertFalse(login.isFinishing());
	}

	// D2 -----------------------------------------------------------------------------------------

	@Test
	public void forgottenPasswordIsMailed() {
		UserEntry entry = Robolectric.buildActivity(UserEntry.class).setup().get();
		entry.findViewById(R.id.cbisdoctor).performClick();
		entry.findViewById(R.id.tvforgotpass).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ForgotPass_Dialog);
		// The dialog's fields are found through its content view.
		type(dialog.findViewById(android.R.id.content), R.id.etusername, "drmehta");
		dialog.findViewById(R.id.btnsubmit).performClick();
		idle();

		assertEquals("Password has been sent to your registered email ID", lastToastText());
		assertFalse(dialog.isShowing());
		// The server records each mail sent as a row; the seed's address and password appear in
		// it.
		assertEquals("drmehta@mail.test", last("mails").get("To"));
		assertTrue(last("mails").get("Body").toString().contains("secret1"));
	}

	@Test
	public void forgottenPasswordChecksAndCodes() {
		DoctorLogin login = Robolectric.buildActivity(DoctorLogin.class).setup().get();
		login.findViewById(R.id.tvforgotpass).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.findViewById(android.R.id.content);
		dialog.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Please enter User Name", error(root, R.id.etusername));

		type(root, R.id.etusername, "drabc");
		dialog.findViewById(R.id.btnsubmit).performClick();
		// "drabc" has 5 characters, one short of the 6 required, so it fails before any server
		// call.
		assertEquals("Username must be at least 6 characters long", error(root, R.id.etusername));

		type(root, R.id.etusername, "nobody1");
		dialog.findViewById(R.id.btnsubmit).performClick();
		idle();
		assertEquals("Username not registered yet", lastToastText());

		// drshah's email is blanked so the server has nowhere to send the password.
		user(2).put("EmailID", "");
		type(root, R.id.etusername, "drshah");
		dialog.findViewById(R.id.btnsubmit).performClick();
		idle();
		assertEquals("User have not added email id. Please contact us", lastToastText());
		assertTrue(dialog.isShowing());
		// The dialog stays open and no mail row was written.
		assertTrue(server.table("mails").isEmpty());
	}

	// D3 -----------------------------------------------------------------------------------------

	private static void fillSignup(Signup signup, String userName) {
		// Writes every signup field, so a call after a failed check resets the form before the
		// next single field is broken.
		type(signup, R.id.etclinic, "Sunrise Clinic");
		type(signup, R.id.etdoctor, "Dr. Nita Rao");
		type(signup, R.id.etspeciality, "Dentist");
		type(signup, R.id.etusername, userName);
		type(signup, R.id.etpassword, "secret9");
		type(signup, R.id.etmail, "nita@sunrise.test");
		type(signup, R.id.etphone, "9876500099");
		type(signup, R.id.etaddress, "3 Lake View");
		type(signup, R.id.etarea, "Adajan");
		type(signup, R.id.etcity, "Surat");
		choose(signup.getWindow().getDecorView(), R.id.spstate, "Gujarat");
	}

	@Test
	public void doctorRegistersAndWaitsForActivation() throws Exception {
		UserEntry entry = Robolectric.buildActivity(UserEntry.class).setup().get();
		entry.findViewById(R.id.cbisdoctor).performClick();
		entry.findViewById(R.id.tvjoinus).performClick();
		// Signup is built from the intent UserEntry started, so it gets that intent's extras.
		Signup signup = Robolectric.buildActivity(Signup.class, shadowOf(entry).getNextStartedActivity()).setup().get();
		fillSignup(signup, "drnita");
		signup.findViewById(R.id.etprofile).performClick();
		// Three picks in turn: a cloud source is refused with a toast, an unreadable file leaves
		// the photo field empty, and only the whole JPEG is kept; each needs its own click, since
		// each pick uses up the request.
		pickCloudPhoto(signup);
		assertEquals("Invalid photo type", lastToastText());
		signup.findViewById(R.id.etprofile).performClick();
		pickPhoto(signup, false);
		assertEquals("", ((TextView) signup.findViewById(R.id.etprofile)).getText().toString());
		signup.findViewById(R.id.etprofile).performClick();
		pickPhoto(signup, true);
		signup.findViewById(R.id.btnsubmit).performClick();
		idle();

		assertEquals("Registeration successfully done", lastToastText());
		Map<String, Object> u = last("users");
		assertEquals("drnita", u.get("UserName"));
		assertEquals("secret9", u.get("Password"));
		// "Dr. Nita Rao" is stored without the "Dr." as first name "Nita" and last name "Rao".
		assertEquals("Nita", u.get("FirstName"));
		assertEquals("Rao", u.get("LastName"));
		assertEquals(false, u.get("IsActive"));
		// Uploaded photos are stored under the user image folder by the name held in PhotoURL.
		assertTrue(server.files.get("/Images/ImgUser/" + u.get("PhotoURL")).length > 0);
		assertEquals(u.get("UserID"), last("addresses").get("UserID"));
		assertEquals("Gujarat", last("addresses").get("State"));
		// Registered from UserEntry, the newcomer goes on as an end user.
		assertEquals("9876500099", prefs().getString(Constant.Phone_No, null));
		// A signup started from UserEntry leaves LoginAsDoctor false and keeps the phone number
		// for the end user screens.
		assertFalse(prefs().getBoolean("LoginAsDoctor", true));
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog_whatsup);

		DoctorLogin login = Robolectric.buildActivity(DoctorLogin.class).setup().get();
		type(login, R.id.etusername, "drnita");
		type(login, R.id.etpassword, "secret9");
		login.findViewById(R.id.btnlogin).performClick();
		idle();
		// A new account starts inactive, so its first login is refused.
		assertEquals("User not activated yet, Please contact us", lastToastText());
	}

	@Test
	public void registrationChecksAndTakenUsername() {
		Signup signup = Robolectric.buildActivity(Signup.class,
				new Intent(RuntimeEnvironment.getApplication(), Signup.class).putExtra(BundleConastant.Joinus, 1)).setup().get();
		View root = signup.getWindow().getDecorView();
		fillSignup(signup, "drabc");
		signup.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Username must be at least 6 characters long", error(root, R.id.etusername));

		fillSignup(signup, "drnita");
		type(root, R.id.etclinic, "");
		// With the clinic empty, "Dr. " alone counts as no doctor name.
		type(root, R.id.etdoctor, "Dr. ");
		signup.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Please either enter Clinic Name or Doctor Name", lastToastText());

		fillSignup(signup, "drnita");
		type(root, R.id.etpassword, "abc");
		signup.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Password must be at least 6 characters long", error(root, R.id.etpassword));

		fillSignup(signup, "drnita");
		// The placeholder item counts as no state chosen.
		choose(root, R.id.spstate, "Select Your State");
		signup.findViewById(R.id.btnsubmit).performClick();
		assertEquals("Please Select Your State", lastToastText());

		fillSignup(signup, "drmehta");
		signup.findViewById(R.id.btnsubmit).performClick();
		idle();
		assertEquals("Username already in use. Try another one", lastToastText());
		// The taken username adds no user: the table keeps the seed's 7 rows.
		assertEquals(7, server.table("users").size());
		assertFalse(signup.isFinishing());
	}

	// D4 -----------------------------------------------------------------------------------------

	@Test
	public void doctorEditsTheAccountProfile() throws Exception {
		DoctorsDashboard dashboard = dashboard().get();
		View account = tab(dashboard, 0);
		assertEquals("Smile Dental Care", text(account, R.id.etclinic));
		assertEquals("Rajesh Mehta", text(account, R.id.etdoctor));
		assertEquals("Doctor, Dentist", text(account, R.id.etcategory));
		assertEquals("Doctor", text(account, R.id.etusertype));

		account.findViewById(R.id.btnedit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof DoctorAccountEditProfile_Dialog);
		// The seed's account passes the form's checks: saved unchanged, it is stored.
		dialog.findViewById(R.id.btnsave).performClick();
		idle();
		// The seed account saved unchanged still closes the dialog.
		assertFalse(dialog.isShowing());
		assertEquals("drmehta@mail.test", user(1).get("EmailID"));

		// The tab is looked up again after the first save.
		tab(dashboard, 0).findViewById(R.id.btnedit).performClick();
		dialog = ShadowDialog.getLatestDialog();
		View form = dialog.findViewById(android.R.id.content);
		assertEquals("BDS, MDS", text(form, R.id.etqualification));
		type(form, R.id.etclinic, "Smile Dental Studio");
		type(form, R.id.etmail, "info@smile.test");
		type(form, R.id.etqualification, "BDS, MDS, PhD");
		form.findViewById(R.id.ivprofile).performClick();
		// The result goes to the dashboard, since it is the activity hosting the dialog that
		// receives picker results.
		pickPhoto(dashboard, false);
		assertEquals("Invalid photo type", lastToastText());
		assertEquals("", text(form, R.id.etprofile));
		form.findViewById(R.id.ivprofile).performClick();
		pickPhoto(dashboard, true);
		form.findViewById(R.id.btnsave).performClick();
		idle();

		assertFalse(dialog.isShowing());
		assertEquals("Smile Dental Studio", user(1).get("ClinicName"));
		assertEquals("info@smile.test", user(1).get("EmailID"));
		// "BDS, MDS, PhD" is stored split on ", " into three entries.
		assertEquals(List.of("BDS", "MDS", "PhD"), user(1).get("Qualification"));
		assertTrue(server.files.get("/Images/ImgUser/" + user(1).get("PhotoURL")).length > 0);
		assertEquals(3, server.counter("cat14"));
		assertEquals(3, server.counter("cat101"));
		assertEquals("Smile Dental Studio", text(tab(dashboard, 0), R.id.etclinic));
	}

	@Test
	public void profileEditChecks() {
		DoctorsDashboard dashboard = dashboard().get();
		tab(dashboard, 0).findViewById(R.id.btnedit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.findViewById(android.R.id.content);
		type(form, R.id.etclinic, "");
		// Both names empty trips the either-or check, shown as a toast and not a field error.
		type(form, R.id.etfname, "");
		form.findViewById(R.id.btnsave).performClick();
		assertEquals("Please either enter Clinic Name or First Name", lastToastText());

		type(form, R.id.etfname, "Rajesh");
		type(form, R.id.etregistrationno, "");
		form.findViewById(R.id.btnsave).performClick();
		assertEquals("Please enter Registration No.", error(form, R.id.etregistrationno));

		type(form, R.id.etregistrationno, "REG1");
		// "dr@clinic" is refused as a mail address while the earlier fields now pass.
		type(form, R.id.etmail, "dr@clinic");
		form.findViewById(R.id.btnsave).performClick();
		assertEquals("Please enter your valid Mail ID", error(form, R.id.etmail));

		type(form, R.id.etmail, "dr@smile.test");
		// 5 digits against the 10 required.
		type(form, R.id.etphone, "98765");
		form.findViewById(R.id.btnsave).performClick();
		assertEquals("Mobile No. must be of 10 digit", error(form, R.id.etphone));
		assertTrue(dialog.isShowing());
		// No check passed, so the dialog stays open and the seed's clinic name is unchanged.
		assertEquals("Smile Dental Care", user(1).get("ClinicName"));
	}

	// D5 -----------------------------------------------------------------------------------------

	@Test
	public void doctorAddsAClinicAddressFromTheMap() {
		ActivityController<DoctorsDashboard> controller = dashboard();
		DoctorsDashboard dashboard = controller.get();
		View addresses = tab(dashboard, 1);
		// The seed holds two addresses for drmehta, "12 Ring Road" first.
		assertEquals(2, ((ListView) addresses.findViewById(R.id.lvaddress)).getCount());
		assertEquals("12 Ring Road", text(row(addresses, 0), R.id.tvaddress));
		assertEquals("Office", text(row(addresses, 0), R.id.tvname));

		addresses.findViewById(R.id.btnadd).performClick();
		// The add button starts the address form as an activity; it is built from that intent.
		DoctorAddressEditProfile_Dialog edit = Robolectric.buildActivity(DoctorAddressEditProfile_Dialog.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		type(edit, R.id.etaddress, "7 Ghod Dod Road");
		type(edit, R.id.etarea, "Ghod Dod");
		type(edit, R.id.etcity, "Surat");
		type(edit, R.id.etcountry, "India");
		type(edit, R.id.ettime1, "9 AM - 1 PM");
		choose(edit.getWindow().getDecorView(), R.id.spaddtype, "Home");
		choose(edit.getWindow().getDecorView(), R.id.spstate, "Gujarat");
		// Two matches are registered before the search, in the order the geocoder returns them.
		Places.found.put("Ghod Dod Road", List.of(place(21.18, 72.81), place(21.19, 72.79)));
		type(edit, R.id.etsearch, "Ghod Dod Road");
		edit.findViewById(R.id.btnsearch).performClick();
		idle();
		SupportMapFragment map = (SupportMapFragment) edit.getSupportFragmentManager().findFragmentById(R.id.addmap);
		// One marker per match found.
		assertEquals(2, map.getMap().markers.size());
		// The form takes the first match, the one the map is centred on.
		assertEquals("21.18", text(edit.getWindow().getDecorView(), R.id.etlatitude));
		assertEquals("72.81", text(edit.getWindow().getDecorView(), R.id.etlongitude));
		// A tap on the map, centred on the first match, puts that point in the form.
		((ViewGroup) map.getView()).getChildAt(0).performClick();
		assertEquals("21.18", text(edit.getWindow().getDecorView(), R.id.etlatitude));
		edit.findViewById(R.id.btnsave).performClick();
		idle();

		assertEquals("Operation done successfully", lastToastText());
		assertTrue(edit.isFinishing());
		Map<String, Object> a = last("addresses");
		// UserID is stored as a long, so it must be compared with 1L.
		assertEquals(1L, a.get("UserID"));
		assertEquals("7 Ghod Dod Road", a.get("Address"));
		// The "Home" type is stored as 1; the edit test below reads the same value back.
		assertEquals(1, a.get("AddressType"));
		assertEquals("21.18", a.get("Latitude"));
		assertEquals("72.81", a.get("Longitude"));
		assertEquals(2, server.counter("cat101"));

		// Back on the dashboard, the Address tab is rebuilt once, with the new address.
		controller.pause().resume();
		idle();
		// Three rows: the seed's two plus the new one.
		assertEquals(3, ((ListView) dashboard.getSupportFragmentManager().findFragmentByTag("12").getView()
				.findViewById(R.id.lvaddress)).getCount());
		// After switching to the account tab, a second resume no longer switches to the address
		// tab, as the refresh was used up by the first.
		tab(dashboard, 0);
		controller.pause().resume();
		assertEquals(0, ((TabHost) dashboard.findViewById(android.R.id.tabhost)).getCurrentTab());
	}

	@Test
	public void doctorEditsAndDeletesAnAddress() {
		DoctorsDashboard dashboard = dashboard().get();
		View addresses = tab(dashboard, 1);
		// Row 1 of the list is the seed's "4 Station Road".
		row(addresses, 1).findViewById(R.id.btnedit).performClick();
		DoctorAddressEditProfile_Dialog edit = Robolectric.buildActivity(DoctorAddressEditProfile_Dialog.class,
				shadowOf(dashboard).getNextStartedActivity()).setup().get();
		View form = edit.getWindow().getDecorView();
		assertEquals("4 Station Road", text(form, R.id.etaddress));
		assertEquals("Home", ((Spinner) form.findViewById(R.id.spaddtype)).getSelectedItem());
		type(form, R.id.etarea, "Adajan");
		type(form, R.id.etcountry, "India");
		edit.findViewById(R.id.btnsave).performClick();
		idle();
		// The edited row keeps its place in the table, at index 1.
		Map<String, Object> changed = server.table("addresses").get(1);
		assertEquals("Adajan", changed.get("Area"));
		assertEquals(1, changed.get("AddressType"));

		row(addresses, 0).findViewById(R.id.btndelete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("Doctor Address Delete", text(confirm.findViewById(android.R.id.content), R.id.tvtitle));
		// The confirm dialog's save button performs the delete.
		confirm.findViewById(R.id.Savebtn).performClick();
		idle();
		assertEquals("Address deleted successfully", lastToastText());
		// One address of drmehta remains, and the list shows the same single row.
		assertEquals(1, server.table("addresses").stream().filter(r -> r.get("UserID").equals(1L)).count());
		assertEquals(1, ((ListView) dashboard.getSupportFragmentManager().findFragmentByTag("12").getView()
				.findViewById(R.id.lvaddress)).getCount());
	}

	@Test
	public void addressChecks() {
		loggedInAs("1", "drmehta");
		// Built with no intent, the form adds a new address.
		DoctorAddressEditProfile_Dialog edit = Robolectric.buildActivity(DoctorAddressEditProfile_Dialog.class).setup().get();
		View form = edit.getWindow().getDecorView();
		type(form, R.id.etaddress, "7 Ghod Dod Road");
		edit.findViewById(R.id.btnsave).performClick();
		// With only the address filled, the area is the first field refused.
		assertEquals("Please enter Area", error(form, R.id.etarea));

		type(form, R.id.etarea, "Ghod Dod");
		// City is filled with the area, so the next refusal is the country.
		type(form, R.id.etcity, "Surat");
		edit.findViewById(R.id.btnsave).performClick();
		assertEquals("Please enter Country", error(form, R.id.etcountry));

		type(form, R.id.etcountry, "India");
		edit.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Select Address Type", lastToastText());

		choose(form, R.id.spaddtype, "Office");
		edit.findViewById(R.id.btnsave).performClick();
		assertEquals("Please Select Your State", lastToastText());
		// No check passed, so the table keeps its 8 rows and the form stays open.
		assertEquals(8, server.table("addresses").size());
		assertFalse(edit.isFinishing());
	}

	// D6 -----------------------------------------------------------------------------------------

	@Test
	public void doctorChangesThePassword() {
		DoctorsDashboard dashboard = dashboard().get();
		View form = tab(dashboard, 2);
		type(form, R.id.etoldpass, "secret1");
		type(form, R.id.etnewpass, "newpass1");
		type(form, R.id.etconfirmpass, "newpass1");
		form.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Password changed successfully", lastToastText());
		// A successful change clears the new password field.
		assertEquals("", text(form, R.id.etnewpass));
		assertEquals("newpass1", user(1).get("Password"));
	}

	@Test
	public void passwordChecksAndWrongOldPassword() {
		DoctorsDashboard dashboard = dashboard().get();
		View form = tab(dashboard, 2);
		type(form, R.id.etoldpass, "secret1");
		type(form, R.id.etnewpass, "abc");
		form.findViewById(R.id.btnsave).performClick();
		// "abc" is too short; the length is checked before the confirm field.
		assertEquals("New Password must be at least 6 characters long", error(form, R.id.etnewpass));

		type(form, R.id.etnewpass, "newpass1");
		type(form, R.id.etconfirmpass, "newpass2");
		form.findViewById(R.id.btnsave).performClick();
		assertEquals("New Password and Confirm Password do not match", error(form, R.id.etconfirmpass));

		// A wrong old password with matching new ones passes the form and is refused by the
		// server, leaving the stored password as it was.
		type(form, R.id.etoldpass, "secret2");
		type(form, R.id.etconfirmpass, "newpass1");
		form.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Incorrect Old Password", lastToastText());
		assertEquals("secret1", user(1).get("Password"));
	}

	// D17 ----------------------------------------------------------------------------------------

	@Test
	public void doctorLogsOutFromTheMenu() {
		DoctorsDashboard dashboard = dashboard().get();
		// The drawer button on the address tab opens the doctor's slide menu.
		tab(dashboard, 1).findViewById(R.id.drawerbtn).performClick();
		SlideMenuDoctor menu = (SlideMenuDoctor) dashboard.findViewById(R.id.slideMenuDoctor);
		assertTrue(menu.menuIsShown);
		((ExpandableListView) menu.findViewById(R.id.lvExp)).performItemClick(null, 13, 13);

		// Logout clears all four login keys, hides the menu and closes the dashboard.
		assertNull(prefs().getString("DrId", null));
		assertNull(prefs().getString("UserName", null));
		assertFalse(prefs().getBoolean("LoginAsDoctor", true));
		assertFalse(prefs().getBoolean("RememberMe", true));
		assertFalse(menu.menuIsShown);
		assertTrue(dashboard.isFinishing());
	}
}
