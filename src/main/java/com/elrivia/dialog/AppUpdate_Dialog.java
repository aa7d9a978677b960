/*
 * Shows update details and offers two choices to the host activity through the startApp callbacks.
 * Close tells the activity to carry on opening the app, while update calls SaveAndOpenApp and then
 * sends the user to the app's Play Store page.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

public class AppUpdate_Dialog extends Dialog implements
		android.view.View.OnClickListener {

	Activity activity;
	Button btnupdate, btnclose;
	TextView tvdetails;
	String details;
	/**
	 * Filled by casting the constructor's activity, so any activity showing this dialog must
	 * implement startApp or construction throws ClassCastException.
	 */
	startApp startApp;

	public AppUpdate_Dialog(Activity activity, String details) {
		super(activity);
		this.activity = activity;
		this.details = details;
		startApp =  (startApp)activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.app_update_dialog);

		tvdetails = (TextView) findViewById(R.id.tvdescription);
		tvdetails.setTypeface(Constant.getFonts(activity,"OpenSans-Regular.ttf"));
		tvdetails.setText(details);
		
		btnupdate = (Button) findViewById(R.id.btnupdate);
		btnupdate.setTypeface(Constant.getFonts(activity,"OpenSans-Regular.ttf"));
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity,"fontawesome_webfont.ttf"));

		btnupdate.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		
		GoogleAnalytics ga = GoogleAnalytics.getInstance(activity.getApplicationContext());
		ga.dispatchLocalHits();

		GoogleAnalyticsDataUsage.sendScreenName(activity,"Application Update Dialog");
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.btnclose:
			startApp.openApp();
			dismiss();
			break;
		case R.id.btnupdate:
			// The callback and dismiss run before the store launch, so they happen even when no
			// store app can handle the link.
			startApp.SaveAndOpenApp();
			dismiss();
			Uri uri= Uri.parse("market://details?id=com.privelor.activity");  
			Intent myAppLinkToMarket=new Intent(Intent.ACTION_VIEW,uri);  
		    try {  
		    	activity.startActivity(myAppLinkToMarket);  
		    	// Logged only after startActivity returns normally, so a missing store records no
		    	// update event.
		    	GoogleAnalyticsDataUsage.sendData(activity, "Application Update", "market://details?id=com.privelor.activity", btnupdate.getText().toString());
		    } catch (ActivityNotFoundException e) {  
		    	Constant.showCustomToast(activity,"Unable to find Doctor App in Play Store");  
		    }  
			break;
		}
	}
	
	/**
	 * SaveAndOpenApp is used by the update button and openApp by the close button.
	 */
	public interface startApp{
		void SaveAndOpenApp();
		void openApp();
	}
}
