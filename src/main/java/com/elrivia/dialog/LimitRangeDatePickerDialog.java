package com.elrivia.dialog;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

public class LimitRangeDatePickerDialog  extends DatePickerDialog {
	
	private Calendar               minDate;         
	private int               lastDay,lastMonth,
	                          lastYear                      = -1;


	public LimitRangeDatePickerDialog(Context context,OnDateSetListener callBack,int year,int monthOfYear,int dayOfMonth,
		       Calendar minDate) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
		// minDate is the earliest selectable date.
		this.minDate = minDate;

	}

	public void onDateChanged(DatePicker view, int year, int month, int day) {
		// possible selection
		Calendar c = Calendar.getInstance();
		// c keeps the current time of day from getInstance, so today's date compares after minDate
		// and is accepted. Earlier dates snap back to minDate.
		c.set(year, month, day);
		// compare by needed with the day before
		if ((lastDay > day && lastMonth <= month && lastYear <= year) || 
			(lastDay <= day && lastMonth > month && lastYear <= year) || 
			(lastDay <= day && lastMonth <= month && lastYear > year)) {

		}

		if (minDate.before(c) || minDate.equals(c)) {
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
			// set to minimum date
			// this action causes entering this listener again...
			view.init(minDate.get( Calendar.YEAR),
					minDate.get( Calendar.MONTH), 
					minDate.get( Calendar.DAY_OF_MONTH), this);


			// A Sunday as the earliest date cannot be confirmed either.
			this.getButton(DatePickerDialog.BUTTON_POSITIVE).setEnabled(minDate.get( Calendar.DAY_OF_WEEK)!= Calendar.SUNDAY);
		}
		
		lastDay = day;
	    lastMonth = month;
	    lastYear = year;

	}
}
