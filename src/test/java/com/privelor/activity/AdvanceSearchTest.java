/*
 * Drives the advanced search screen against the stub server: each test opens the screen as on a
 * first visit, picks a tab through the TabHost, fills that tab's two suggestion boxes, clicks its
 * search button and reads the result list's adapter. The opening step holds back the web calls
 * made during setup and runs them only once the first tab is up, so their replies come late.
 * Further tests cover a role change while the screen is paused, refusal of blank fields, booking
 * from a result row and a failing ads call.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TabHost;

import com.elrivia.model.DoctorProfileDetail;
import com.garlania.helper.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** E20: advanced search by speciality and area, by doctor or by clinic, in the chosen city. */
public class AdvanceSearchTest extends AppTest {

	/**
	 * Kept so that a test can pause and resume this same screen instance.
	 */
	ActivityController<AdvanceSearch> controller;
	AdvanceSearch screen;

	@Before
	public void open() {
		// The ads of the screen's header (another job) have none to show here.
		server.on("GetAdvertiseByCategoryID", p -> StubServer.ok(Map.of("AdList", List.of())));
		// A first open: no suggestion lists yet, and the replies come after the first tab is
		// shown, as over a network.
		AdvanceSearch.catNameAdpt = AdvanceSearch.areaNameAdpt = AdvanceSearch.docNameAdpt = AdvanceSearch.clinicNameAdpt = null;
		// During setup each AsyncTask is only queued in this list, not run; after setup and an
		// idle, the queued calls run and the second idle delivers their replies to the screen.
		List<Runnable> calls = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(calls::add);
		controller = Robolectric.buildActivity(AdvanceSearch.class).setup();
		screen = controller.get();
		idle();
		// Running tasks in place is restored before the replay, so a task that a replayed call
		// starts runs at once instead of being added to the list that forEach is walking.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		calls.forEach(Runnable::run);
		idle();
	}

	/**
	 * Tabs are numbered from 1: tab(2) selects TabHost index 1 and then finds the fragment tagged
	 * "2". The idle lets the tab change attach that fragment's view.
	 */
	private View tab(int tab) {
		((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(tab - 1);
		idle();
		return screen.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab)).getView();
	}

	/**
	 * Both boxes are filled even on a tab whose area box is hidden; the idle after the click lets
	 * the search reply fill the list.
	 */
	private void search(View tab, String text, String area) {
		((AutoCompleteTextView) tab.findViewById(R.id.searchauto)).setText(text);
		((AutoCompleteTextView) tab.findViewById(R.id.areaauto)).setText(area);
		tab.findViewById(R.id.Adsearchbtn).performClick();
		idle();
	}

	/**
	 * The rows are read by reflection from the adapter's DoctorList field, so every result counts,
	 * not just the rows laid out on screen.
	 */
	private List<String> found() {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		List<String> names = new ArrayList<>();
		for (DoctorProfileDetail row : ReflectionHelpers.<List<DoctorProfileDetail>>getField(list.getAdapter(), "DoctorList")) {
			names.add(row.getClinicName());
		}
		return names;
	}

	private static List<String> items(AutoCompleteTextView box) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < box.getAdapter().getCount(); i++) items.add((String) box.getAdapter().getItem(i));
		return items;
	}

	/**
	 * On the first tab the suggestion lists come from the seed data; the other two tabs search by
	 * name alone.
	 */
	@Test
	public void findsBySpecialityAndAreaByDoctorAndByClinic() {
		View speciality = tab(1);
		assertEquals(List.of("Dentist", "Cardiologist", "Pediatrician", "General Hospital", "Pharmacy"),
				items((AutoCompleteTextView) speciality.findViewById(R.id.searchauto)));
		assertEquals(List.of("Athwa", "Varachha", "Adajan", "Udhna", "Majura"),
				items((AutoCompleteTextView) speciality.findViewById(R.id.areaauto)));
		search(speciality, "Dentist", "Athwa");
		assertEquals(List.of("Smile Dental Care"), found());

		View doctor = tab(2);
		// The doctor tab hides its area box, so the search passes an empty area.
		assertEquals(View.GONE, doctor.findViewById(R.id.areaauto).getVisibility());
		search(doctor, "Meena Desai", "");
		assertEquals(List.of("Desai Dental"), found());

		// The lower-case word "heart" is enough on the third tab to find Heart Clinic.
		search(tab(3), "heart", "");
		assertEquals(List.of("Heart Clinic"), found());
	}

	@Test
	public void aRoleChangedWhileAwayKeepsTheThreeTabs() {
		// Switching the stored role while the screen is away makes the resume set the screen up
		// again: the doctor's menu shows, the tab count stays 3, and search still works.
		screen.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).edit().putBoolean("LoginAsDoctor", true).commit();
		controller.pause().resume();
		idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.slideMenuDoctor).getVisibility());
		assertEquals(3, ((TabHost) screen.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
		search(tab(2), "Meena Desai", "");
		assertEquals(List.of("Desai Dental"), found());
	}

	@Test
	public void blankFieldsAreRefusedAndAnEmptyResultSaysSo() {
		// An area of two spaces counts as blank, and so does a name of a single space on the
		// doctor tab.
		search(tab(1), "Dentist", "  ");
		assertEquals("Please fill the blank field", lastToastText());
		search(tab(2), " ", "");
		assertEquals("Please fill the blank field", lastToastText());
		// After both refused searches, no adapter has been set on the result list.
		assertNull(((ListView) screen.findViewById(R.id.listView1)).getAdapter());

		// Ahmedabad's dentist is not in the city searched.
		search(tab(3), "Ahmedabad Dental", "");
		assertEquals(List.of(), found());
		assertEquals("No data found", lastToastText());
	}

	@Test
	public void aSearchResultTakesAnAppointmentRequest() throws Exception {
		// Provides phone 9812345678 and end user 7, who becomes the appointment's sender.
		DirectoryTest.registeredUser();
		int before = server.table("appointments").size();
		search(tab(1), "Dentist", "Athwa");
		DirectoryTest.row((ListView) screen.findViewById(R.id.listView1), 0).findViewById(R.id.book_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppointmentTest.request(dialog);
		assertEquals(before + 1, server.table("appointments").size());
		// The first Athwa dentist is provider 1, and the stored ids are compared as Long values.
		assertEquals(1L, server.table("appointments").get(before).get("ToUserId"));
		assertEquals(7L, server.table("appointments").get(before).get("FromUserId"));
	}

	@Test
	public void aFailingServerIsAskedOnceForTheAds() {
		// A fresh screen whose ads call keeps failing asks the server exactly once, with no retry.
		AtomicInteger ads = DirectoryTest.failing("GetAdvertiseByCategoryID");
		Robolectric.buildActivity(AdvanceSearch.class).setup();
		idle();
		assertEquals(1, ads.get());
	}
}
