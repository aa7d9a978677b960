/*
 * Tests the appointment request dialog, reached from a provider row's book button or from a
 * profile's more list, against the stub server's appointments table. The static helpers fill the
 * dialog's fields, pick today through the app's calendar and a TimePickerDialog, then send;
 * AdvanceSearchTest reuses request. One test checks what a sent request stores. The other walks
 * the checks in their order, reading each EditText's error or the last toast.
 */
package com.privelor.activity;

import static com.privelor.activity.DirectoryTest.doctorSubcategories;
import static com.privelor.activity.DirectoryTest.profileOf;
import static com.privelor.activity.DirectoryTest.providersOf;
import static com.privelor.activity.DirectoryTest.row;
import static com.privelor.activity.DirectoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.elrivia.dialog.CustomDialogClass;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/** E11: requesting an appointment, and the checks the request dialog makes. */
public class AppointmentTest extends AppTest {

	/**
	 * The registered user's phone is prefilled in the dialog, and end user 7 becomes the sender.
	 */
	@Before
	public void setUp() throws Exception {
		DirectoryTest.registeredUser();
	}

	static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Returns null when the field shows no error.
	 */
	private static String error(Dialog dialog, int id) {
		CharSequence error = ((EditText) dialog.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	/** Asks for Ravi, 30, with a tooth ache, today at 10:30, and sends it. */
	static void request(Dialog dialog) {
		// The fields are filled before the date and time are picked, and the send comes last; the
		// idle then delivers the server's reply.
		type(dialog, R.id.nametxt, "Ravi");
		type(dialog, R.id.Age, "30");
		type(dialog, R.id.message, "Tooth ache");
		pickTodayAt(dialog, 10, 30);
		dialog.findViewById(R.id.send).performClick();
		idle();
	}

	/** Today from the calendar (Done without another day picked), then the time from the picker. */
	static void pickTodayAt(Dialog dialog, int hour, int minute) {
		// The calendar opens as the latest dialog, and pressing Done without choosing another day
		// keeps today.
		dialog.findViewById(R.id.datepicker).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.d_btndone).performClick();
		dialog.findViewById(R.id.timepicker).performClick();
		// The time picker is then the latest dialog; the time is set on it and confirmed with its
		// positive button.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void aRequestFromTheListIsStoredForTheDoctor() {
		int before = server.table("appointments").size();
		// The first subcategory of Doctor (Dentist) and its first provider.
		DoctorList list = providersOf(doctorSubcategories("1"), 0);
		row(list.findViewById(R.id.listView1), 0).findViewById(R.id.book_btn).performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomDialogClass);
		// The phone field starts with the number that registeredUser stored in preferences.
		assertEquals("9812345678", text(dialog.getWindow().getDecorView(), R.id.phonetxt));
		request(dialog);

		assertFalse(dialog.isShowing());
		assertEquals("Appoinment send successfully", lastToastText());
		assertEquals(before + 1, server.table("appointments").size());
		Map<String, Object> stored = server.table("appointments").get(before);
		assertEquals(1L, stored.get("ToUserId"));
		assertEquals(7L, stored.get("FromUserId"));
		assertEquals(30L, stored.get("Age"));
		assertEquals("Tooth ache", stored.get("Message"));
		// The expected date uses the same format: an unpadded day, an English three-letter month,
		// a four-digit year, then a 12-hour time, so 10:30 becomes " 10:30 AM".
		assertEquals(new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH).format(new Date()) + " 10:30 AM", stored.get("AppointmentDate"));
	}

	@Test
	public void theDialogChecksEachFieldInTurn() {
		int before = server.table("appointments").size();
		// Row 0 of the profile's more list opens the same request dialog.
		profileOf("1", 0).<ListView>findViewById(R.id.lvmore).performItemClick(null, 0, 0);
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The phone is cleared as well, but the name is checked first, so only the name shows an
		// error.
		type(dialog, R.id.phonetxt, "");
		dialog.findViewById(R.id.send).performClick();
		assertEquals("Please enter your Name", error(dialog, R.id.nametxt));

		type(dialog, R.id.nametxt, "Ravi");
		// Each pair is a phone value and its error: empty, five digits, ten nines, and a number
		// starting with 6 are all refused.
		for (String[] bad : new String[][] {{"", "Please enter your mobile number"}, {"98765", "Mobile No. must be of 10 digit"},
				{"9999999999", "Please enter valid mobile number"}, {"6123456789", "Please enter valid mobile number"}}) {
			type(dialog, R.id.phonetxt, bad[0]);
			dialog.findViewById(R.id.send).performClick();
			assertEquals(bad[1], error(dialog, R.id.phonetxt));
		}

		type(dialog, R.id.phonetxt, "9876543210");
		// An age of "00" counts as no age.
		type(dialog, R.id.Age, "00");
		dialog.findViewById(R.id.send).performClick();
		assertEquals("Please enter Age", error(dialog, R.id.Age));
		type(dialog, R.id.Age, "30");
		dialog.findViewById(R.id.send).performClick();
		assertEquals("Please enter your Message", error(dialog, R.id.message));
		type(dialog, R.id.message, "Tooth ache");
		dialog.findViewById(R.id.send).performClick();
		// With every text field valid, a missing date or time is reported by toast, not as a field
		// error.
		assertEquals("Please select Date/Time", lastToastText());

		// 20:30 is refused with a toast. The time field keeps its "Time" label, the dialog stays
		// open, and nothing is stored.
		pickTodayAt(dialog, 20, 30);
		assertEquals("You only can select time from 9 AM to 8 PM", lastToastText());
		assertEquals("Time", text(dialog.getWindow().getDecorView(), R.id.timepicker));
		assertTrue(dialog.isShowing());
		assertEquals(before, server.table("appointments").size());
	}
}
