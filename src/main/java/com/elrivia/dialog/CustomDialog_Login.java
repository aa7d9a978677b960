/*
 * Shows a title-less login dialog that checks a mobile number and password locally, then passes
 * them to Catageory's login verification and logs an analytics event. onCreate creates the
 * Catageory instance and binds the views that onClick and validate later read, so it has to run
 * before any click. The forgot-password link opens a CustomDialog_ForgotPassword on top without
 * closing this dialog.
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
import android.widget.TextView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.google.android.gms.analytics.GoogleAnalytics;

public class CustomDialog_Login extends Dialog implements
		android.view.View.OnClickListener {

	public Activity c;
	public Button send;
	public Button btnclose;
	public EditText mobilenotxt;
	public EditText passwordtxt;
	TextView forgotpassword;
	Catageory cat;

	public CustomDialog_Login(Activity a) {
		super(a);
		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		cat = new Catageory();
		setContentView(R.layout.custom_dialog_login);

		forgotpassword = (TextView) findViewById(R.id.forgotpassword);
		forgotpassword.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));

		mobilenotxt = (EditText) findViewById(R.id.mobilenotxt);
		mobilenotxt.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));
		passwordtxt = (EditText) findViewById(R.id.passwordtxt);
		passwordtxt.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));
		send = (Button) findViewById(R.id.send);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		send.setOnClickListener(this);
		forgotpassword.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		GoogleAnalytics.getInstance(c.getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(c, "Login Dialog");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnclose:
			dismiss();
			break;
		case R.id.forgotpassword:
			new CustomDialog_ForgotPassword(c).show();
			break;

		case R.id.send:

			if (validate()) {
				// Both values go out untrimmed, although validate trims them before checking.
				cat.wsr_loginverify(c, mobilenotxt.getText().toString(),
						passwordtxt.getText().toString());

				GoogleAnalyticsDataUsage.sendData(c, "Login Dialog",
						"Login Dialog",
						"Login Dialog");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Each failed check sets its own error and clears result without returning early, so an empty
	 * password and a bad number are both flagged in one tap.
	 */
	private boolean validate() {
		boolean result = true;

		// A password made only of spaces counts as empty, because it is trimmed before the
		// comparison.
		if (passwordtxt.getText().toString().trim().equalsIgnoreCase("")) {
			passwordtxt
					.setError(Html
							.fromHtml("<font color='red'>Please enter your password</font>"));
			result = false;
		}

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
