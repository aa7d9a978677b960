package com.elrivia.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class LimitRangeDatePickerDialog  extends DatePickerDialog {
	
	private Calendar               maxDate;         
	private int               day1,month1,
	                          year1                      = -1;


	public LimitRangeDatePickerDialog(Context context,OnDateSetListener callBack,int year,int monthOfYear,int dayOfMonth,
		       Calendar minDate) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		// maxDate is the given minDate and acts as the earliest selectable date.
		maxDate = minDate;

	}

	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// possible selection
		Calendar c = Calendar.getInstance();
		// c keeps the current time of day from getInstance, so today's date compares after maxDate
		// and is accepted. Earlier dates snap back to maxDate.
		c.set(year, month, day);
		// compare by needed with the day before
		if ((day1 > day && month1 <= month && year1 <= year) || 
			(day1 <= day && month1 > month && year1 <= year) || 
			(day1 <= day && month1 <= month && year1 > year)) {

		}

		if (maxDate.before(c) || maxDate.equals(c)) {
			// Sundays can still be picked, but the positive button is disabled while one is
			// selected.
			if(c.get( Calendar.DAY_OF_WEEK)!= Calendar.SUNDAY){
				view.init(c.get( Calendar.YEAR), c.get( Calendar.MONTH),
						c.get( Calendar.DAY_OF_MONTH), this);
				// set result to OK, this will cause the click on positive button
				// to dismiss the dialog
				this.getButton(DatePickerDialog.BUTTON_POSITIVE).setEnabled(true);
			}else{
				this.getButton(DatePickerDialog.BUTTON_POSITIVE).setEnabled(false);
			}
		} else {
			// set to maximum date
			// this action causes entering this listener again...
			view.init(maxDate.get( Calendar.YEAR),
					maxDate.get( Calendar.MONTH), 
					maxDate.get( Calendar.DAY_OF_MONTH), this);


			// A Sunday as the earliest date cannot be confirmed either.
			this.getButton(DatePickerDialog.BUTTON_POSITIVE).setEnabled(maxDate.get( Calendar.DAY_OF_WEEK)!= Calendar.SUNDAY);
		}
		
		day1 = day;
	    month1 = month;
	    year1 = year;

	}
}
