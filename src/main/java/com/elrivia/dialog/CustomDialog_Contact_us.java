/*
 * Shows a title-less contact dialog with three buttons. One button passes a fixed number to
 * Constant.call, one starts the emergancy activity from the host Activity, and one dismisses the
 * dialog. onCreate inflates the layout, wires all three buttons to this same listener and reports
 * the screen to analytics, and onClick then routes each tap by view id. A private helper builds
 * coloured, optionally underlined text spans.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privelor.activity.R;
import com.privelor.activity.emergancy;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

public class CustomDialog_Contact_us extends Dialog implements
		android.view.View.OnClickListener {
	ClickableSpan clickableSpan;

	public Activity c;
	public Button emergencybtn, contactus;
	Button btnclose;
	String FacebookUrl;

	public CustomDialog_Contact_us(Activity a) {
		super(a);
		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_contct_us);

		emergencybtn = (Button) findViewById(R.id.emergencybtn);

		contactus = (Button) findViewById(R.id.contactus);
		contactus.setTypeface(Constant.getFonts(c,
				"OpenSans-Regular.ttf"));
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		contactus.setOnClickListener(this);
		emergencybtn.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		// Flushes analytics hits queued on the device before the screen view below is recorded.
		GoogleAnalytics.getInstance(c.getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(c, "Contact Us Screen");
	}

	@Override
	public void onClick(View v) {
		Intent gohome;
		switch (v.getId()) {

		case R.id.btnclose:
			dismiss();
			break;
		case R.id.contactus:
			Constant.call(c, "+910000000000", null, null, false, null);
			break;

		case R.id.emergencybtn:
			// The dialog stays open while the activity starts, and the activity is launched from
			// the host Activity c.
			gohome = new Intent(c, emergancy.class);
			c.startActivity(gohome);
			break;

		default:
			break;
		}
	}

	private SpannableString spanText(String tempString, int st, int end,
			ClickableSpan listener) {
		SpannableString spanString = new SpannableString(tempString);
		// The listener only decides whether an underline is added, and the magenta colour covers
		// st to end either way; for example, spanText("Call now", 0, 4, null) colours "Call"
		// without underlining it.
		if (listener != null) {
			spanString
					.setSpan(new UnderlineSpan(), st, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		spanString.setSpan(new ForegroundColorSpan(Color.MAGENTA), st, end,
				0);

		return spanString;
	}
}
