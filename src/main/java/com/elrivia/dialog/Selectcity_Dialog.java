/*
 * Shows a title-less city-choice dialog whose buttons hand control back to the owning activity
 * through the selectedCity callback. The save button calls save, while the close button and the
 * back key call saveDefaultCity. Neither button dismisses the dialog here, so closing it is left
 * to whatever the callback does.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.google.android.gms.analytics.GoogleAnalytics;

public class Selectcity_Dialog extends Dialog implements View.OnClickListener {

	public Activity activity;
	selectedCity selectedCity;
	Button btnsave,btnclose;
	Catageory service;
	public interface selectedCity{
		void save();
		void saveDefaultCity();
	}
	public Selectcity_Dialog(Activity activity) {
		super(activity);
		this.activity=activity;
		// The cast throws ClassCastException when the activity does not implement selectedCity, so
		// the failure shows up at construction rather than on the first click.
		selectedCity=(selectedCity) activity;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.selectcity_dialog); 
	init();
	GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits(); 
	GoogleAnalyticsDataUsage.sendScreenName(activity, "Change City Screen"); 
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnclose:
			selectedCity.saveDefaultCity(); 
		break;
		case R.id.btnsave: 
			selectedCity.save();			  
		break;
		default:
		break;
		}
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back runs the base handling first and then takes the same saveDefaultCity path as the
		// close button, so the two exits stay consistent.
		selectedCity.saveDefaultCity(); 
	}
	
	
	private void init(){
		btnsave=(Button)findViewById(R.id.btnsave);
		btnclose=(Button)findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		btnsave.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		
	}

}
