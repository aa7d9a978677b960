/*
 * Gathers a mobile number, the current password and a new password typed twice, then checks them
 * locally. On success it passes the number, the current password and the first new-password field
 * to Catageory's change-password call and logs an analytics event. onCreate creates the Catageory
 * instance and binds the four fields and two buttons before any click can reach onClick. Close
 * only dismisses the dialog, and send does nothing beyond showing field errors when validate
 * fails.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.google.android.gms.analytics.GoogleAnalytics;

public class CustomDialog_Password extends Dialog implements
		android.view.View.OnClickListener {

	public Activity c;
	public Button send;
	public Button btnclose;
	public EditText mobilenotxt;
	public EditText newpassword1;
	public EditText passwordtxt, newpassword2;
	Catageory cat;

	public CustomDialog_Password(Activity a) {
		super(a);
		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		cat = new Catageory();
		setContentView(R.layout.custom_dialog_chnagepassword);
		mobilenotxt = (EditText) findViewById(R.id.mobilenotxt);
		mobilenotxt.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));
		newpassword1 = (EditText) findViewById(R.id.newpassword1);
		newpassword1.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));
		newpassword2 = (EditText) findViewById(R.id.newpassword2);
		newpassword2.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));
		passwordtxt = (EditText) findViewById(R.id.passwordtxt);
		passwordtxt.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));
		send = (Button) findViewById(R.id.send);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		send.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		GoogleAnalytics.getInstance(c.getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage
				.sendScreenName(c, "Password Change Dialog");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnclose:
			dismiss();
			break;

		case R.id.send:

			if (validate()) {
				// newpassword2 is not sent and only serves the equality check in validate; all
				// values are sent untrimmed.
				cat.wsr_EndUserChangePassword(c, mobilenotxt.getText()
						.toString(), passwordtxt.getText().toString(),
						newpassword1.getText().toString());

				GoogleAnalyticsDataUsage.sendData(c,
						"Password Change Dialog",
						"Password Change request",
						"Password Change Dialog");

			}

			break;
		default:
			break;
		}
	}

	/**
	 * Runs every check even after one fails, so all invalid fields show errors together, and
	 * returns false if any check failed.
	 */
	private boolean validate() {
		boolean result = true;
		if (passwordtxt.getText().toString().trim().equalsIgnoreCase("")) {
			passwordtxt
					.setError(Html
							.fromHtml("<font color='red'>Please enter your password</font>"));
			result = false;
		}

		// Both new fields must be blank to reach this branch; if only one is blank, for example
		// "abc" and "", the else branch reports a mismatch instead.
		if (newpassword1.getText().toString().trim().equalsIgnoreCase("")
				&& newpassword2.getText().toString().trim()
						.equalsIgnoreCase("")) {
			newpassword1
					.setError(Html
							.fromHtml("<font color='red'>password should not be null</font>"));
			newpassword2
					.setError(Html
							.fromHtml("<font color='red'>password should not be null</font>"));
			result = false;
		} else {
			// The fields are compared exactly as typed, case and spaces included, as newpassword1
			// is sent untrimmed.
			if (!newpassword1.getText().toString()
					.equals(newpassword2.getText().toString())) {
				newpassword1
						.setError(Html
								.fromHtml("<font color='red'>password mismatch</font>"));
				newpassword2
						.setError(Html
								.fromHtml("<font color='red'>password mismatch</font>"));

				result = false;
			}
		}

		// The number is trimmed before it is matched against Constant.mobileExpress, but the raw
		// text is what gets sent.
		if (!mobilenotxt.getText().toString().trim()
				.matches(Constant.mobileExpress)) {
			mobilenotxt
					.setError(Html
							.fromHtml("<font color='red'>Mobile number must be of 10 digit</font>"));
			result = false;
		}

		return result;
	}
}
