/*
 * Shows stored notification messages as dialogs and closes itself once they have been dismissed.
 * init reads a count under the "Notification" key and opens one AppointmentView_Dialog per
 * numbered message; each dismissal runs checkToClose, which lowers the stored count and, at zero,
 * clears the messages and finishes. Server replies arrive through getResponse, where a success
 * reply for call id 57 dismisses the dialog held in av_Dialog, which appointmentReference can
 * replace.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.elrivia.dialog.AppointmentView_Dialog;
import com.garlania.helper.Constant;
import com.garlania.webservice.Webservices;

import org.json.JSONArray;
import org.json.JSONException;

public class AppointmentView extends FragmentActivity implements Webservices.webserviceAsync,AppointmentView_Dialog.AppointmentViewReference{

	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	AppointmentView_Dialog av_Dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		init();

	}
	
	
	/**
	 * Shows one dialog for each stored notification message.
	 */

	private void init() {
		
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
		Context.MODE_PRIVATE);
		
		int count= sharedpreferences.getInt("Notification", 0);
		// Messages are stored one-based under keys like "1_NotificationMessage"; a count of 0
		// shows no dialog.
		for(int i=1;i<=count;i++){
			// A missing message key yields null, which is passed to the dialog as it is.
			String response= sharedpreferences.getString(String.valueOf(i)+"_"+"NotificationMessage", null);
			av_Dialog = new AppointmentView_Dialog(AppointmentView.this, response);
			av_Dialog.setCanceledOnTouchOutside(false);
			av_Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				checkToClose(av_Dialog);
			} 
			});
			av_Dialog.show();
		}
		
	
				
	}
	
	/**
	 * Each dismissal lowers the stored count by one; with 3 messages, the third dismissal takes it
	 * from 1 to 0, which clears the messages and finishes.
	 */
	protected void checkToClose(AppointmentView_Dialog av_Dialog) {
		int count= sharedpreferences.getInt("Notification", 0);
		SharedPreferences.Editor editor=sharedpreferences.edit();
		count=count-1;
		editor.putInt("Notification", count);
		// The decrement is committed first so the next dismissal reads the new count.
		editor.commit();
		if(count<1)
		{
			editor = sharedpreferences.edit();
			editor.putInt("Notification", 0);
			// Removes the stored messages, kept as "1_NotificationMessage", "2_NotificationMessage"
			// and so on.
			for (int i = 1; sharedpreferences.contains(String.valueOf(i)+"_"+"NotificationMessage"); i++)
				editor.remove(String.valueOf(i)+"_"+"NotificationMessage");
			editor.commit();
			finish();
		}
	}


	@Override
	public void getResponse(Boolean status, JSONArray response, int CallId) {
		switch (CallId) {
		case 57:
			if (status) {
			// Only a first element of "00" on success shows the confirmation and dismisses the
			// current dialog, which, if it carries the dismiss listener set in init, also runs
			// checkToClose.
			try{if (response.get(0).toString().equalsIgnoreCase("00")) {
				Constant.showCustomToast(this, "Appointment confirm successfully");
				av_Dialog.dismiss();
			}
			}
			catch(JSONException e){
				e.printStackTrace();
			}
			}
			else {
			try{
				// On failure, "01" and "02" each show their own message; any other code shows
				// nothing.
				if (response.get(0).toString().equalsIgnoreCase("01")) {
					Constant.showCustomToast(this, "Appointment not found, Please try again");
				}
				else if(response.get(0).toString().equalsIgnoreCase("02")){
					Constant.showCustomToast(this, "Database Error, Please try again");
				}
			}
			catch(JSONException e){
				e.printStackTrace();
			}
			}
			break;
			default:
			break;
		}
	}

	@Override
	public void getError(String err, int CallId) {
		
	}


	@Override
	public void appointmentReference(AppointmentView_Dialog av_Dialog) {
		// Replaces the dialog that a later success reply in getResponse will dismiss.
		this.av_Dialog=av_Dialog;
	}
}
