/*
 * Robolectric tests of a provider's profile screen and of the call button in the provider list,
 * run against the shared stub server from AppTest. Before every test, DirectoryTest.registeredUser
 * runs; screens are then opened with the DirectoryTest helpers profileOf and providersOf and read
 * with text, texts and row. Some tests edit server tables before or between screen loads to reach
 * other branches, such as a cleared SMS number, a different AppliedPackage or an inactive team
 * member. Started activities are read back one at a time through the activity's shadow, and
 * dialogs through ShadowDialog's latest dialog.
 */
package com.privelor.activity;

import static com.privelor.activity.DirectoryTest.doctorSubcategories;
import static com.privelor.activity.DirectoryTest.profileOf;
import static com.privelor.activity.DirectoryTest.providersOf;
import static com.privelor.activity.DirectoryTest.row;
import static com.privelor.activity.DirectoryTest.text;
import static com.privelor.activity.DirectoryTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.elrivia.dialog.CallwarnDialog;
import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DocAddDetailsDialog;
import com.elrivia.dialog.PatientReview_Dialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** E8, E9, E10, E13: a provider's profile, calling it, its pages and apps, its team. */
public class ProviderTest extends AppTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test so every test opens its screens from the same registered state.
		DirectoryTest.registeredUser();
	}

	/**
	 * Pops the next intent started from this activity. Each call consumes one intent, so reads
	 * must follow the order of the clicks that caused them, and two clicks need two reads.
	 */
	private static Intent next(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void profileShowsTheProviderAndTogglesItsShareButtons() {
		DoctorProfile profile = profileOf("1", 0);
		assertEquals("Rajesh  Mehta", text(profile.getWindow().getDecorView(), R.id.doctornametxt));
		assertEquals("Smile Dental Care", text(profile.getWindow().getDecorView(), R.id.degreetxt));
		assertEquals("12 Ring Road", text(profile.getWindow().getDecorView(), R.id.addresstxt));
		// The profile's image pager must hold two pages for this provider's data.
		assertEquals(2, ((ViewPager) profile.findViewById(R.id.viewPager_image)).getAdapter().getCount());

		// The share button toggles. The first click shows the WhatsApp button and the second sets
		// it to GONE, not INVISIBLE, so both states are checked.
		profile.findViewById(R.id.fvshare).performClick();
		assertEquals(View.VISIBLE, profile.findViewById(R.id.fvwhatsapp).getVisibility());
		profile.findViewById(R.id.fvshare).performClick();
		assertEquals(View.GONE, profile.findViewById(R.id.fvwhatsapp).getVisibility());
	}

	@Test
	public void theProfileMenuFollowsThePackage() {
		ListView more = profileOf("1", 0).findViewById(R.id.lvmore);
		// Under the provider's starting package the menu has nine entries. The same menu drops to
		// seven once AppliedPackage is set to 3 below.
		assertEquals(9, more.getAdapter().getCount());
		more.performItemClick(null, 0, 0);
		// idle lets queued work finish before the latest dialog is read; without it the dialog may
		// not be shown yet.
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);

		// The provider's row is edited in place in the stub's users table. Each edit is followed
		// by the same two bump calls before the next profileOf, the pattern this class uses
		// whenever a profile must reflect a changed row.
		Map<String, Object> provider = server.table("users").get(0);
		// With SMSAppointmentNum empty, the first menu entry shows a toast instead of opening a
		// dialog.
		provider.put("SMSAppointmentNum", "");
		server.bump("cat14");
		server.bump("cat101");
		profileOf("2", 0).<ListView>findViewById(R.id.lvmore).performItemClick(null, 0, 0);
		assertEquals("Take appointment by call only", lastToastText());

		// AppliedPackage 3 changes the menu: it has seven entries and the first one now opens a
		// PatientReview_Dialog.
		provider.put("AppliedPackage", 3L);
		server.bump("cat14");
		server.bump("cat101");
		more = profileOf("3", 0).findViewById(R.id.lvmore);
		assertEquals(7, more.getAdapter().getCount());
		more.performItemClick(null, 0, 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PatientReview_Dialog);
	}

	@Test
	public void aCallPicksAClinicAddressOrAsksFirstAndAlertsTheDoctor() {
		// The second address loses its phone and every address of user 4 is removed. The two
		// listed providers therefore take different call paths: the first has clinics to pick from
		// and the second has none.
		server.table("addresses").get(1).put("PhoneNo", "");
		server.table("addresses").removeIf(a -> a.get("UserID").equals(4L));
		DoctorList list = providersOf(doctorSubcategories("1"), 0);
		ListView rows = list.findViewById(R.id.listView1);

		// With clinic addresses available, the call button opens a DocAddDetailsDialog that lists
		// each clinic by its area label.
		row(rows, 0).findViewById(R.id.callbtn).performClick();
		Dialog addresses = ShadowDialog.getLatestDialog();
		assertTrue(addresses instanceof DocAddDetailsDialog);
		ListView clinics = addresses.findViewById(R.id.lvaddlist);
		assertEquals(List.of("Athwa:", "Varachha:"), texts(clinics, R.id.tvadtype));
		// Calling from the second clinic dials its number directly with ACTION_CALL and closes the
		// address dialog.
		row(clinics, 1).findViewById(R.id.btncall).performClick();
		Intent call = next(list);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:9876500001", call.getDataString());
		assertFalse(addresses.isShowing());

		// The provider without addresses gets a confirmation first. Its prompt puts the number
		// after a newline, and only Yes starts the call.
		row(rows, 1).findViewById(R.id.callbtn).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof CallwarnDialog);
		assertEquals("Would you like to make a call to \n9876500004?", text(ask.getWindow().getDecorView(), R.id.txtwarnCall));
		ask.findViewById(R.id.yesCallbtn).performClick();
		assertEquals("tel:9876500004", next(list).getDataString());

		// Each completed call adds one row to callAlerts, in call order: the first row goes to
		// user 1 and the second to user 4.
		List<Map<String, Object>> alerts = server.table("callAlerts");
		assertEquals(List.of(1L, 4L), List.of(alerts.get(0).get("ToUserId"), alerts.get(1).get("ToUserId")));
		assertEquals("9812345678", alerts.get(1).get("FromUserNumber"));
	}

	@Test
	public void contactButtonsOpenTheProvidersPagesAndApps() {
		DoctorProfile profile = profileOf("1", 0);
		// Each contact button fires one intent, read in click order. The website button and both
		// Facebook buttons open page URLs, and the two Facebook buttons share one address.
		profile.findViewById(R.id.webbtn).performClick();
		assertEquals("http://smile.example", next(profile).getDataString());
		profile.findViewById(R.id.fvfb).performClick();
		assertEquals("http://facebook.example/smiledental", next(profile).getDataString());
		profile.findViewById(R.id.facebookbtn).performClick();
		assertEquals("http://facebook.example/smiledental", next(profile).getDataString());
		// Email goes through a chooser, so the mail intent sits in the chooser's EXTRA_INTENT. The
		// SMS intent carries the number in its address extra.
		profile.findViewById(R.id.emailbtn).performClick();
		Intent mail = next(profile).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("drmehta@mail.test", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		profile.findViewById(R.id.msgbtn).performClick();
		assertEquals("9876500001", next(profile).getStringExtra("address"));

		// For this provider, fvgplus opens a CustomDialog_whatsup instead of a page. Accepting it
		// opens a facebook.com URL, and only that URL's prefix is checked.
		profile.findViewById(R.id.fvgplus).performClick();
		Dialog noPage = ShadowDialog.getLatestDialog();
		assertTrue(noPage instanceof CustomDialog_whatsup);
		noPage.findViewById(R.id.Savebtn).performClick();
		assertTrue(next(profile).getDataString().startsWith("https://www.facebook.com/pages/ClinicPortal"));

		// WhatsApp: a number not yet among the contacts is added, then the chat opens 10 s later.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				// moveToFirst returning false makes every contacts lookup come back empty, which
				// sends the click down the path that inserts a contact. close does nothing, so the
				// app can close the cursor.
				return false;
			}

			@Override
			public void close() {
			}
		});
		profile.findViewById(R.id.fvwhatsapp).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Savebtn).performClick();
		// The insert of the one new contact is queued as three operations against the contacts
		// authority.
		assertEquals(3, shadowOf(profile.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).size());
		// The wait dialog is showing right after the insert. Advancing the main looper by the
		// delay closes it and starts a smsto intent bound to the com.whatsapp package.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(wait.isShowing());
		Intent chat = next(profile);
		assertEquals("smsto:9876500001", chat.getDataString());
		assertEquals("com.whatsapp", chat.getPackage());
	}

	@Test
	public void theTeamListsTheActiveMembers() {
		// A copy of the first member, renamed and marked inactive, is appended. Every other field
		// stays equal to the original, so only IsActive can keep the copy out of the list.
		Map<String, Object> former = new LinkedHashMap<>(server.table("team").get(0));
		former.put("FullName", "Dr. Former");
		former.put("IsActive", false);
		server.table("team").add(former);
		// Menu position 4 opens the team dialog under the starting package.
		profileOf("1", 0).<ListView>findViewById(R.id.lvmore).performItemClick(null, 4, 0);
		Dialog team = ShadowDialog.getLatestDialog();
		assertEquals("Doctor's Team", text(team.getWindow().getDecorView(), R.id.textvw));
		ListView members = team.findViewById(R.id.lvreviewlist);
		assertEquals(List.of("Dr. Neha Rao"), texts(members, R.id.tvdoctorname));
		assertEquals(List.of("Orthodontist"), texts(members, R.id.tvspeciality));

		// Removing the first member leaves no active one, so the next profile's team entry shows a
		// toast instead of a dialog.
		server.table("team").remove(0);
		server.bump("cat14");
		server.bump("cat101");
		profileOf("2", 0).<ListView>findViewById(R.id.lvmore).performItemClick(null, 4, 0);
		assertEquals("No Team Exist", lastToastText());
	}
}
