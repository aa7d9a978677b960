/*
 * Offers share choices in a title-less dialog, where the close button only dismisses. Each other
 * button dismisses this dialog and opens a CustomDialog_whatsup, which is told apart by the
 * integer code passed in (7, 8, 9 or 10). The first three choices need a network connection; when
 * offline they show a toast and leave this dialog open. The fourth opens without that check and
 * passes a fixed helpline name and number instead of the app name used by the others.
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
import com.google.android.gms.analytics.GoogleAnalytics;

public class ShareDialog extends Dialog implements View.OnClickListener {
	Button fbbtn,twitterbtn,gpbtn,wtsappbtn,btnclose;
	Activity _mcontext; 
	String name; 
	String songtitle,songDescription; 
	social fb; 
	public ShareDialog(Activity activity,String name) { 
		super(activity);  
		_mcontext=activity;
		this.name=name; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.share_dilog);   
	fbbtn=(Button) findViewById(R.id.fbbtn);
	twitterbtn=(Button) findViewById(R.id.twitterbtn);
	gpbtn=(Button) findViewById(R.id.gpbtn);
	wtsappbtn=(Button) findViewById(R.id.wtsappbtn);
	btnclose=(Button) findViewById(R.id.btnclose);
	btnclose.setTypeface(Constant.getFonts(_mcontext, "fontawesome_webfont.ttf"));
	fbbtn.setOnClickListener(this);
	twitterbtn.setOnClickListener(this);
	gpbtn.setOnClickListener(this);
	wtsappbtn.setOnClickListener(this);
	btnclose.setOnClickListener(this);
	GoogleAnalytics.getInstance(_mcontext.getApplicationContext()).dispatchLocalHits(); 
	GoogleAnalyticsDataUsage.sendScreenName(_mcontext, "Share Dialog"); 
	}
	@Override
	public void onClick(View v) {
		// These locals are assigned only in the wtsappbtn case and shadow the name field, which
		// onClick does not read.
		String name,mobileno;
		switch (v.getId()) {
		case R.id.btnclose:
			dismiss();
		break;
		case R.id.fbbtn:	
			// When offline, the dialog stays open so the user can retry after reconnecting. When
			// online, it is dismissed before the next dialog is shown, so the two never overlap.
			if(Constant.isNetworkConnected(_mcontext)!=false){  
				dismiss();
				new CustomDialog_whatsup(_mcontext, 7, "Doctor App", "DoctorApp").show();  
				}else{
				Constant.showCustomToast(_mcontext, "No internet connection, Please try again");
				}
			break;
		case R.id.twitterbtn: 		 
			if(Constant.isNetworkConnected(_mcontext)!=false){  
				dismiss();
				new CustomDialog_whatsup(_mcontext, 8, "Doctor App", "DoctorApp").show();   
				}else{
				Constant.showCustomToast(_mcontext, "No internet connection, Please try again");
				} 
		  
		break;
		case R.id.gpbtn:	
			if(Constant.isNetworkConnected(_mcontext)!=false){  
				dismiss();
				new CustomDialog_whatsup(_mcontext, 9, "Doctor App", "DoctorApp").show();   
				}else{
				Constant.showCustomToast(_mcontext, "No internet connection, Please try again");
				} 	  
		break;
		// Unlike the three cases above, this one does no connectivity check; the local name and
		// number are passed where the other cases pass the app title and identifier.
		case R.id.wtsappbtn: 		
			dismiss(); 
			  name="DoctorApp Medical Helpline";
			  mobileno="5550100100";
			new CustomDialog_whatsup(_mcontext, 10, name, mobileno).show();   
		break;
		default:
		break;
		}
	}

}
