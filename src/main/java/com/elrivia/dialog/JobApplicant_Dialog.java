/*
 * Shows a dialog that lists the job applicants passed in by the caller. onCreate hides the title
 * and soft keyboard, sets a layout and calls init. init reads DrId and UserName from shared
 * preferences, binds the title, list and close button, reports a screen name, and then fills the
 * list through getApplicantData. The only click handled is the close button, which dismisses the
 * dialog.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.model.ApplicantList;
import com.privelor.activity.R;
import com.garlania.adpter.ApplicantsAdpt;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class JobApplicant_Dialog extends Dialog implements android.view.View.OnClickListener{
	Activity activity; //Activity for this context
	private Button closeBtn;
	Doctor_WS  d_ws;
	TextView textvw;
	SharedPreferences sharedpreferences;
	String drId,userName;
	ArrayList<ApplicantList> applicantList;
	ListView lvapplicants;
	ApplicantsAdpt applicantAdpt;
	public JobApplicant_Dialog(Activity activity,ArrayList<ApplicantList> applicantList) {
		super(activity);
		this.activity = activity;
		this.applicantList=applicantList;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard hidden whenever the dialog window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_address_profile);
		init();
	
	}
	
	
	private void init() {
		sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);	
		drId=sharedpreferences.getString("DrId",null);
		userName=sharedpreferences.getString("UserName",null);
		d_ws=new Doctor_WS();
		
		textvw=(TextView)findViewById(R.id.textvw);
		// The layout's lvaddress list holds the applicants, and its btnadd button is relabelled to
		// act as close.
		lvapplicants=(ListView)findViewById(R.id.lvaddress);
		closeBtn=(Button)findViewById(R.id.btnadd);
		closeBtn.setText(activity.getResources().getString(R.string.close));
		closeBtn.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		
		closeBtn.setOnClickListener(this);
	
		textvw.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		textvw.setText("Job Applicants");

		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits();
		// userName is null when the UserName key is absent, and concatenation then yields "null's
		// Job Applicants Dialog".
		GoogleAnalyticsDataUsage.sendScreenName(activity, userName+"'s Job Applicants Dialog");

		getApplicantData();	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnadd:
				dismiss();	
				break;
	
			default:
				break;
		}	
	}	
	/**
	 * The adapter wraps the same list the constructor received. Any exception while building or
	 * setting it is caught with no action, so the dialog still opens.
	 */
	private void getApplicantData() {
		try {
			applicantAdpt=new ApplicantsAdpt(activity, applicantList);
			lvapplicants.setAdapter(applicantAdpt);
		}
		catch(Exception e){
			
		}
	}
}
