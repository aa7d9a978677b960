/*
 * Asks for a user name and, once its trimmed form is non-empty and at least six characters long,
 * sends a password-reset request through Doctor_WS and logs the event to analytics. Without a
 * network connection only a toast is shown. The dialog does not close itself after submitting;
 * only the close button dismisses it.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;

public class ForgotPass_Dialog extends Dialog implements  android.view.View.OnClickListener{

	Activity activity;
	TextView tvforgotpass;
	EditText etusername;
	Button btnsubmit,btnclose;
	
	Doctor_WS d_ws;
	
	public ForgotPass_Dialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The soft keyboard stays hidden when the dialog opens, until the user taps the field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.forgot_pass_dialog);
		init();
	}
	
	private void init() {
		d_ws = new Doctor_WS();
		
		tvforgotpass = (TextView) findViewById(R.id.tvforgotpass);
		etusername = (EditText) findViewById(R.id.etusername);
		btnsubmit = (Button) findViewById(R.id.btnsubmit);
		btnclose = (Button) findViewById(R.id.btnclose);
		
		btnclose.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		tvforgotpass.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etusername.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		btnsubmit.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
			
		btnsubmit.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		
		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(activity, "Doctor Forgot Password Dialog");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnclose:
				dismiss();
				break;
				
			case R.id.btnsubmit:
				submit();
				break;
	
			default:
				break;
		}
	}
	
	private void submit() {
		if(isValidate()){
			if (Constant.isNetworkConnected(activity)) {
				// The dialog stays open after sending, so each further tap on submit sends another
				// request.
				d_ws.forgotPassword(activity, etusername.getText().toString().trim());
				GoogleAnalyticsDataUsage.sendData(activity, "Doctor Forgot Password Dialog", "Doctor forgot his/her password with User Name: " + etusername.getText().toString().trim(), "User Name: " + etusername.getText().toString().trim());
			}else{
				Constant.showCustomToast(activity, "No internet connection, Please try again");
			}
		}
	}
	private boolean isValidate(){
		
		boolean isvalid = true;
		
		String username = etusername.getText().toString().trim();
		// Empty input gets its own message. Otherwise fewer than 6 characters, such as "abc12", is
		// rejected and the text is selected so typing replaces it.
		if (username != null && username.length() == 0){
			etusername.setError(Html.fromHtml("<font color='red'>Please enter User Name</font>"));
			etusername.requestFocus();
			isvalid = false;	
			
		} else if (username.length() < 6) {
			etusername.setError(Html.fromHtml("<font color='red'>Username must be at least 6 characters long</font>"));
			etusername.requestFocus();
			etusername.selectAll();
			isvalid = false;
		}
		
		return isvalid;
	}

}
