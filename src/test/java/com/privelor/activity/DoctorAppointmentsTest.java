/*
 * Robolectric tests that drive the doctor's appointment screens against the in-memory server that
 * AppTest provides. They cover today's list, the request list with its fixed status, and the
 * confirm dialog's date and time pickers. They also cover a push message that arrives as a
 * broadcast, is handed to GcmIntentService, posts a notification and opens the request for
 * confirming. Each test edits rows of the server's "appointments" table before it opens a screen,
 * so the screen loads the edited data. day and button build dates relative to the current day, so
 * the assertions hold on any run date.
 */
package com.privelor.activity;

import static com.privelor.activity.Doctor.open;
import static com.privelor.activity.Doctor.row;
import static com.privelor.activity.Doctor.shown;
import static com.privelor.activity.Doctor.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.widget.ListView;

import com.elrivia.dialog.AppointmentView_Dialog;
import com.garlania.helper.Constant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

/** D7–D9: the doctor's appointments today, the requests and their fixed date, a request pushed to the doctor. */
public class DoctorAppointmentsTest extends AppTest {

	/**
	 * Scans the "appointments" table for the row whose "Id" matches; reading it as Number accepts
	 * Integer or Long values alike. Returns null when nothing matches, so a chained put or get on
	 * a missing id throws NullPointerException. The tests put into the returned map and then open
	 * a screen, so they rely on it being the table's own row.
	 */
	private static Map<String, Object> appointment(long id) {
		for (Map<String, Object> a : server.table("appointments")) {
			if (((Number) a.get("Id")).longValue() == id) return a;
		}
		return null;
	}

	/** The day so many days from now, as the app writes an appointment's date ("7-Mar-2015"). */
	private static String day(int fromToday) {
		// Calendar.getInstance starts from the current day in the default time zone, and adding
		// days rolls month and year over, e.g. day(1) run on 31 December 2015 gives "1-Jan-2016".
		// Locale.ENGLISH keeps "MMM" as "Mar" whatever the device locale is.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, fromToday);
		return new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH).format(c.getTime());
	}

	/** The same day as the date button shows it ("7-3-2015"). */
	private static String button(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, fromToday);
		// The pattern "d-M-yyyy" pads neither day nor month, so 7 March 2015 gives "7-3-2015".
		return new SimpleDateFormat("d-M-yyyy", Locale.ENGLISH).format(c.getTime());
	}

	private static void pickTime(AppointmentView_Dialog d, int hour, int minute) {
		// The tap opens a TimePickerDialog, and shown fetches the newest one. Pressing its
		// positive button runs the app's listener, which accepts, clamps or refuses the time, as
		// the window test shows.
		d.findViewById(R.id.timepicker).performClick();
		TimePickerDialog picker = shown(TimePickerDialog.class);
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void todaysAppointments() {
		// Both rows are moved to today, yet the screen is expected to list one of them, the one
		// carrying appointment 1's patient and 10:30 time.
		appointment(1).put("AppointmentDate", day(0) + " 10:30 AM");
		appointment(3).put("AppointmentDate", day(0) + " 11:00 AM");
		DoctorAppoinments screen = open(DoctorAppoinments.class);

		ListView list = screen.findViewById(R.id.lvaddress);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Ravi Kumar", text(row(list, 0), R.id.tvname));
		assertEquals("34", text(row(list, 0), R.id.tvage));
		assertEquals("Tooth ache since Monday.", text(row(list, 0), R.id.tvmsg));
		assertEquals(day(0) + " 10:30 AM", text(row(list, 0), R.id.tvadate));
	}

	@Test
	public void fixTheDateOfARequest() {
		// Row 0 is the request that is not fixed yet and row 1 is already fixed; the test confirms
		// row 0.
		DoctorAppointmentList screen = open(DoctorAppointmentList.class);
		ListView list = screen.findViewById(R.id.lvaddress);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Not Fixed", text(row(list, 0), R.id.tvastatus));
		assertEquals("Fixed", text(row(list, 1), R.id.tvastatus));

		row(list, 0).findViewById(R.id.btnview).performClick();
		AppointmentView_Dialog request = shown(AppointmentView_Dialog.class);
		assertEquals("Ravi Kumar", text(request, R.id.tvname));
		assertEquals("9-Mar-2015 10:30 AM", text(request, R.id.tvrdate));
		request.findViewById(R.id.datepicker).performClick();
		// The newest dialog is the date picker; pressing done without changing it keeps the
		// current day, which the button then shows as button(0).
		ShadowDialog.getLatestDialog().findViewById(R.id.d_btndone).performClick();
		assertEquals(button(0), text(request, R.id.datepicker));
		// 16:30 is stored in 12-hour form, so the saved date reads day(0) + " 4:30 PM"; the list
		// row turns "Fixed" without reopening the screen.
		pickTime(request, 16, 30);
		request.findViewById(R.id.btncappointment).performClick();
		idle();

		assertEquals("Appointment confirm successfully", lastToastText());
		assertFalse(request.isShowing());
		assertEquals(day(0) + " 4:30 PM", appointment(1).get("AppointmentDate"));
		assertEquals(true, appointment(1).get("IsAppointmentFix"));
		assertEquals("Fixed", text(row(list, 0), R.id.tvastatus));
	}

	@Test
	public void aRequestIsFixedWithinItsWindowFrom9AMTo8PM() {
		// 7:45 PM tomorrow lies inside the 9 AM to 8 PM window, so row 0 opens with date and time
		// filled in; row 1 has a past date and opens with the "Date" placeholder, and saving
		// without a date is refused.
		appointment(1).put("AppointmentDate", day(1) + " 7:45 PM");
		DoctorAppointmentList screen = open(DoctorAppointmentList.class);
		ListView list = screen.findViewById(R.id.lvaddress);

		// A requested date in the window comes filled in; one in the past does not, and must be chosen.
		row(list, 1).findViewById(R.id.btnview).performClick();
		AppointmentView_Dialog past = shown(AppointmentView_Dialog.class);
		assertEquals("Date", text(past, R.id.datepicker));
		past.findViewById(R.id.btncappointment).performClick();
		assertEquals("Please select Date/Time", lastToastText());
		past.dismiss();

		row(list, 0).findViewById(R.id.btnview).performClick();
		AppointmentView_Dialog request = shown(AppointmentView_Dialog.class);
		assertEquals(button(1), text(request, R.id.datepicker));
		assertEquals("19:45", text(request, R.id.timepicker));

		// 20:30 is past 8 PM, so it is refused with a toast and the field keeps 19:45.
		pickTime(request, 20, 30);
		assertEquals("You only can select time from 9 AM to 8 PM", lastToastText());
		assertEquals("19:45", text(request, R.id.timepicker));
		// 7:00 is before 9 AM, yet instead of being refused it is moved up to 09:00.
		pickTime(request, 7, 0);
		assertEquals("09:00", text(request, R.id.timepicker));
		// 20:00 is accepted, so the 8 PM end is inclusive, and it is saved as "8:00 PM".
		pickTime(request, 20, 0);
		assertEquals("20:00", text(request, R.id.timepicker));
		request.findViewById(R.id.btncappointment).performClick();
		idle();
		assertEquals(day(1) + " 8:00 PM", appointment(1).get("AppointmentDate"));
	}

	@Test
	public void aRequestWithoutADateOpensWithTheDateAndTimeToChoose() {
		// A null date shows "-" as the requested date and leaves both pickers on their "Date" and
		// "Time" labels.
		appointment(1).put("AppointmentDate", null);
		DoctorAppointmentList screen = open(DoctorAppointmentList.class);
		ListView list = screen.findViewById(R.id.lvaddress);
		row(list, 0).findViewById(R.id.btnview).performClick();
		AppointmentView_Dialog request = shown(AppointmentView_Dialog.class);
		assertEquals("-", text(request, R.id.tvrdate));
		assertEquals("Date", text(request, R.id.datepicker));
		assertEquals("Time", text(request, R.id.timepicker));
	}

	@Test
	public void aRequestPushedToTheDoctorIsConfirmedFromTheNotification() throws Exception {
		Doctor.logIn();
		Application app = RuntimeEnvironment.getApplication();
		// The phone's notification sound, which the service plays.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)),
				new ShadowMediaPlayer.MediaInfo());
		// The broadcast carries a "message" extra holding a JSON string whose own "message" key is
		// an array of requests; the notification text counts that array, one request here giving
		// "1 new Appointment Request".
		JSONObject request = new JSONObject().put("appointmentId", 1).put("Name", "Ravi Kumar").put("Age", 34)
				.put("PhoneNo", "9898989898").put("AppointmentDate", day(1) + " 10:30 AM").put("IsAppointmentFix", false);
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
				.putExtra("from", "GCM_SENDER_ID")
				.putExtra("message", new JSONObject().put("message", new JSONArray().put(request)).toString()));
		idle();

		// The receiver is expected to start GcmIntentService; the test builds that service itself
		// and calls onHandleIntent on the same intent to run the handling in the test thread.
		Intent handed = shadowOf(app).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), handed.getComponent().getClassName());
		Robolectric.buildService(GcmIntentService.class, handed).create().get().onHandleIntent(handed);
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(GcmIntentService.NOTIFICATION_ID);
		assertEquals("1 new Appointment Request", shadowOf(notification).getContentText());

		// Sending the content intent records an activity start, which is then built and set up so
		// that AppointmentView shows the pushed request in its dialog.
		notification.contentIntent.send();
		AppointmentView screen = Robolectric.buildActivity(AppointmentView.class, shadowOf(app).getNextStartedActivity()).setup().get();
		AppointmentView_Dialog shownRequest = shown(AppointmentView_Dialog.class);
		assertEquals("Ravi Kumar", text(shownRequest, R.id.tvname));
		assertEquals("10:30", text(shownRequest, R.id.timepicker));
		shownRequest.findViewById(R.id.btncappointment).performClick();
		idle();

		assertEquals("Appointment confirm successfully", lastToastText());
		assertEquals(day(1) + " 10:30 AM", appointment(1).get("AppointmentDate"));
		assertEquals(true, appointment(1).get("IsAppointmentFix"));
		assertTrue(screen.isFinishing());
		// After confirming, the stored "Notification" count is 0; the default of -1 tells a reset
		// apart from a missing key.
		assertEquals(0, app.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).getInt("Notification", -1));
	}
}
