/*
 * Shows job applicants as list rows with email, phone, detail and created date, plus a download
 * label whose text and blinking depend on whether the applicant has a resume. The constructor
 * needs the hosting Activity to also implement the nested ApplicantInfo callback. It also reads
 * DrId from shared preferences, creates a Doctor_WS client and relaxes the StrictMode thread
 * policy. getView binds each row through a cached Holder. Tapping the download label on a row with
 * a resume first reports the job applicant id to the activity through ApplicantInfo, then asks
 * Doctor_WS for that user's resume.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.model.ApplicantList;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.webservice.Doctor_WS;

import java.util.ArrayList;

public class ApplicantsAdpt extends BaseAdapter {

	ApplicantInfo applicantInfo;
	
	String drId;
	Doctor_WS d_ws;
	
	private Activity activity;
	private LayoutInflater mInflater;
	ArrayList<ApplicantList> applicantList;
	SharedPreferences sharedpreferences;
	/* Constructor Initilization */

	public ApplicantsAdpt(Activity activity,
			ArrayList<ApplicantList> applicantList) {
		this.activity = activity;
		// The cast throws ClassCastException unless the Activity passed in implements
		// ApplicantInfo; that callback is told the applicant id on each resume download tap.
		this.applicantInfo = (ApplicantsAdpt.ApplicantInfo) activity;
		mInflater = LayoutInflater.from(activity);
		this.applicantList = applicantList;
		
		sharedpreferences = activity.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		
		d_ws = new Doctor_WS();
		
		// On API levels above 9, permitAll turns off every StrictMode thread check for the thread
		// running this constructor, so blocking work on that thread is no longer reported or
		// penalised.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
	}

	/* Initilization of BaseAdapter */
	public int getCount() {
		return applicantList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public class Holder {
		TextView tv1, tv2, tv3, tv4, tv5, tvemail, tvphone, tvdetail, tvadate,
				tvdownload;
	}

	public void intialize(View ConvertView, Holder holder) {
		holder.tv1 = (TextView) ConvertView.findViewById(R.id.tv1);
		holder.tv2 = (TextView) ConvertView.findViewById(R.id.tv2);
		holder.tv3 = (TextView) ConvertView.findViewById(R.id.tv3);
		holder.tv4 = (TextView) ConvertView.findViewById(R.id.tv4);
		holder.tv5 = (TextView) ConvertView.findViewById(R.id.tv5);
		holder.tvemail = (TextView) ConvertView.findViewById(R.id.tvemail);
		holder.tvphone = (TextView) ConvertView.findViewById(R.id.tvphone);
		holder.tvdetail = (TextView) ConvertView.findViewById(R.id.tvdetail);
		holder.tvadate = (TextView) ConvertView.findViewById(R.id.tvadate);
		holder.tvdownload = (TextView) ConvertView
				.findViewById(R.id.tvdownload);

		holder.tv1.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv2.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv3.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv4.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv5.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvemail.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvphone.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvdetail.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvadate.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvdownload.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));

		// Selected state lets these labels scroll as a marquee when their layout sets that
		// ellipsize mode.
		holder.tvemail.setSelected(true);
		holder.tvphone.setSelected(true);
		holder.tvdetail.setSelected(true);
		holder.tvadate.setSelected(true);
		holder.tvdownload.setSelected(true);

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		// A view is inflated and its Holder filled only when none is recycled; otherwise the
		// Holder cached in the tag is reused, so intialize and its font lookups run once per view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.applicants_adpt, null);
			intialize(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		String email = applicantList.get(position).getEmailId();

		// Missing values arrive either as null or as the literal text "null" in any letter case;
		// both show "-".
		if (email != null && !email.equalsIgnoreCase("null")) {
			holder.tvemail.setText(email);
		} else {
			holder.tvemail.setText("-");
		}

		String phone = applicantList.get(position).getPhoneNo();

		if (phone != null && !phone.equalsIgnoreCase("null")) {
			holder.tvphone.setText(phone);
		} else {
			holder.tvphone.setText("-");
		}

		String detail = applicantList.get(position).getDetail();
		if (detail != null && !detail.equalsIgnoreCase("null")) {
			holder.tvdetail.setText(detail);
		} else {
			holder.tvdetail.setText("-");
		}

		String cdate = applicantList.get(position).getCreatedDate();
		if (cdate != null && !cdate.equalsIgnoreCase("null")) {
			holder.tvadate.setText(cdate);
		} else {
			holder.tvadate.setText("-");
		}

		Boolean isHaveResume = applicantList.get(position).getIsHaveResume();

		// The other branch clears the animation because a recycled view may still be blinking from
		// a row that had a resume.
		if (isHaveResume) {
			holder.tvdownload.setText("Download");
			holder.tvdownload.startAnimation(Constant.blinkAnimation());
		} else {
			holder.tvdownload.setText("No Resume");
			holder.tvdownload.clearAnimation();
		}

		OnClickListener onclick = new OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.tvdownload:
					if (applicantList.get(position).getIsHaveResume()) {		
						
						// The activity learns the job applicant id before the web service call
						// starts; both ids are passed as their String.valueOf text, so 42 becomes
						// "42".
						applicantInfo.applicantId(String.valueOf(applicantList.get(position).getJobApplicantId()));
				
						String enduserid = String.valueOf(applicantList.get(position).getEndUserId());
						String jobapplicantid = String.valueOf(applicantList.get(position).getJobApplicantId());
						
						d_ws.getEndUserJobResume(activity, enduserid, jobapplicantid);
							
					}

					break;

				default:
					break;
				}

			}

		};
		holder.tvdownload.setOnClickListener(onclick);

		return convertView;
	}
	/**
	 * Callback the hosting Activity must implement; applicantId receives, as text, the job
	 * applicant id of the row whose download label was tapped.
	 */
	public interface ApplicantInfo{
		public  void applicantId(String applicantId);
	}

}
