/*
 * Tests the find-nearest flow reached from the slide menu of the emergancy screen, first with GPS
 * off and then with a simulated device location. Find_nearst is built from the intent the menu
 * starts, so its extras carry over. found() reads the result list's adapter through reflection and
 * maps each row to its clinic name, so assertions compare the exact order of results. The test
 * also books from a result and changes the place type to search again.
 */
package com.privelor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.elrivia.model.DoctorProfileDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** E21: from the menu, once location is on, the providers nearest to the device. */
public class FindNearestTest extends AppTest {

	private static List<String> found(Find_nearst screen) {
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		List<String> names = new ArrayList<>();
		// Reads the adapter's private field "DoctorList"; renaming that field in the adapter
		// breaks this helper.
		for (DoctorProfileDetail row : ReflectionHelpers.<List<DoctorProfileDetail>>getField(list.getAdapter(), "DoctorList")) {
			names.add(row.getClinicName());
		}
		return names;
	}

	@Test
	public void listsTheProvidersNearestToTheDevice() throws Exception {
		DirectoryTest.registeredUser();
		server.on("GetAdvertiseByCategoryID", p -> StubServer.ok(Map.of("AdList", List.of())));
		ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		// With GPS off, the menu item at position 3 shows the location-off alert instead of
		// opening the search.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		emergancy host = Robolectric.buildActivity(emergancy.class).setup().get();
		idle();
		ExpandableListView menu = (ExpandableListView) host.findViewById(R.id.slideMenu).findViewById(R.id.lvmenu);
		menu.performItemClick(null, 3, 3);
		AlertDialog off = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Location Services not Active", shadowOf(off).getTitle().toString());
		// The alert's positive button starts the system location-settings screen; idle lets that
		// start be recorded.
		off.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(host).getNextStartedActivity().getAction());

		// At Adajan, Surat.
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// Both providers are enabled, and the simulated fix becomes the location the screen reads.
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(21.1959);
		here.setLongitude(72.7933);
		location.simulateLocation(here);
		// The same menu item now starts Find_nearst rather than the alert.
		menu.performItemClick(null, 3, 3);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(Find_nearst.class.getName(), next.getComponent().getClassName());

		Find_nearst screen = Robolectric.buildActivity(Find_nearst.class, next).setup().get();
		screen.findViewById(R.id.btn_find).performClick();
		idle();
		// The five names are compared as an ordered list, so a change in the screen's ordering
		// fails here.
		assertEquals(List.of("Kids Care", "Heart Clinic", "Smile Dental Care", "Desai Dental", "Ahmedabad Dental"), found(screen));

		// A result takes an appointment request, and the list stays.
		int before = server.table("appointments").size();
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		// Books from the third result; AppointmentTest.request fills and sends the request dialog,
		// which adds one appointment record.
		DirectoryTest.row(list, 2).findViewById(R.id.book_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AppointmentTest.request(dialog);
		assertEquals(before + 1, server.table("appointments").size());
		assertEquals(1L, server.table("appointments").get(before).get("ToUserId"));
		assertEquals(7L, server.table("appointments").get(before).get("FromUserId"));
		// The list keeps its five rows after the booking.
		assertEquals(5, list.getAdapter().getCount());

		((Spinner) screen.findViewById(R.id.spr_place_type)).setSelection(1);
		screen.findViewById(R.id.btn_find).performClick();
		idle();
		assertEquals(List.of("City Hospital"), found(screen));
	}
}
