/*
 * Shows one doctor appointment in a dialog and lets the user choose a date and time to fix it. The
 * appointment comes either from a DoctorAppoinmentDetails object or from a JSON notification
 * payload. init fills the text views from that source, then setDateTime parses the displayed date
 * and pre-fills the date and time buttons when that date falls inside the allowed window, which is
 * the current month plus the next two. The date button opens a CalendarView dialog and the time
 * button opens a half-hour time picker limited to 9:00–20:00; both write the shared
 * Day/Month/Year, appoinment_date and button text. The fix button checks that both are chosen and
 * that Constant.isNetworkConnected passes, hands this dialog to the host activity through
 * AppointmentViewReference, and then sends the appointment through Doctor_WS.
 */
package com.elrivia.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrivia.model.DoctorAppoinmentDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The order of use is fixed: a constructor sets the data source and today's date, then onCreate
 * builds the view and calls init. After that, every click goes through the single onClick below,
 * including the Close and Done buttons of the calendar sub-dialog.
 */
public class AppointmentView_Dialog extends Dialog implements
		android.view.View.OnClickListener {
	Activity activity;
	Button btnclose, btncappointment;
	DoctorAppoinmentDetails drAppoinmentObj;
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tvname, tvage, tvphone, tvrdate,
			tvastatus;
	Doctor_WS d_ws;
	SharedPreferences sharedpreferences;
	/**
	 * Doctor id and user name are read from shared preferences in init. Either may be null if it
	 * was never stored, and drId is sent as it is with the appointment.
	 */
	String drId;
	AppointmentViewReference aReference;
	String userName;
	/**
	 * These are filled only on the notification path. On the object path, feelDrAppointmentData
	 * uses locals with the same names, so these fields stay null and onClick reads drAppoinmentObj
	 * instead.
	 */
	String name, age, phone, date, aid, response;
	Boolean status;
	/**
	 * Selects the data source: false for the object constructor and true for the JSON constructor.
	 * It also decides which appointment id onClick sends.
	 */
	Boolean isMessageFromNotification = false;

	// date picker
	public static final String[] MONTH_NAME = { "Jan", "Feb", "Mar", "Apr",
			"May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * Captured once at construction; month here is zero-based, unlike mm below.
	 */
	private Calendar cal;
	private int day;
	private int month;
	private int year;
	/**
	 * The date sent to the server, in month-day-year order without padding, e.g. "5-20-<year>".
	 * The date button shows the same date in day-month-year order.
	 */
	String appoinment_date;
	CalendarView calendarView;
	Dialog dialog_calendar;
	Button dialog_btnclose, dialog_btndone;
	/**
	 * Today's year, one-based month and day. They are recomputed by setDateTime and
	 * getCalendarView before each range check, so a dialog left open past midnight uses the fresh
	 * day.
	 */
	int yy = 0, mm = 0, dd = 0;
	/**
	 * The chosen date as strings, with a one-based month. They stay null until a date passes the
	 * range checks; getCalendarView and the Done button treat all three null as "nothing chosen".
	 */
	String Day, Month, Year;

	Button datepicker, timepicker;
	LimitRangeDatePickerDialog localLimitRangeDatePickerDialog;
	LimitRangeTimePickerDialog localLimitRangeTimePickerDialog;

	public AppointmentView_Dialog(Activity activity,
			DoctorAppoinmentDetails pdetails) {
		super(activity);
		this.activity = activity;
		this.drAppoinmentObj = pdetails;
		cal = Calendar.getInstance();
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DAY_OF_MONTH);
		isMessageFromNotification = false;
	}

	/**
	 * Used for a notification payload. init parses it only when it is not null, not empty and not
	 * the text "null"; otherwise the views keep their layout text.
	 */
	public AppointmentView_Dialog(Activity activity, String response) {
		super(activity);
		this.activity = activity;
		this.response = response;
		cal = Calendar.getInstance();
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DAY_OF_MONTH);
		isMessageFromNotification = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android refuses window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.appointment_view_dialog);
		init();

	}

	private void init() {
		sharedpreferences = activity.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		d_ws = new Doctor_WS();
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		tvname = (TextView) findViewById(R.id.tvname);
		tvage = (TextView) findViewById(R.id.tvage);
		tvphone = (TextView) findViewById(R.id.tvphone);
		tvrdate = (TextView) findViewById(R.id.tvrdate);
		tvastatus = (TextView) findViewById(R.id.tvastatus);
		btncappointment = (Button) findViewById(R.id.btncappointment);

		datepicker = (Button) findViewById(R.id.datepicker);
		timepicker = (Button) findViewById(R.id.timepicker);

		tv1.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tv2.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tv3.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tv4.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tv5.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tv6.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvage.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvphone.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvrdate.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvastatus.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));

		btncappointment.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		datepicker.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		timepicker.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));

		// The selected state lets these TextViews scroll as a marquee when the layout uses that
		// ellipsize mode.
		tvname.setSelected(true);
		tvage.setSelected(true);
		tvphone.setSelected(true);
		tvrdate.setSelected(true);
		tvastatus.setSelected(true);

		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));

		btncappointment.setOnClickListener(this);
		btnclose.setOnClickListener(this);

		datepicker.setOnClickListener(this);
		timepicker.setOnClickListener(this);

		if (isMessageFromNotification) {
			if (response != null && !response.equalsIgnoreCase("null")
					&& !response.equalsIgnoreCase("")) {
				feelDrAppointmentDataFromNotification();
			}
		} else {
			feelDrAppointmentData();
		}
	}

	/**
	 * Reads the first object of the "message" array. A missing key or wrong type makes getString
	 * or getBoolean throw; the catch then leaves every view after the failure point unfilled and
	 * skips setDateTime.
	 */
	private void feelDrAppointmentDataFromNotification() {

		JSONObject jsonDataObj;
		try {
			jsonDataObj = new JSONObject(response).optJSONArray("message")
					.getJSONObject(0);
			aid = jsonDataObj.getString("appointmentId");
			name = jsonDataObj.getString("Name");
			age = jsonDataObj.getString("Age");
			phone = jsonDataObj.getString("PhoneNo");
			date = jsonDataObj.getString("AppointmentDate");
			status = jsonDataObj.getBoolean("IsAppointmentFix");

			// Flushes queued Analytics hits before sending a screen name built from the user name
			// and the patient name.
			GoogleAnalytics.getInstance(activity.getApplicationContext())
					.dispatchLocalHits();
			GoogleAnalyticsDataUsage.sendScreenName(
					activity,
					userName + " is viweing " + name + "'s Appointment.");

			if (name != null && !name.equalsIgnoreCase("null"))
				tvname.setText(name);
			else
				tvname.setText("-");
			// An age of "0" is treated as unknown, like null, and shown as "-".
			if (age != null && !age.equalsIgnoreCase("null")
					&& !age.equalsIgnoreCase("0"))
				tvage.setText(age);
			else
				tvage.setText("-");

			if (phone != null && !phone.equalsIgnoreCase("null"))
				tvphone.setText(phone);
			else
				tvphone.setText("-");
			if (date != null && !date.equalsIgnoreCase("null"))
				tvrdate.setText(date);
			else
				tvrdate.setText("-");

			if (status == true)
				tvastatus.setText("Fixed");
			else
				tvastatus.setText("Not Fixed");

			setDateTime();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void feelDrAppointmentData() {
		String name = drAppoinmentObj.getName().toString().trim();
		String age = drAppoinmentObj.getAge().toString().trim();
		String phone = drAppoinmentObj.getPhoneNo().toString().trim();
		String date = drAppoinmentObj.getAppointmentDate().toString().trim();

		GoogleAnalytics.getInstance(activity.getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(
				activity,
				userName + " is viweing " + drAppoinmentObj.getName()
						+ "'s Appointment.");

		if (name != null && !name.equalsIgnoreCase("null"))
			tvname.setText(name);
		else
			tvname.setText("-");
		if (age != null && !age.equalsIgnoreCase("null")
				&& !age.equalsIgnoreCase("0"))
			tvage.setText(age);
		else
			tvage.setText("-");

		if (phone != null && !phone.equalsIgnoreCase("null"))
			tvphone.setText(phone);
		else
			tvphone.setText("-");
		if (date != null && !date.equalsIgnoreCase("null"))
			tvrdate.setText(date);
		else
			tvrdate.setText("-");

		if (drAppoinmentObj.getIsAppointmentFix() == true)
			tvastatus.setText("Fixed");
		else
			tvastatus.setText("Not Fixed");

		setDateTime();
	}

	/**
	 * Pre-fills the date and time buttons from the date shown in tvrdate, but only when that date
	 * lies between today and the end of the month two months ahead. Otherwise the buttons show the
	 * "Date"/"Time" placeholders, which validate rejects until the user picks.
	 */
	private void setDateTime() {
		Date date = new Date();
		// After these three parses, yy, mm and dd hold today's year, one-based month and day, e.g.
		// mm is 3 in March.
		DateFormat df = new SimpleDateFormat("yyyy");
		yy = Integer.parseInt(df.format(date));

		DateFormat df1 = new SimpleDateFormat("MM");
		mm = Integer.parseInt(df1.format(date));

		DateFormat df2 = new SimpleDateFormat("dd");
		dd = Integer.parseInt(df2.format(date));

		// tvrdate must hold "day-Mon-year h:mm AM/PM", e.g. "7-Mar-<year> 3:30 PM". Splitting on
		// spaces gives the date, the time and the AM/PM marker. The "-" placeholder or an empty
		// date leaves both pickers to be chosen; any other shape makes parseInt or the array
		// access throw.
		String dt = tvrdate.getText().toString().trim();
		String dt_array[] = dt.split(" ");
		if (dt_array.length < 3) {
			datepicker.setText("Date");
			timepicker.setText("Time");
			return;
		}
		String datee = dt_array[0].toString().trim();
		String d_array[] = datee.split("-");
		Integer d_day = Integer.parseInt(d_array[0].toString().trim());
		Integer d_year = Integer.parseInt(d_array[2].toString().trim());

		// An unknown month token leaves d_month at 0, so the date is judged as January.
		Integer d_month = 0;
		for (int i = 0; i < MONTH_NAME.length; i++) {
			if (MONTH_NAME[i].equals(d_array[1].toString().trim())) {
				d_month = i;
				break;
			}
		}

		// An mm + 2 of 13 or 14 means today is in November or December, so the window reaches into
		// next year. Both cases go through checkForNextYear, which repeats the same month test as
		// the default branch.
		if (d_year == yy) {
			switch (mm + 2) {
			case 13:
				int tempYear = d_year + 1;
				checkForNextYear(tempYear, d_month, d_day);
				break;
			case 14:
				tempYear = d_year + 1;
				checkForNextYear(tempYear, d_month, d_day);
				break;
			default:
				// Example: today is 15 Mar (mm 3) and the text is "20-May-…". d_month is 4, so 5
				// lies within 3..5 and the date is accepted. "10-Mar" is rejected because 10 < 15,
				// and "1-Jun" falls outside the window.
				if (d_month + 1 >= mm
						&& d_month + 1 <= ((mm) + 2)) {
					if (d_month + 1 == (mm)) {
						if (d_day >= (dd)) {
							Day = String.valueOf(d_day);
							Month = String.valueOf(d_month + 1);
							Year = String.valueOf(d_year);
							datepicker.setText(String.valueOf(Day) + "-"
									+ String.valueOf(Month) + "-"
									+ String.valueOf(Year));
							appoinment_date = Month + "-" + Day + "-" + Year;
						} else {
							datepicker.setText("Date");
						}
					} else if (d_month + 1 > (mm)) {
						Day = String.valueOf(d_day);
						Month = String.valueOf(d_month + 1);
						Year = String.valueOf(d_year);
						datepicker.setText(String.valueOf(Day) + "-"
								+ String.valueOf(Month) + "-"
								+ String.valueOf(Year));
						appoinment_date = Month + "-" + Day + "-" + Year;
					} else {
						datepicker.setText("Date");
					}
				} else {
					datepicker.setText("Date");
				}
				break;
			}
		} else if (d_year > yy && d_year == yy + 1) {
			switch (mm + 2) {
			case 13:
				int tempMonth = 1;
				if (d_month + 1 <= tempMonth) {
					Day = String.valueOf(d_day);
					Month = String.valueOf(d_month + 1);
					Year = String.valueOf(d_year);
					datepicker.setText(String.valueOf(Day) + "-"
							+ String.valueOf(Month) + "-" + String.valueOf(Year));
					appoinment_date = Month + "-" + Day + "-" + Year;
				} else {
					datepicker.setText("Date");
				}
				break;
			case 14:
				tempMonth = 2;
				if (d_month + 1 <= tempMonth) {
					Day = String.valueOf(d_day);
					Month = String.valueOf(d_month + 1);
					Year = String.valueOf(d_year);
					datepicker.setText(String.valueOf(Day) + "-"
							+ String.valueOf(Month) + "-" + String.valueOf(Year));
					appoinment_date = Month + "-" + Day + "-" + Year;
				} else {
					datepicker.setText("Date");
				}
				break;
			default:
				datepicker.setText("Date");
				break;
			}
		} else {
			datepicker.setText("Date");
		}

		// The time is filled only when a date was accepted. The 12-hour text becomes 24-hour:
		// "3:30 PM" gives "15:30", "12:15 AM" gives "00:15" and "12:15 PM" stays "12:15".
		if (!datepicker.getText().toString().trim()
				.equalsIgnoreCase("Date")) {
			String t_array[] = dt_array[1].toString().trim().split(":");
			int h = Integer.parseInt(t_array[0].toString().trim());
			String ap = dt_array[2].toString().trim();
			if (ap.equalsIgnoreCase("AM")) {
				timepicker.setText((h == 12 ? "00" : String.valueOf(h)) + ":"
						+ t_array[1].toString().trim());
			} else
				timepicker.setText((h == 12 ? "12" : String.valueOf(h + 12))
						+ ":" + t_array[1].toString().trim());
		} else {
			timepicker.setText("Time");
		}
	}

	/**
	 * Applies the month-window test to a current-year date; the outer year test always passes,
	 * because callers pass the current year plus one. An accepted date takes its Year from the
	 * year field set at construction.
	 */
	private void checkForNextYear(int tempYear, int month, int day) {
		if (tempYear > yy && tempYear == yy + 1) {
			if (month + 1 >= mm && month + 1 <= mm + 2) {
				if (month + 1 == (mm)) {
					if (day >= (dd)) {
						Day = String.valueOf(day);
						Month = String.valueOf(month + 1);
						Year = String.valueOf(year);
						datepicker.setText(String.valueOf(Day) + "-"
								+ String.valueOf(Month) + "-"
								+ String.valueOf(Year));
						appoinment_date = Month + "-" + Day + "-" + Year;
					} else {
						datepicker.setText("Date");
					}
				} else if (month + 1 > (mm)) {
					Day = String.valueOf(day);
					Month = String.valueOf(month + 1);
					Year = String.valueOf(year);
					datepicker.setText(String.valueOf(Day) + "-"
							+ String.valueOf(Month) + "-" + String.valueOf(Year));
					appoinment_date = Month + "-" + Day + "-" + Year;
				} else {
					datepicker.setText("Date");
				}
			} else {
				datepicker.setText("Date");
			}
		} else {
			datepicker.setText("Date");
		}
	}

	/**
	 * The calendar sub-dialog's Close and Done buttons arrive here too, because getCalendarView
	 * registers this dialog as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnclose:
			onBackPressed();
			break;

		case R.id.datepicker:
			getCalendarView();
			break;
		case R.id.timepicker:

			// Passing false gives a 12-hour picker, but the listener still receives hourOfDay as
			// 0..23.
			CustomTimePickerDialog timePickerDialog = new CustomTimePickerDialog(
					activity, timeSetListener, Calendar.getInstance().get(
							Calendar.HOUR), CustomTimePickerDialog
							.getRoundedMinute(Calendar.getInstance().get(
									Calendar.MINUTE) + CustomTimePickerDialog.TIME_PICKER_INTERVAL),
					false);

			timePickerDialog.setTitle("Set Hour and Minute");

			timePickerDialog.show();
			break;

		case R.id.btncappointment:
			if (validate()) {
				if (Constant.isNetworkConnected(activity)) {
					// The host activity must implement AppointmentViewReference, or this cast
					// throws ClassCastException. The activity receives this dialog before the
					// request is sent.
					aReference = (AppointmentViewReference) activity;
					aReference.appointmentReference(this);
					if (isMessageFromNotification) {
						// Seconds are appended to the chosen values: appoinment_date "5-20-<year>"
						// with time "15:30" gives "5-20-<year> 15:30:00".
						d_ws.setUserAppointment(activity, drId, aid, String
								.format("%s %s:00", appoinment_date, timepicker
										.getText().toString()));
						GoogleAnalyticsDataUsage.sendData(activity,
								"Appointment Detail Dialog",
								userName + " fixed appointment for " + name,
								"Appointment Id: " + aid);
					} else {
						d_ws.setUserAppointment(
								activity,
								drId,
								String.valueOf(drAppoinmentObj.getId()),
								String.format("%s %s:00", appoinment_date,
										timepicker.getText().toString()));
						GoogleAnalyticsDataUsage.sendData(activity,
								"Appointment Detail Dialog",
								userName + " fixed appointment for "
										+ drAppoinmentObj.getName(),
								"Appointment Id: " + drAppoinmentObj.getId());
					}
				} else {
					Constant.showCustomToast(activity,
							"No internet connection, Please try again");
				}

			}
			break;

		case R.id.d_btnclose:
			dialog_calendar.dismiss();
			break;

		// Done is ignored while hidden, which the calendar listener does after an out-of-range
		// pick. If no date was ever accepted, today is used, e.g. "15-3-<year>" on the button and
		// "3-15-<year>" for the request.
		case R.id.d_btndone:
			if (dialog_btndone.getVisibility() == View.VISIBLE) {
				dialog_calendar.dismiss();
				if (Month == null && Day == null && Year == null) {
					datepicker.setText(String.valueOf(dd) + "-"
							+ String.valueOf(mm) + "-" + String.valueOf(yy));
					appoinment_date = mm + "-" + dd + "-" + yy;
				} else {
					datepicker.setText(Day + "-" + Month + "-" + Year);
					appoinment_date = Month + "-" + Day + "-" + Year;
				}
			}
			break;
		}
	}

	/**
	 * Dismisses the dialog after the default back handling.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		dismiss();
	}

	@TargetApi(11)
	@SuppressLint("NewApi")
	private Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;

		switch (id) {
		case 11:
			cal.get(Calendar.HOUR_OF_DAY);
			int mMinute = cal.get(Calendar.MINUTE);
			localLimitRangeTimePickerDialog = new LimitRangeTimePickerDialog(
					activity, TimePickerListner, 9, mMinute, true);
			dialog = localLimitRangeTimePickerDialog;
			break;
		case 12:
			localLimitRangeDatePickerDialog = new LimitRangeDatePickerDialog(
					activity, datePickerListener, year, month, day + 1, cal);
			dialog = localLimitRangeDatePickerDialog;
			break;
		}
		return dialog;
	}

	private android.app.DatePickerDialog.OnDateSetListener datePickerListener = new android.app.DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			datepicker.setText(new StringBuilder().append(selectedDay)
					.append("-").append(selectedMonth + 1).append("-")
					.append(selectedYear));
			appoinment_date = new StringBuilder().append(selectedMonth + 1)
					.append("-").append(selectedDay).append("-")
					.append(selectedYear).toString();
		}
	};

	private OnTimeSetListener TimePickerListner = new OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			timepicker.setText(new StringBuilder().append(hourOfDay)
					.append(":").append(minute));
		}
	};

	/**
	 * Builds and shows a fresh calendar dialog on each tap. Only Day/Month/Year carry the previous
	 * choice over, and only an allowed pick updates them.
	 */
	private void getCalendarView() {
		Date date = new Date();
		DateFormat df = new SimpleDateFormat("yyyy");
		yy = Integer.parseInt(df.format(date));

		DateFormat df1 = new SimpleDateFormat("MM");
		mm = Integer.parseInt(df1.format(date));

		DateFormat df2 = new SimpleDateFormat("dd");
		dd = Integer.parseInt(df2.format(date));

		dialog_calendar = new Dialog(activity);
		dialog_calendar.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_calendar.setContentView(R.layout.calendar_dialog);
		dialog_calendar.setCancelable(true);
		dialog_calendar.show();

		dialog_btndone = (Button) dialog_calendar.findViewById(R.id.d_btndone);
		dialog_btndone.setOnClickListener(this);

		dialog_btnclose = (Button) dialog_calendar
				.findViewById(R.id.d_btnclose);
		dialog_btnclose.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		dialog_btnclose.setOnClickListener(this);

		calendarView = (CalendarView) dialog_calendar
				.findViewById(R.id.calendar);

		calendarView.setShowWeekNumber(false);
		calendarView.setFirstDayOfWeek(Calendar.MONDAY);
		calendarView.setFocusedMonthDateColor(activity.getResources().getColor(
				R.color.black));
		calendarView.setUnfocusedMonthDateColor(activity.getResources()
				.getColor(R.color.gray_light));
		calendarView.setBackgroundColor(activity.getResources().getColor(
				R.color.white));
		calendarView
				.setSelectedWeekBackgroundColor(activity.getResources()
						.getColor(R.color.transparent_calendar));
		calendarView.setSelectedDateVerticalBar(R.color.holo_blue);
		// Reads private CalendarView fields by reflection to recolor the month title and weekday
		// labels. If a field is absent, NoSuchFieldException is printed and the default colors
		// stay. The loop starts at 1, so the header's first child is not recolored.
		try {
			Class<?> cvClass = calendarView.getClass();
			Field field = cvClass.getDeclaredField("mMonthName");
			Field field2 = cvClass.getDeclaredField("mDayNamesHeader");

			field.setAccessible(true);
			field2.setAccessible(true);

			try {

				TextView tv = (TextView) field.get(calendarView);
				ViewGroup mDayNamesHeader = ((ViewGroup) field2
						.get(calendarView));

				tv.setTextColor(activity.getResources().getColor(
						R.color.holo_blue));// set Month color

				int count = mDayNamesHeader.getChildCount();
				for (int i = 1; i < count; i++) {
					TextView label = (TextView) mDayNamesHeader
							.getChildAt(i);
					label.setTextColor(activity.getResources().getColor(
							R.color.holo_blue)); // set Weeks color
				}
				mDayNamesHeader.invalidate();

			} catch (IllegalArgumentException e1) {
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		// Moves the calendar to the previously accepted or pre-filled date. Month is one-based, so
		// one is subtracted for Calendar.MONTH.
		if (Month != null && Day != null && Year != null) {

			int day, month, year;
			day = Integer.parseInt(Day);
			month = Integer.parseInt(Month);
			year = Integer.parseInt(Year);

			// set date as per user input
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DAY_OF_MONTH, day);

			long milliTime = calendar.getTimeInMillis();

			calendarView.setDate(milliTime, true, true);
		}

		// CalendarView passes a zero-based month, which is why every comparison below uses month +
		// 1 against the one-based mm.
		calendarView
				.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
					@Override
					public void onSelectedDayChange(CalendarView view,
							int year, int month, int day) {
						// An allowed pick sets Day/Month/Year and shows Done. A refused pick hides
						// Done and shows a toast but keeps the last allowed values, so reopening
						// the calendar still focuses that date.
						if (year == yy) {
							switch (mm + 2) {
							case 13:
								int tempYear = year + 1;
								checkForNextYear(view, tempYear, month, day);
								break;
							case 14:
								tempYear = year + 1;
								checkForNextYear(view, tempYear, month, day);
								break;
							default:
								if (month + 1 >= mm
										&& month + 1 <= ((mm) + 2)) {
									if (month + 1 == (mm)) {
										if (day >= (dd)) {
											Day = String.valueOf(day);
											Month = String.valueOf(month + 1);
											Year = String.valueOf(year);
											dialog_btndone
													.setVisibility(View.VISIBLE);
										} else {
											dialog_btndone
													.setVisibility(View.INVISIBLE);
											Constant.showCustomToast(activity,
													"Appoinment is not possible on this day");
										}
									} else if (month + 1 > (mm)) {
										Day = String.valueOf(day);
										Month = String.valueOf(month + 1);
										Year = String.valueOf(year);
										dialog_btndone
												.setVisibility(View.VISIBLE);
									} else {
										dialog_btndone
												.setVisibility(View.INVISIBLE);
										Constant.showCustomToast(activity,
												"Appoinment is not possible on this day");
									}
								} else {
									dialog_btndone
											.setVisibility(View.INVISIBLE);
									Constant.showCustomToast(activity,
											"Appoinment is not possible on this day");
								}
								break;
							}
						} else {
							// As in setDateTime, next year is open only from November (January) or
							// from December (January and February).
							if (year > yy && year == yy + 1) {
								int tempMonth = mm + 2;
								switch (tempMonth) {
								case 13:
									tempMonth = 1;
									if (month + 1 <= tempMonth) {
										Day = String.valueOf(day);
										Month = String.valueOf(month + 1);
										Year = String.valueOf(year);
										dialog_btndone
												.setVisibility(View.VISIBLE);
									} else {
										dialog_btndone
												.setVisibility(View.INVISIBLE);
										Constant.showCustomToast(activity,
												"Appoinment is not possible on this day");
									}
									break;
								case 14:
									tempMonth = 2;
									if (month + 1 <= tempMonth) {
										Day = String.valueOf(day);
										Month = String.valueOf(month + 1);
										Year = String.valueOf(year);
										dialog_btndone
												.setVisibility(View.VISIBLE);
									} else {
										dialog_btndone
												.setVisibility(View.INVISIBLE);
										Constant.showCustomToast(activity,
												"Appoinment is not possible on this day");
									}
									break;
								default:
									dialog_btndone.setVisibility(View.INVISIBLE);
									Constant.showCustomToast(activity,
											"Appoinment is not possible on this day");
									break;
								}
							} else {
								dialog_btndone.setVisibility(View.INVISIBLE);
								Constant.showCustomToast(activity,
										"Appoinment is not possible on this day");
							}
						}
					}

					// Same test as the outer checkForNextYear, but it toggles Done and a toast
					// instead of writing the button text. Year here is the dialog's year field
					// captured at construction.
					private void checkForNextYear(CalendarView view,
							int tempYear, int month, int day) {
						if (tempYear > yy && tempYear == yy + 1) {
							if (month + 1 >= mm && month + 1 <= mm + 2) {
								if (month + 1 == (mm)) {
									if (day >= (dd)) {
										Day = String.valueOf(day);
										Month = String.valueOf(month + 1);
										Year = String.valueOf(year);
										dialog_btndone
												.setVisibility(View.VISIBLE);
									} else {
										dialog_btndone
												.setVisibility(View.INVISIBLE);
										Constant.showCustomToast(activity,
												"Appoinment is not possible on this day");
									}
								} else if (month + 1 > (mm)) {
									Day = String.valueOf(day);
									Month = String.valueOf(month + 1);
									Year = String.valueOf(year);
									dialog_btndone.setVisibility(View.VISIBLE);
								} else {
									dialog_btndone
											.setVisibility(View.INVISIBLE);
									Constant.showCustomToast(activity,
											"Appoinment is not possible on this day");
								}
							} else {
								dialog_btndone.setVisibility(View.INVISIBLE);
								Constant.showCustomToast(activity,
										"Appoinment is not possible on this day");
							}
						} else {
							dialog_btndone.setVisibility(View.INVISIBLE);
							Constant.showCustomToast(activity,
									"Appoinment is not possible on this day");
						}
					}
				});
	}

	/**
	 * Accepts 9:00 through 20:00 only; at 20 any minute other than 0 is refused. A refused time
	 * shows a toast and leaves the button text unchanged. Accepted times are zero-padded, e.g.
	 * hour 9 and minute 30 give "09:30".
	 */
	private OnTimeSetListener timeSetListener = new OnTimeSetListener() {
	

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (hourOfDay < 9 || hourOfDay > 20) {
				Constant.showCustomToast(activity,
						"You only can select time from 9 AM to 8 PM");
			} else if (hourOfDay == 20) {
				if (minute == 0)

					timepicker.setText(String.format("%02d", hourOfDay) + ":"
							+ String.format("%02d", minute));
				else
					Constant.showCustomToast(activity,
							"You only can select time from 9 AM to 8 PM");
			} else {

				timepicker.setText(String.format("%02d", hourOfDay) + ":"
						+ String.format("%02d", minute));
			}
		}
	};

	/**
	 * Snaps minutes to 30-minute steps and pulls hours outside 9..20 back to 9 while the user
	 * scrolls. The final accept/refuse decision is still made by timeSetListener.
	 */
	public static class CustomTimePickerDialog extends TimePickerDialog {

		public static final int TIME_PICKER_INTERVAL = 30;
		/**
		 * Set while this class changes the minute itself, so the change notification that
		 * setCurrentMinute can trigger does not round a second time.
		 */
		private boolean mIgnoreEvent = false;

		public CustomTimePickerDialog(Context context,
				OnTimeSetListener callBack, int hourOfDay, int minute,
				boolean is24HourView) {
			
			// The picker always opens at 9:00; the hour and minute parameters are not used.
			super(context, callBack, 9, 0,is24HourView);
			
		}

		@Override
		public void onTimeChanged(TimePicker timePicker, int hourOfDay,
				int minute) {
			super.onTimeChanged(timePicker, hourOfDay, minute);
			if (!mIgnoreEvent) {
				minute = getRoundedMinute(minute);
				mIgnoreEvent = true;
				timePicker.setCurrentMinute(minute);
				mIgnoreEvent = false;
			}
			// Any hour outside 9..20 snaps back to 9, e.g. scrolling to 8 or 21 lands on 9.
			if (hourOfDay < 9 || hourOfDay > 20)
				timePicker.setCurrentHour(9);
			else
				timePicker.setCurrentHour(hourOfDay);
			

		}

		/**
		 * Rounds to a multiple of 30: a minute exactly one past a slot moves up to the next slot,
		 * and any other minute moves down. Examples: 1 gives 30; 31 gives 60, which wraps to 0
		 * without changing the hour; 45 and 59 give 30; 29 gives 0; 0 and 30 are returned
		 * unchanged.
		 */
		public static int getRoundedMinute(int minute) {
			if (minute % TIME_PICKER_INTERVAL != 0) {
				int minuteFloor = minute - (minute % TIME_PICKER_INTERVAL);
				minute = minuteFloor
						+ (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);
				if (minute == 60)
					minute = 0;
			}

			return minute;
		}
	}

	/**
	 * Fails, with a toast, while either button still shows its placeholder; the comparison ignores
	 * case.
	 */
	private boolean validate() {
		boolean result = true;

		if (datepicker.getText().toString().equalsIgnoreCase("Date")
				|| timepicker.getText().toString().equalsIgnoreCase("Time")) {
			Constant.showCustomToast(activity, "Please select Date/Time");
			result = false;
		}

		return result;
	}

	/**
	 * Implemented by the hosting activity. onClick casts the activity to this type and passes the
	 * dialog before sending the appointment.
	 */
	public interface AppointmentViewReference {

		void appointmentReference(AppointmentView_Dialog appointmentView_Dialog);
	}
}
