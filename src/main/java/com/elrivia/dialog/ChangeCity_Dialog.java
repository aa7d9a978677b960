/*
 * Asks the user to confirm switching to a city chosen by the host activity, with the header text
 * supplied by the caller. Saving dismisses the dialog and hands the city name back through the
 * changecity callback, which the host activity must implement.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

public class ChangeCity_Dialog extends Dialog implements
		android.view.View.OnClickListener {

	Activity activity;
	Button  btnsave ,btnclose;
	TextView tvheader;
	/**
	 * Cast from the constructor's activity, so an activity that does not implement changecity
	 * throws ClassCastException when the dialog is built.
	 */
	changecity changecityinfo;
	/**
	 * cityName is fixed at construction; the dialog has no input of its own, and save always
	 * returns this same value.
	 */
	String headerText, cityName;

	public ChangeCity_Dialog(Activity activity,String headerText, String cityName) {
		super(activity);
		this.activity = activity;
		changecityinfo=(changecity)activity;
		this.headerText  = headerText;
		this.cityName  = cityName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.change_city_dialog);
		 tvheader= (TextView) findViewById(R.id.headertxt);
		 tvheader.setText(headerText);
		 btnsave = (Button) findViewById(R.id.btnsave);
		 btnsave.setTypeface(Constant.getFonts(activity,"OpenSans-Regular.ttf"));
		 btnclose= (Button) findViewById(R.id.btnclose);
		 btnclose.setTypeface(Constant.getFonts(activity,"fontawesome_webfont.ttf"));
		 
		 btnsave.setOnClickListener(this);
		 btnclose.setOnClickListener(this);
		 
		 GoogleAnalytics ga = GoogleAnalytics.getInstance(activity.getApplicationContext());
			ga.dispatchLocalHits();

			GoogleAnalyticsDataUsage.sendScreenName(activity,"Change City Dialog");
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnsave:
			dismiss();
			// Dismissal comes before the callback, so the activity reacts to the new city with the
			// dialog already closing.
			changecityinfo.saveCity(cityName);
			
			GoogleAnalyticsDataUsage.sendData(activity, "Change City Dialog", "Change city to "+cityName,cityName+" List");
			
			break;
		case R.id.btnclose:
			dismiss();
			break;

		default:
			break;
		}
		
	}
	public interface changecity
	{
		void saveCity(String city);
	}

}
