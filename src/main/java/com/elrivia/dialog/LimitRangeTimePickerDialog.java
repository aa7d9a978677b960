package com.elrivia.dialog;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class LimitRangeTimePickerDialog extends TimePickerDialog {

	// Appointments are taken from 9 AM to 8 PM, as the callers' time listeners check.
	private int minHour = 9, maxHour = 20;

	public LimitRangeTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
			boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		super.onTimeChanged(view, hourOfDay, minute);
		// Times before 9:00 snap back to 9:00 and times after 20:00 to 20:00. Setting the picker
		// enters this listener again with the corrected time.
		if (hourOfDay < minHour) {
			view.setCurrentMinute(0);
			view.setCurrentHour(minHour);
		} else if (hourOfDay > maxHour || (hourOfDay == maxHour && minute > 0)) {
			view.setCurrentMinute(0);
			view.setCurrentHour(maxHour);
		}
	}
}
