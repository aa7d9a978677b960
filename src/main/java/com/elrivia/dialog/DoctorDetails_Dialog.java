/*
 * Shows a doctor's details from multi-line scanned text as a dialog. The constructor only stores
 * the text. onCreate sets the layout and runs init, which splits the text and shows each detail
 * row only when its value is present. Analytics runs after init because it reads the name that
 * init writes into tvname.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

public class DoctorDetails_Dialog extends Dialog implements View.OnClickListener {

	Activity activity;
	LinearLayout llmorning, llevening, lladdress, llphone, llname, llspeciality,
			lltime;
	TextView tvfrom, tvto, tvaddress, tvphone, tvname, tvspeciality;
	String fulltext;
	Button btnclose;

	/**
	 * scannedText holds the whole multi-line scanned text that init splits, not only a phone number.
	 */
	public DoctorDetails_Dialog(Activity activity, String scannedText) {
		super(activity);
		this.activity = activity;
		this.fulltext = scannedText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.doctor_details_dialog);
		init();
		GoogleAnalytics.getInstance(activity.getApplicationContext())
		.dispatchLocalHits();
		// tvname holds the scanned name only when init found one; otherwise it keeps the layout's
		// default text.
		GoogleAnalyticsDataUsage.sendScreenName(activity,
				"QR Code Scanner result of "
						+ tvname.getText().toString().trim());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnclose:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the views, then maps each line of the scanned text to its row, hiding any row whose
	 * value is missing.
	 */
	private void init() {
		tvname = (TextView) findViewById(R.id.tvname);
		tvspeciality = (TextView) findViewById(R.id.tvspeciality);
		tvphone = (TextView) findViewById(R.id.tvphone);
		tvaddress = (TextView) findViewById(R.id.tvaddress);
		tvfrom = (TextView) findViewById(R.id.tvfrom);
		tvto = (TextView) findViewById(R.id.tvto);
		llname = (LinearLayout) findViewById(R.id.llname);
		llspeciality = (LinearLayout) findViewById(R.id.llspeciality);
		llphone = (LinearLayout) findViewById(R.id.llphone);
		lladdress = (LinearLayout) findViewById(R.id.lladdress);
		lltime = (LinearLayout) findViewById(R.id.lltime);
		llmorning = (LinearLayout) findViewById(R.id.llmorning);
		llevening = (LinearLayout) findViewById(R.id.llevening);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		btnclose.setOnClickListener(this);
		// Scanned text lines: 1 name, 2 speciality, 3 phone, 4 address, 5 and 6 timings. The limit
		// -1 keeps empty trailing lines, such as missing timings.
		String[] fullarray = fulltext.split("\n", -1);
		String name = fullarray[1].toString().trim();
		// A value counts as missing when it is empty after trimming or is the text "null" in any
		// letter case; for example, "NULL" hides the name row.
		if (name != null && !name.equalsIgnoreCase("null")
				&& !name.equalsIgnoreCase("")) {
			llname.setVisibility(View.VISIBLE);
			tvname.setText(name);
		} else
			llname.setVisibility(View.GONE);
		String speciality = fullarray[2].toString().trim();
		if (speciality != null && !speciality.equalsIgnoreCase("null")
				&& !speciality.equalsIgnoreCase("")) {
			llspeciality.setVisibility(View.VISIBLE);
			tvspeciality.setText(speciality);
		} else
			llspeciality.setVisibility(View.GONE);
		String phone = fullarray[3].toString().trim();
		if (phone != null && !phone.equalsIgnoreCase("null")
				&& !phone.equalsIgnoreCase("")) {
			llphone.setVisibility(View.VISIBLE);
			tvphone.setText(phone);
		} else
			llphone.setVisibility(View.GONE);
		String address = fullarray[4].toString().trim();
		if (address != null && !address.equalsIgnoreCase("null")
				&& !address.equalsIgnoreCase("")) {
			lladdress.setVisibility(View.VISIBLE);
			tvaddress.setText(address);
		} else
			lladdress.setVisibility(View.GONE);
		String from = fullarray[5].toString().trim();
		if (from != null && !from.equalsIgnoreCase("")
				&& !from.equalsIgnoreCase("null")) {
			llmorning.setVisibility(View.VISIBLE);
			tvfrom.setText(from);
		} else
			llmorning.setVisibility(View.GONE);
		String to = fullarray[6].toString().trim();
		if (to != null && !to.equalsIgnoreCase("")
				&& !to.equalsIgnoreCase("null")) {
			llevening.setVisibility(View.VISIBLE);
			tvto.setText(to);
		} else
			llevening.setVisibility(View.GONE);
		// The whole timing section stays visible if at least one of the two timing rows is shown,
		// and is hidden only when both are gone.
		if (llmorning.getVisibility() == View.VISIBLE
				|| llevening.getVisibility() == View.VISIBLE)
			lltime.setVisibility(View.VISIBLE);
		else
			lltime.setVisibility(View.GONE);
	}

}
