/*
 * Collects a mobile number in a title-less dialog. Once the number passes the
 * Constant.mobileExpress check, it is handed to Catageory's forgot-password call and an analytics
 * event is logged. onCreate must run first, because it creates the Catageory instance and looks up
 * the views that onClick and validate read. The close button only dismisses the dialog.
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

public class CustomDialog_ForgotPassword extends Dialog implements
		android.view.View.OnClickListener {

	public Activity c;
	public Button send;
	public Button btnclose;
	public EditText mobilenotxt;
	Catageory cat;

	public CustomDialog_ForgotPassword(Activity a) {
		super(a);
		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		cat = new Catageory();
		setContentView(R.layout.custom_dialog_forgotpassword);
		mobilenotxt = (EditText) findViewById(R.id.mobilenotxt);
		mobilenotxt.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));
		send = (Button) findViewById(R.id.send);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		send.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		GoogleAnalytics.getInstance(c.getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage
				.sendScreenName(c, "Forgot Password Dialog");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnclose:
			dismiss();
			break;

		case R.id.send:

			// Nothing is sent or logged when validation fails, and the field shows its error
			// instead.
			if (validate()) {
				// The raw text is sent, so any spaces that validate trimmed away are still passed
				// on.
				cat.wsr_EndUserForgotPassword(c, mobilenotxt.getText()
						.toString());

				GoogleAnalyticsDataUsage.sendData(c,
						"Forgot Password Dialog",
						"Forgot Password of user",
						"Forgot Password Dialog");

			}

			break;
		default:
			break;
		}
	}

	private boolean validate() {
		boolean result = true;

		// The number is trimmed before matching, so leading or trailing spaces alone never trigger
		// this error.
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
