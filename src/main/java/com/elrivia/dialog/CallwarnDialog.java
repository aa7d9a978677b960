/*
 * Asks the user to confirm a phone call to a doctor's number and, on yes, places the call directly
 * with ACTION_CALL. It can also close a parent dialog passed in, and it may report the call to the
 * server through Catageory.wsr_SendCallAlertToUser. No just dismisses, and the close button is
 * hidden but still wired.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.google.android.gms.analytics.GoogleAnalytics;

public class CallwarnDialog extends Dialog implements
		android.view.View.OnClickListener {

	String doctorNo, phoneNo;
	Button callyesbtn, btnno, btnclose;
	Activity _mcontext;
	TextView tvcallwarn;
	Integer doctorId;
	/**
	 * Optional parent dialog that closes together with this one when the call is confirmed; null
	 * means there is no parent to close.
	 */
	Dialog dialog;
	Boolean shouldSendMsg;

	public CallwarnDialog(Activity context, String docNumber,
			Integer doctorId, String phoneNo, Boolean shouldSendMsg,Dialog dialog) {
		super(context);

		this._mcontext = context;
		this.doctorNo = docNumber;
		this.doctorId = doctorId;
		this.phoneNo = phoneNo;
		this.shouldSendMsg = shouldSendMsg;
		this.dialog = dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Clearing the dim flag leaves whatever is behind this dialog fully visible.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.call_warn_dilog);
		callyesbtn = (Button) findViewById(R.id.yesCallbtn);
		btnno = (Button) findViewById(R.id.btnno);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(_mcontext,"fontawesome_webfont.ttf"));
		// Hidden, so no and the yes button are the only visible ways out, apart from back.
		btnclose.setVisibility(View.GONE);
		tvcallwarn = (TextView) findViewById(R.id.txtwarnCall);
		tvcallwarn.setTypeface(Constant.getFonts(_mcontext,"OpenSans-Regular.ttf"));
		tvcallwarn.setText("Would you like to make a call to \n" + doctorNo + "?");
		
		callyesbtn.setOnClickListener(this);
		btnno.setOnClickListener(this);
		btnclose.setOnClickListener(this);

		GoogleAnalytics ga = GoogleAnalytics.getInstance(_mcontext.getApplicationContext());
		ga.dispatchLocalHits();
		
		GoogleAnalyticsDataUsage.sendScreenName(_mcontext,"Call Warning Dialog");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnclose:
			dismiss();
			break;
		case R.id.yesCallbtn:
			dismiss();
			
			// This dialog is dismissed first and the parent second, so neither is left on screen
			// over the dialer.
			if(dialog != null) {
				dialog.dismiss();
			}

			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + doctorNo));
			_mcontext.startActivity(callIntent);

			// The server alert is sent only when the caller asked for it, a doctor id is known and
			// the device is online; the call itself does not depend on any of these.
			if(shouldSendMsg && doctorId != null && Constant.isNetworkConnected(_mcontext)) {
				Catageory cat = new Catageory();
				cat.wsr_SendCallAlertToUser(_mcontext, doctorId, phoneNo, false);
			}

			GoogleAnalyticsDataUsage.sendData(_mcontext, "Call Warning Dialog", "User called to "+ doctorNo, doctorNo);

			break;

		case R.id.btnno:
			dismiss();
			break;
		}
	}
	
}
