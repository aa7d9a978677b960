/*
 * Collects a verification code for the phone number given at construction and submits it through
 * the Catageory web-service helper. Send first checks that the code field is not blank, then
 * dismisses and calls wsr_UpdateUserStatus with the number and code. Resend is dimmed and disabled
 * on creation and after each press, and each press asks the service for a new code. A Handler
 * callback re-enables it RESEND_DELAY milliseconds later, so at most one resend request can be
 * made per delay period.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Timer;

public class UserEntryCustomDialog extends Dialog implements View.OnClickListener {
	public Activity c;
	public Dialog d;
	public EditText code;
	public Button send, resend,btnclose;
	TextView doctortxt;
	String phoneno;
	String title;
	Catageory catgeory;
	/**
	 * 60000 ms is 60 seconds, and the same delay applies both after the dialog opens and after
	 * each resend press.
	 */
	private final int RESEND_DELAY = 60000;
     Timer timer;
	 Integer HideCode;

	public UserEntryCustomDialog(Activity activity,String title,String phoneno) {
		super(activity);
		this.title=title;
		this.c = activity;
		this.phoneno=phoneno;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_userentry);
		send=(Button) findViewById(R.id.send);
		resend=(Button) findViewById(R.id.resend);
		code=(EditText) findViewById(R.id.code);
		timer = new Timer();
		doctortxt=(TextView) findViewById(R.id.doctortxt);
		doctortxt.setText(title);
		catgeory=new Catageory();
		btnclose=(Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		send.setOnClickListener(this);
		resend.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		// Starting disabled means a resend cannot be requested until the first delay has passed
		// after the dialog appears.
		resend.getBackground().setAlpha(100);
		resend.setEnabled(false);
		getResendEnabled();
		GoogleAnalytics.getInstance(c.getApplicationContext()).dispatchLocalHits(); 
		GoogleAnalyticsDataUsage.sendScreenName(c, "User Entry Custom Dialog"); 
	}
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
		case R.id.btnclose:
			dismiss();
			break;	
		case R.id.send:
			// Only a non-blank code reaches the service; otherwise validate leaves an error on the
			// field and the dialog stays open for correction.
			if(validate()){
				dismiss();
			catgeory.wsr_UpdateUserStatus(c, phoneno.toString(),code.getText().toString());
			GoogleAnalyticsDataUsage.sendData(c, "User Entry Custom Dialog", "User requested for registration", "User Entry Custom Dialog");
			}
			break;
		case R.id.resend:
			// The button is disabled before the request so repeated taps cannot fire several
			// resend calls; getResendEnabled below restarts the delay.
			resend.getBackground().setAlpha(100);
			resend.setEnabled(false);
			catgeory.wsr_ResendVerificationCode(c, phoneno.toString());
			GoogleAnalyticsDataUsage.sendData(c, "User Entry Custom Dialog", "User requested to resend verification code", "User Entry Custom Dialog");
			getResendEnabled();
			break;
		default:
			break;
		}
	}
	
	private boolean validate() {  
        boolean valid = true;  
        // Trimming makes a whitespace-only entry such as three spaces count as blank, so it fails
        // just like an empty field.
        if (code.getText().toString().trim().equalsIgnoreCase("")) {  
            code.setError(Html.fromHtml("<font color='red'>Verification code is Invalid</font>"));    
            valid = false;  
        }   
          
      return valid;  
      }
	
	// Re-enables the resend button once the delay has passed
	private void getResendEnabled(){ 
		// The Handler binds to the looper of the calling thread (onCreate or onClick), so the
		// re-enable runs back on that thread once RESEND_DELAY has elapsed.
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
		@Override 
		public void run() { 
			resend.getBackground().setAlpha(500);
			resend.setEnabled(true);
		} 
		}, RESEND_DELAY); 
	}
}
