/*
 * A form dialog collects a name, a phone number, a third field, a message and, for appointments, a
 * date and time, then passes them to the hosting Activity through the customCode callback. The
 * constructor keeps the Activity, reads shared preferences and today's date. onCreate inflates the
 * layout, prefills the phone number and reshapes the fields by HideCode: 1 shows an email field, 2
 * shows feedback only, and any other value shows the date and time pickers. onClick sends, closes,
 * or opens a pop-up CalendarView whose listener stores Day/Month/Year and shows the done button
 * only for allowed days. CustomTimePickerDialog and timeSetListener limit the time to 30-minute
 * steps between 09:00 and 20:00.
 */
package com.elrivia.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Listens for clicks on its own buttons and also on the done and close buttons of the calendar
 * dialog built in getCalendarView, so onClick serves both windows.
 */
public class CustomDialogClass extends Dialog implements android.view.View.OnClickListener {
	public Activity c;
	public Dialog d;
	public Button send;
	Button datepicker, timepicker, d_btnclose, d_btndone;
	public Button btnclose;
	public EditText phonetxt, nametxt, Age;

	private String blockCharacterSet = "~#^|$%&*!";
	public EditText message;
	LimitRangeTimePickerDialog localLimitRangeTimePickerDialog;
	LimitRangeDatePickerDialog localLimitRangeDatePickerDialog;
	private int position;
	TextView tvnote, doctortxt;
	LinearLayout picker;
	String title, appoinment_date, Day, Month, Year;
	customCode customCodeInf;
	Integer HideCode;
	String phoneNo;
	SharedPreferences sharedpreferences;

	public CustomDialogClass(Activity a, String title, Integer HideCode, int position) {
		super(a);
		this.title = title;
		this.c = a;
		this.position=position;
		this.HideCode=HideCode;
		// The Activity must implement customCode, or this cast throws ClassCastException and the
		// dialog is never built.
		customCodeInf = (customCode) a;
		sharedpreferences = a.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		
		// cal, month (0-based), year and day capture the moment of construction; onCreateDialog
		// reads them, and checkForNextYear reads year.
		cal = Calendar.getInstance();
		month = cal.get(Calendar.MONTH);
		year = cal.get(Calendar.YEAR);
		day = cal.get(Calendar.DATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.custom_dialog);
		send = (Button) findViewById(R.id.send);
		picker = (LinearLayout) findViewById(R.id.picker);
		datepicker = (Button) findViewById(R.id.datepicker);
		timepicker = (Button) findViewById(R.id.timepicker);
		phonetxt = (EditText) findViewById(R.id.phonetxt);
		
		// A doctor login prefills the number stored under "PhoneNo", and any other login uses
		// Constant.Phone_No; a missing value gives an empty field.
		boolean isDoctor=sharedpreferences.getBoolean("LoginAsDoctor", false);
		 String drPhone=sharedpreferences.getString("PhoneNo", "");
		 String userPhone=sharedpreferences.getString(Constant.Phone_No, "");
		 if(isDoctor){
			 phoneNo=drPhone;
		 }else{
			 phoneNo=userPhone;
		 }
		phonetxt.setText(phoneNo);
		phonetxt.addTextChangedListener(new TextWatcher()
		{
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				
				// Only warns while typing and does not cut the text; validate later enforces
				// exactly 10 characters.
				if(s.toString().trim().length()>10)
				{
					 Constant.showCustomToast(c, "Mobile no. should not exceed the limit of 10 digit");
					
				}
			}
		});
		nametxt = (EditText) findViewById(R.id.nametxt);
		Age = (EditText) findViewById(R.id.Age);
		tvnote = (TextView) findViewById(R.id.tvnote);
		doctortxt = (TextView) findViewById(R.id.doctortxt);
		doctortxt.setText(title);
		message = (EditText) findViewById(R.id.message);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		send.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		datepicker.setOnClickListener(this);
		timepicker.setOnClickListener(this);
		GoogleAnalytics.getInstance(c.getApplicationContext()).dispatchLocalHits();
		// HideCode is unboxed here, so a null value would throw NullPointerException.
		switch (HideCode) {
		case 1:
			GoogleAnalyticsDataUsage.sendScreenName(c, "Request Callback Dialog");
		    // In callback mode the Age field is reused for an email address; this one-filter array
		    // replaces any filters set by the layout.
		    Age.setHint("Email Id");
		    Age.setInputType(InputType.TYPE_CLASS_TEXT);
		    InputFilter[] FilterArray = new InputFilter[1];
		    FilterArray[0] = new InputFilter.LengthFilter(1000);
		    Age.setFilters(FilterArray);
           	picker.setVisibility(View.GONE);
           	tvnote.setVisibility(View.GONE);
			break;
		case 2:
			GoogleAnalyticsDataUsage.sendScreenName(c, "Feedback/Suggestion Dialog");
			send.setText("Submit");
			Age.setVisibility(View.GONE);
			picker.setVisibility(View.GONE);
			tvnote.setVisibility(View.GONE);
			break;
		// The appointment mode is the only one that leaves picker visible, which makes validate
		// require a date and a time.
		default:
			GoogleAnalyticsDataUsage.sendScreenName(c, "Appoinment Screen");
			tvnote.setVisibility(View.VISIBLE);
			picker.setVisibility(View.VISIBLE);
			picker.setVisibility(View.VISIBLE);
			message.setHint("Appointment detail");
			break;
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:
			if (validate()) {
				GoogleAnalyticsDataUsage.sendData(c, "Suggestion Screen","User sent the form","Suggestion Screen");
				if (Constant.isNetworkConnected(c)) {
					// The date argument joins appoinment_date, a space, the time button text and
					// ":00"; for example, "3-7-" plus the year, then "10:30", gives that date
					// followed by " 10:30:00".
					customCodeInf.ResponceData(nametxt.getText().toString(), phonetxt.getText().toString(),
						Age.getText().toString(), message.getText().toString(), HideCode,String.format("%s %s:00",appoinment_date,timepicker.getText().toString()), position);
				
					// Only modes 1 and 2 show a thank-you toast; an appointment dismisses with no
					// message.
					switch (HideCode) {
					case 1:
						Constant.showCustomToast(c, "Thank you. We will get back to you soon.");
						break;
					case 2:
						if(title.equalsIgnoreCase("Suggestion")){
							Constant.showCustomToast(c, "Thanks for your suggestion");
						}else{
							Constant.showCustomToast(c, "Thank you for submitting our feedback form");
						}
						break;
					}
					dismiss();
				} else {
					Constant.showCustomToast(c, "No internet connection, Please try again");
				}
			}
			break;
		case R.id.btnclose:
			dismiss();
			break;
		case R.id.datepicker:
			getCalendarView();
			break;
		case R.id.timepicker:
            // The hour and minute given here have no effect, because the CustomTimePickerDialog
            // constructor always starts the picker at 09:00.
            CustomTimePickerDialog  timePickerDialog = new CustomTimePickerDialog(c, timeSetListener, Calendar
                    .getInstance().get(Calendar.HOUR), CustomTimePickerDialog.getRoundedMinute(Calendar.getInstance().get(Calendar.MINUTE
            )+30), false);
            timePickerDialog.setTitle("Set Hour and Minute");
            timePickerDialog.show();
			break;
		case R.id.d_btnclose:
			// d_btnclose and dialog_calendar exist only after getCalendarView has run, and these
			// ids are only clickable inside that dialog.
			dialog_calendar.dismiss();
			break;
		case R.id.d_btndone:
		// The done button is hidden after a rejected day is tapped, so a confirm can only come
		// after an allowed selection.
		if(d_btndone.getVisibility()==View.VISIBLE){
		  dialog_calendar.dismiss();
		  // Day, Month and Year stay null until the calendar listener accepts a day, so confirming
		  // without a tap takes today's dd/mm/yy. The button shows day-month-year and
		  // appoinment_date holds month-day-year: with dd=7 and mm=3 the button reads "7-3-" plus
		  // the year and the stored date starts with "3-7-".
		  if(Month==null && Day==null && Year==null){
			  datepicker.setText(String.valueOf(dd)+ "-" + String.valueOf(mm) + "-" + String.valueOf(yy));
			  appoinment_date =String.valueOf(mm) + "-" + dd + "-" +String.valueOf(yy);
		  }else{
			  datepicker.setText(Day+ "-" + Month + "-" + Year);
			  appoinment_date =Month + "-" + Day + "-" +Year;
		  }
		}
			break;
		}
		
	}

	/**
	 * Runs a single if-else chain and stops at the first failing field, which gets the error and
	 * the focus. The order is name, phone (empty, length not 10, Constant.isSameDigit,
	 * Constant.mobileExpress), then the Age/email field if visible, then message, then the date
	 * and time when picker is visible.
	 */
	private boolean validate() {
		boolean status = true;
		
		if(nametxt.getText().toString().trim()!=null){
			if(nametxt.getText().toString().trim().length()==0){
				nametxt.setError(Html.fromHtml("<font color='red'>Please enter your Name</font>"));
				nametxt.requestFocus();
				status = false;
			}else if(phonetxt.getText().toString().trim()!=null){
			if(phonetxt.getText().toString().trim().length()==0){
				phonetxt.setError(Html.fromHtml("<font color='red'>Please enter your mobile number</font>"));
				phonetxt.requestFocus();
				status = false;
			}else if(phonetxt.getText().toString().trim().length()!=10){
			    phonetxt.setError(Html.fromHtml("<font color='red'>Mobile No. must be of 10 digit</font>"));
				phonetxt.requestFocus();
				phonetxt.selectAll();
				status = false;
			}else if(Constant.isSameDigit(c, phonetxt.getText().toString().trim())){
				phonetxt.setError(Html.fromHtml("<font color='red'>Please enter valid mobile number</font>"));
				phonetxt.requestFocus();
				phonetxt.selectAll();
				status=false;
			}else if(!phonetxt.getText().toString().trim().matches(Constant.mobileExpress)){
				phonetxt.setError(Html.fromHtml("<font color='red'>Please enter valid mobile number</font>"));
				phonetxt.requestFocus();
				phonetxt.selectAll();
				status=false;
			}else if(Age.getVisibility()==View.VISIBLE){
				// In mode 1 the text must match Constant.emailExpress. A matching address is never
				// "" or "00", so it passes the age check below. In the appointment mode this test
				// is skipped and the field is read as an age.
				if (!Age.getText().toString().trim().matches(Constant.emailExpress) && HideCode.equals(1)) {
					Age.setError(Html.fromHtml("<font color='red'>Please enter your Email</font>"));
					Age.requestFocus();
					status = false;
				}else if (Age.getText().toString().trim().equalsIgnoreCase("") || Age.getText().toString().trim().equalsIgnoreCase("00")) {
					Age.setError(Html.fromHtml("<font color='red'>Please enter Age</font>"));
					Age.requestFocus();
					status = false;
				}else if (message.getText().toString().trim().equalsIgnoreCase("")) {
					message.setError(Html.fromHtml("<font color='red'>Please enter your Message</font>"));
					message.requestFocus();
					status = false;
				}else if(picker.getVisibility()==View.VISIBLE){
					// The picker buttons count as unset while their text is still "date" or
					// "time", ignoring case; the listeners replace that text once a value is
					// accepted.
					if(datepicker.getText().toString().equalsIgnoreCase("date")||timepicker.getText().toString().equalsIgnoreCase("time")){
						Constant.showCustomToast(c, "Please select Date/Time");
						status = false;
					}
				}
			} else if (message.getText().toString().trim().equalsIgnoreCase("")) {
				message.setError(Html.fromHtml("<font color='red'>Please enter your Message</font>"));
				message.requestFocus();
				status = false;
			}else if(picker.getVisibility()==View.VISIBLE){
				if(datepicker.getText().toString().equalsIgnoreCase("date")||timepicker.getText().toString().equalsIgnoreCase("time")){
					Constant.showCustomToast(c, "Please select Date/Time");
					status = false;
				}
			}
			}
		}
		return status;
	}

	/**
	 * Receives the raw field texts, the HideCode mode, the combined date-time string and the
	 * position given to the constructor, all passed unchanged.
	 */
	public interface customCode {
		void ResponceData(String name, String phone, String age, String message,Integer HideCode, String date, int position);
	}

	/**
	 * Snaps the minute spinner to 30-minute steps and pulls any hour outside 9–20 back to 9 while
	 * the user scrolls.
	 */
	public static class CustomTimePickerDialog extends TimePickerDialog {

        public static final int TIME_PICKER_INTERVAL = 30;
        private boolean mIgnoreEvent = false;

        public CustomTimePickerDialog(Context context, TimePickerDialog.OnTimeSetListener callBack, int hourOfDay,
         int minute, boolean is24HourView) {


            // The hourOfDay and minute arguments are dropped; the picker always opens at 9:00.
            super(context, callBack, 9, 00, is24HourView);
        }

        @Override
        public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
            super.onTimeChanged(timePicker, hourOfDay, minute);

            // setCurrentMinute can call onTimeChanged again; the flag stops that nested call from
            // rounding a second time.
            if (!mIgnoreEvent) {
                minute = getRoundedMinute(minute);
                mIgnoreEvent = true;
                timePicker.setCurrentMinute(minute);
                mIgnoreEvent = false;

            }

            // Example: scrolling to hour 21 or 8 resets the spinner to 9, while 9 through 20 are
            // set back unchanged.
            if (hourOfDay >= 9 && hourOfDay <= 20) {
                timePicker.setCurrentHour(hourOfDay);
            } else {
                timePicker.setCurrentHour(9);
            }

        }

        /**
         * Minutes already on a step are returned as they are. Otherwise the value drops to the
         * lower step, except that exactly one past a step jumps up a full step, so stepping the
         * spinner up by one moves forward. For example, 31 gives floor 30, and 31 equals 30+1, so
         * 60, which wraps to 0; 44 gives 30; 29 gives 0; 1 gives 30.
         */
        public static int getRoundedMinute(int minute) {
            if (minute % TIME_PICKER_INTERVAL != 0) {
                int minuteFloor = minute - (minute % TIME_PICKER_INTERVAL);
                minute = minuteFloor + (minute == minuteFloor + 1 ? TIME_PICKER_INTERVAL : 0);
                if (minute == 60)
                    minute = 0;

            }

            return minute;


        }

    }

   

    private Calendar cal;
	private int day;
	private int month;
	private int year;
	
	/**
	 * Today's year, 1-based month and day, refreshed each time getCalendarView opens; the listener
	 * and the fallback in onClick compare against them.
	 */
	int yy,mm,dd;
	CalendarView calendarView;
	Dialog dialog_calendar;
	
	
	 /**
	  * selectedMonth arrives 0-based, so 1 is added; the button gets day-month-year and
	  * appoinment_date gets month-day-year, the same layout the calendar path uses.
	  */
	 private DatePickerDialog.OnDateSetListener datePickerListener 
     = new DatePickerDialog.OnDateSetListener() {
   // called when the user sets a date
   public void onDateSet(DatePicker view, int selectedYear,
     int selectedMonth, int selectedDay) {
		  datepicker.setText(selectedDay
                     + "-" + (selectedMonth + 1) + "-" + selectedYear);
   appoinment_date=(selectedMonth + 1)+"-"+ selectedDay+"-"+selectedYear;
   }
 };
 
	
	/**
	 * Builds a new calendar dialog on each call and wires its buttons back to onClick. The day
	 * stays unconfirmed until the done button is pressed.
	 */
	private void getCalendarView() {
		Date date = new Date();
		DateFormat df = new SimpleDateFormat("yyyy");
		yy = Integer.parseInt(df.format(date));
		DateFormat df1 = new SimpleDateFormat("MM");
		mm = Integer.parseInt(df1.format(date));
		DateFormat df2 = new SimpleDateFormat("dd");
		dd = Integer.parseInt(df2.format(date));
		
		dialog_calendar = new Dialog(c);
		dialog_calendar.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_calendar.setContentView(R.layout.calendar_dialog);
		dialog_calendar.setCancelable(true);
		dialog_calendar.show();
		
		d_btndone = (Button) dialog_calendar.findViewById(R.id.d_btndone);
		d_btndone.setOnClickListener(this);
		d_btnclose = (Button) dialog_calendar.findViewById(R.id.d_btnclose);
		d_btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		d_btnclose.setOnClickListener(this);
		
		calendarView = (CalendarView) dialog_calendar.findViewById(R.id.calendar);
		calendarView.setShowWeekNumber(false);
		calendarView.setFirstDayOfWeek(Calendar.MONDAY);
		calendarView.setFocusedMonthDateColor(c.getResources().getColor(R.color.black));
		calendarView.setUnfocusedMonthDateColor(c.getResources().getColor(R.color.gray_light));
		calendarView.setBackgroundColor(c.getResources().getColor(R.color.white));
		calendarView.setSelectedWeekBackgroundColor(c.getResources().getColor(R.color.transparent_calendar));
		calendarView.setSelectedDateVerticalBar(R.color.holo_blue);
		// recolor the month name and day-name header through the CalendarView's private fields
		Class<?> cvClass = null;
		try {
		cvClass = calendarView.getClass();
		Field monthName = cvClass.getDeclaredField("mMonthName");
		Field dayNamesHeader = cvClass.getDeclaredField("mDayNamesHeader");
		monthName.setAccessible(true);
		dayNamesHeader.setAccessible(true);
		try {
		 TextView tv = (TextView) monthName.get(calendarView);
		 ViewGroup v = (ViewGroup) dayNamesHeader.get(calendarView);
		 tv.setTextColor(c.getResources().getColor(R.color.holo_blue));
		 int count = v.getChildCount();
		 for (int i = 1; i < count; i++) {
				TextView label = (TextView) v.getChildAt(i);
				label.setTextColor(c.getResources().getColor(R.color.holo_blue));
			}
		 v.invalidate();
		} catch (IllegalArgumentException e) {
		 e.printStackTrace();
		} catch (IllegalAccessException e) {
		 e.printStackTrace();
		}
		} catch (NoSuchFieldException e) {
		e.printStackTrace();
		}
		
		
		
		// Reopening the calendar moves it to the last accepted day; Month is stored 1-based, so 1
		// is subtracted for Calendar.MONTH.
		if(Month!=null && Day!=null && Year!=null){
		    int days=Integer.parseInt(Day);
			int months=Integer.parseInt(Month);
			int years=Integer.parseInt(Year);
		    Calendar calendar = Calendar.getInstance();
			 calendar.set(Calendar.YEAR, years);
			 calendar.set(Calendar.MONTH, months-1);
			 calendar.set(Calendar.DAY_OF_MONTH, days);
			 long milliTime = calendar.getTimeInMillis();
			 calendarView.setDate(milliTime, true, true);
		}
		// Allows days from today through the end of the month two after the current one; month
		// arrives 0-based. An accepted day is stored in Day/Month/Year and shows the done button;
		// any other day hides it and shows a toast.
		calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			  public void onSelectedDayChange(CalendarView view, int year, int month,int dayOfMonth) {
				int tempYear=year;
				if(year==yy){
					// mm+2 of 13 or 14 means mm is 11 or 12, so the window runs into next year;
					// tapping in the current year then goes through checkForNextYear with tempYear
					// = year+1.
					if (mm + 2 == 13) {
						tempYear=year + 1;
						checkForNextYear(view, tempYear, month, dayOfMonth);
						   
			        }else if (mm + 2 == 14) {
			        	tempYear=year + 1;
			        	checkForNextYear(view, tempYear, month, dayOfMonth);
			        }else{
			           // Example with mm=3 and dd=7: March 7 onward, April and May are accepted;
			           // March 6 and June are rejected.
			           if(month+1>=mm && month+1<=mm+2){
			        	 if(month+1==mm){
			        		 if(dayOfMonth>=dd){
			        			 Day=String.valueOf(dayOfMonth);
			        			 Month=String.valueOf(month+1);
			        			 Year=String.valueOf(year); 
			        			 d_btndone.setVisibility(View.VISIBLE);
			        		 }else{
			        			 d_btndone.setVisibility(View.INVISIBLE);
			        			 Constant.showCustomToast(c, "Appoinment is not possible on this day");
			        		 }
			        	 }else if(month+1>mm){
			        		 Day=String.valueOf(dayOfMonth);
		        			 Month=String.valueOf(month+1);
		        			 Year=String.valueOf(year); 
		        			 d_btndone.setVisibility(View.VISIBLE);
			        	 }else{
			        		 d_btndone.setVisibility(View.INVISIBLE); 
			        		 Constant.showCustomToast(c, "Appoinment is not possible on this day");
			        	}
			           }else{
			        	  d_btndone.setVisibility(View.INVISIBLE);
			        	  Constant.showCustomToast(c, "Appoinment is not possible on this day");
			           }
			        }
				}else if(year>yy){
					// The next year is only reachable when the window wraps: mm=11 gives tempMonth
					// 13, which allows January, and mm=12 gives 14, which allows January and
					// February; for other months default rejects every day.
					if(year==yy+1){
						int tempMonth=mm + 2;
					  switch (tempMonth) {
						case 13:
							tempMonth=1;
							if(month+1<=tempMonth){
								Day=String.valueOf(dayOfMonth);
			        			 Month=String.valueOf(month+1);
			        			 Year=String.valueOf(year); 
			        			 d_btndone.setVisibility(View.VISIBLE);
				        	}else{
				        		d_btndone.setVisibility(View.INVISIBLE); 
			        		    Constant.showCustomToast(c, "Appoinment is not possible on this day");
				        	}
							break;
						case 14:
							tempMonth=2;
							if(month+1<=tempMonth){
								Day=String.valueOf(dayOfMonth);
			        			 Month=String.valueOf(month+1);
			        			 Year=String.valueOf(year); 
			        			 d_btndone.setVisibility(View.VISIBLE);
				        	}else{
				        		d_btndone.setVisibility(View.INVISIBLE); 
			        		    Constant.showCustomToast(c, "Appoinment is not possible on this day");
				        	}
							break;

						default:

							d_btndone.setVisibility(View.INVISIBLE);
							Constant.showCustomToast(c, "Appoinment is not possible on this day");
							break;
						}
						
					}else{
						d_btndone.setVisibility(View.INVISIBLE);
	        		    Constant.showCustomToast(c, "Appoinment is not possible on this day");
					}
				}else{
					// Any year before today's is always rejected.
					d_btndone.setVisibility(View.INVISIBLE);
        		    Constant.showCustomToast(c, "Appoinment is not possible on this day");
				}
				
			  }

			// tempYear is always yy+1 from both callers, so the year test passes and the month
			// range mm..mm+2 decides. Inside this method, year resolves to the dialog's field set
			// in the constructor, not to the tapped year, because there is no parameter of that
			// name here.
			private void checkForNextYear(CalendarView view, int tempYear, int month, int dayOfMonth) {
				if(tempYear>yy && tempYear<=yy+1){
		          if(month+1>=mm && month+1<=mm+2){
		        	 if(month+1==mm){
		        		 if(dayOfMonth>=dd){
		        			 Day=String.valueOf(dayOfMonth);
		        			 Month=String.valueOf(month+1);
		        			 Year=String.valueOf(year); 
		        			 d_btndone.setVisibility(View.VISIBLE);
		        		 }else{
		        			 d_btndone.setVisibility(View.INVISIBLE);
		        			 Constant.showCustomToast(c, "Appoinment is not possible on this day");
		        		 }
		        	 }else if(month+1>mm){
		        		 Day=String.valueOf(dayOfMonth);
	        			 Month=String.valueOf(month+1);
	        			 Year=String.valueOf(year); 
	        			 d_btndone.setVisibility(View.VISIBLE);
		        	 }else{
		        		 d_btndone.setVisibility(View.INVISIBLE); 
		        		 Constant.showCustomToast(c, "Appoinment is not possible on this day");
		        	}
		           }else{
		        	  d_btndone.setVisibility(View.INVISIBLE);
		        	  Constant.showCustomToast(c, "Appoinment is not possible on this day");
		           }
		        }else{
					d_btndone.setVisibility(View.INVISIBLE);
        		    Constant.showCustomToast(c, "Appoinment is not possible on this day");
				}
				
			}
			});
	}
	
	
	
	
	
	
	/**
	 * Used only by the LimitRangeTimePickerDialog from onCreateDialog. Unlike timeSetListener it
	 * does not zero-pad, so 9:05 becomes "9:5".
	 */
	private TimePickerDialog.OnTimeSetListener TimePickerListner = new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			timepicker.setText(hourOfDay
                    + ":" + minute);
		}
	};
	/**
	 * Builds a limited-range time picker for id 11 or date picker for id 12 from the constructor's
	 * cal values; any other id returns null.
	 */
	@SuppressLint("NewApi")
	  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	   private Dialog onCreateDialog(int id) {
		 Dialog dialog = null;
		 
		    switch (id) {
		       case 11:
                  int mHour = cal.get(Calendar.HOUR_OF_DAY);
                  int mMinute = cal.get(Calendar.MINUTE);
                  localLimitRangeTimePickerDialog=new LimitRangeTimePickerDialog(c, TimePickerListner, 9, mMinute, true);
                  	dialog=localLimitRangeTimePickerDialog;
		         break;
		       case 12:
		    	   localLimitRangeDatePickerDialog = new LimitRangeDatePickerDialog(c,
		                    datePickerListener, year, month, day+1,cal);
		    	   dialog=localLimitRangeDatePickerDialog;
		        break;
		    }
		 
		    return dialog;
		}
	/**
	 * Accepts 09:00 through exactly 20:00, zero-padded as "09:30". For 20:30 or any hour outside
	 * 9–20 it only shows a toast and leaves the button text, so validate still sees an unset time.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener =
		    new TimePickerDialog.OnTimeSetListener() {

		        public void onTimeSet(TimePicker view, int hourOfDay, int minute){
		            
		            if(hourOfDay >= 9 && hourOfDay<=20){

		            if(hourOfDay == 20){
		                if(minute == 0){
		                    timepicker.setText( String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
		                } else{
		                	Constant.showCustomToast(c, "You only can select time from 9 AM to 8 PM");
		                }
		            } else {
		            	timepicker.setText( String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
		            }
		            } else {
		            	Constant.showCustomToast(c, "You only can select time from 9 AM to 8 PM");
		            }
		        }
		};
}
