/*
 * Lists every address of one doctor profile in a dialog, one row per Addresslist entry, and lets
 * the user place a call from any row. onCreate resolves the current user's own phone number from
 * preferences and attaches SubCatAdpter, which reads doctorProfile.getAddresList() for both its
 * count and its rows. A row's call button picks the address phone or falls back to the profile
 * phone, then hands off to makeCall, which dials, alerts the server and logs an analytics event.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.model.Addresslist;
import com.elrivia.model.DoctorProfileDetail;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.google.android.gms.analytics.GoogleAnalytics;

public class DocAddDetailsDialog extends Dialog implements
		android.view.View.OnClickListener {

	Activity activity;
	Button btnclose;
	ListView lvaddlist;
	DoctorProfileDetail doctorProfile;
	SharedPreferences sharedpreferences;
	/**
	 * The current user's number, resolved in onCreate and sent with the call alert in makeCall.
	 */
	String phoneNo;

	public DocAddDetailsDialog(Activity a,
			DoctorProfileDetail doctorProfile) {
		super(a);
		this.activity = a;
		this.doctorProfile = doctorProfile;
		sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.doc_add_details_dialog);
		
		// Doctors read "PhoneNo" and other users read Constant.Phone_No; both default to "".
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);// for get Login as doctor or patient
		String drPhone = sharedpreferences.getString("PhoneNo", "");
		String userPhone = sharedpreferences.getString(Constant.Phone_No, "");
		if(isDoctor)
			phoneNo=drPhone;
		else
			phoneNo=userPhone;
		
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		btnclose.setOnClickListener(this);
		
		lvaddlist = (ListView) findViewById(R.id.lvaddlist);
		SubCatAdpter adp =new SubCatAdpter();
		lvaddlist.setAdapter(adp);
		
		// send user details to Google analytics
		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(activity,
				"Multiple address list screen for "+doctorProfile.getFullname());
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
	
	public class SubCatAdpter extends BaseAdapter{

		private LayoutInflater mInflater;
		
		
		
		public SubCatAdpter() {
			super();
			mInflater = LayoutInflater.from(activity);
		}
		

		@Override
		public int getCount() {
			
			// The row count comes straight from the profile's address list, so that list must be
			// non-null when the dialog is shown.
			return doctorProfile.getAddresList().size();
		}

		@Override
		public Object getItem(int arg0) {
			
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			
			return 0;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {
			// Each call inflates a fresh row and ignores the recycled view, so the Holder only
			// groups the lookups for this one row.
			Holder holder = new Holder();
			view = mInflater.inflate(R.layout.custom_addresslist, null);
			view .setTag(holder);
			
			holder._tvadtype = (TextView) view.findViewById(R.id.tvadtype);
			holder._tvadd = (TextView) view.findViewById(R.id.tvadd);
			holder._tvfrom = (TextView) view.findViewById(R.id.tvfrom);
			holder._tvto = (TextView) view.findViewById(R.id.tvto);
			holder._btncall = (Button) view.findViewById(R.id.btncall);
			holder.lladdress = (LinearLayout) view.findViewById(R.id.lladdress);
			holder.lltime = (LinearLayout) view.findViewById(R.id.lltime);
			holder.llmorning = (LinearLayout) view.findViewById(R.id.llmorning);
			holder.llevening = (LinearLayout) view.findViewById(R.id.llevening);
			
			holder._tvadd.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
			holder._tvfrom.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
			holder._tvto.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
			
			// Declared final so the call button's listener can capture the row's address.
			final  Addresslist al = doctorProfile.getAddresList().get(pos);
			holder._tvadtype.setText(al.getarea()+":");
			String address = al.getAddress();
			
			// Empty text and the literal text "null" both count as missing, which hides the whole
			// address block.
			if(address.equalsIgnoreCase("") || address.equalsIgnoreCase("null")){
				holder.lladdress.setVisibility(View.GONE);
			}else{
				holder.lladdress.setVisibility(View.VISIBLE);
				holder._tvadd.setText(address);
			}
			
			String from = al.getFromTime();
			String to = al.getToTime();
			
			if(from.equalsIgnoreCase("") || from.equalsIgnoreCase("null")){
				holder.llmorning.setVisibility(View.GONE);
			}else{
				holder.llmorning.setVisibility(View.VISIBLE);
				holder._tvfrom.setText(from);
			}
			
			if(to.equalsIgnoreCase("") || to.equalsIgnoreCase("null")){
				holder.llevening.setVisibility(View.GONE);
			}else{
				holder.llevening.setVisibility(View.VISIBLE);
				holder._tvto.setText(to);
			}
			
			// manage layout
			
			if (holder.llmorning.getVisibility() == View.VISIBLE || holder.llevening.getVisibility() == View.VISIBLE) {
				// The time container stays visible if at least one slot is present; for example,
				// from "10:00" with an empty to shows lltime containing only the morning line.
				holder.lltime.setVisibility(View.VISIBLE);
			}else {
				holder.lltime.setVisibility(View.GONE);
			}
			
			holder._btncall.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					
					// The address phone is preferred. If it is empty or "null", the profile phone
					// is used, and a toast appears only when both are missing. For example,
					// address phone "" with profile phone "12345" dials 12345.
					if(!al.getPhoneNo().toString().trim().equalsIgnoreCase("") && !al.getPhoneNo().toString().trim().equalsIgnoreCase("null") && al.getPhoneNo().toString().trim() != null){
						makeCall(al.getPhoneNo(),doctorProfile.getUserID(),phoneNo);
					}else if(!doctorProfile.getPhoneNo().toString().trim().equalsIgnoreCase("") && !doctorProfile.getPhoneNo().toString().trim().equalsIgnoreCase("null") && doctorProfile.getPhoneNo().toString().trim() != null){
						makeCall(doctorProfile.getPhoneNo(),doctorProfile.getUserID(),phoneNo);
					}else{
						Constant.showCustomToast(activity, "Doctor have not set the call number");
					}
				}
				// Dismisses first, then dials through ACTION_CALL, which places the call directly
				// and needs the CALL_PHONE permission. The server alert is sent only when doctorId
				// is non-null and a network is available, but the analytics event is always sent.
				private void makeCall(final String doctorNo, final Integer doctorId, String phoneNo) {
					dismiss();			
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+doctorNo));
					activity.startActivity(callIntent);
					if (doctorId != null && Constant.isNetworkConnected(activity)){
						Catageory cat = new Catageory();
						cat.wsr_SendCallAlertToUser(activity,doctorId, phoneNo, false); 
					}
					
					// send user details to Google analytics
					GoogleAnalyticsDataUsage.sendData(activity,
							"Call Warning Dialog",
							"User called to "+
									doctorNo, doctorNo);
				}
			});
			
			return view;
		}
		
		public class Holder{
			Button _btncall;
			TextView _tvadtype, _tvadd, _tvfrom,_tvto;
			LinearLayout lladdress, lltime, llmorning, llevening;
		}
		
	}


}
