/*
 * Shows a dialog that renders an HTML string in a WebView, with a close button. All setup happens
 * in onCreate: the title is removed, the layout set, the close button given its icon font and this
 * dialog as listener, the HTML loaded, and a fixed screen name reported.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

public class MedicalNewsDialog extends Dialog implements android.view.View.OnClickListener{

	public Activity c;
	public Dialog d;
	String title;
	public WebView webview;
	String description;
	Button btnclose;
	public MedicalNewsDialog(Activity activity,String title,String description) {
		super(activity);
		this.title=title;
		this.c = activity;
		this.description=description;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		
		btnclose=(Button)findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c,"fontawesome_webfont.ttf"));
		btnclose.setOnClickListener(this);

		webview=(WebView)findViewById(R.id.webview);
		// The description is loaded as inline HTML. The null encoding means loadData does not
		// treat the string as base64.
		webview.loadData(description, "text/html; charset=UTF-8", null);
		
		GoogleAnalytics.getInstance(c.getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(c, "Medical News Dialog");
	}

	/**
	 * Only the close button is handled, and it dismisses the dialog. Other ids fall through with
	 * no effect.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnclose:
			dismiss();
			break;
		default:
			break;
		}
	}

	
}
