/*
 * Shows the jobs that the logged-in doctor has posted. DrId and UserName come from the same
 * preferences file the login screen writes. init reads them and, when online, asks Doctor_WS for
 * the job list. getResponse dispatches replies by callId. 51 fills the ListView, 52 and 53 confirm
 * a delete or edit and rerun init to reload the list, 1 passes category arrays to the job dialog,
 * and 58 downloads an applicant's resume. The dialog and adapter hand state back through jobReturn
 * and applicantId, which must be set before replies 1 and 58 use them.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.DoctorJob_Dialog;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorJobDetails;
import com.elrivia.model.MainCatDetail;
import com.garlania.adpter.ApplicantsAdpt;
import com.garlania.adpter.DoctorJobAdpt;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.Doctor_WS;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorPostJob extends FragmentActivity implements View.OnClickListener,
		Webservices.webserviceAsync, MenuViewDoctor.sliderCloseDr, DoctorJob_Dialog.JobReturn,
		ApplicantsAdpt.ApplicantInfo, CustomDialogClass.customCode,
		FacebookUpload.FacebookResponce {

	SharedPreferences sharedpreferences;
	/**
	 * catId and catName are parallel arrays with the same index for one category. applicantId
	 * holds the last applicant chosen through the adapter callback.
	 */
	String drId, userName, catId[], catName[], applicantId;
	ListView lvjobs;
	Doctor_WS d_ws;
	// category
	ArrayList<MainCatDetail> maincatObj;
	ArrayList<DoctorJobDetails> drJobObj;
	DoctorJobAdpt docJobAdpt;

	DoctorJob_Dialog drJob_Dialog;
	social fb;
	UserEntry_WS services;
	TextView textvw;
	private SlideMenuDoctor slideMenuDoctor;
	private Button addBtn, drawerBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// hide title
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.doctor_address_profile); // set the Content view
		init();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.drawerbtn:

			slideMenuDoctor.show();

			break;
		case R.id.btnadd:
			// A new dialog is made on each tap. drJob_Dialog, which the category reply uses, is
			// set only through jobReturn, not here.
			DoctorJob_Dialog jobDialog = new DoctorJob_Dialog(DoctorPostJob.this);
			jobDialog.show();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// if drId or user name is missing
		String drId = sharedpreferences.getString("DrId", null);
		// This check runs on every resume: if DrId or UserName is missing from preferences, the
		// screen closes.
		String username = sharedpreferences.getString("UserName", null);

		if (drId == null || username == null) {
			DoctorPostJob.this.finish();
		}
	}

	@Override
	public void SlideClose() {
		if (slideMenuDoctor.menuIsShown) {
			slideMenuDoctor.hide();
		}
	}

	private void init() {
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		// Read once in init and used both for the job request and for analytics labels.
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		d_ws = new Doctor_WS();

		fb = new social();

		services = new UserEntry_WS();
		textvw = (TextView) findViewById(R.id.textvw);
		lvjobs = (ListView) findViewById(R.id.lvaddress);
		textvw.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		textvw.setText("Manage Job");

		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(this, 333);

		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		drawerBtn.setTypeface(Constant.getFonts(this, "fontawesome_webfont.ttf"));
		drawerBtn.setOnClickListener(this);

		addBtn = (Button) findViewById(R.id.btnadd);
		addBtn.setTypeface(Constant.getFonts(this, "fontawesome_webfont.ttf"));
		addBtn.setOnClickListener(this);

		GoogleAnalytics.getInstance(getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(this, userName
				+ "'s Manage Job Screen");

		// When offline, a toast shows and no request is made, so the list stays empty. The request
		// also needs both stored values to be non-null.
		if (!Constant.isNetworkConnected(DoctorPostJob.this)) {
			Constant.showCustomToast(DoctorPostJob.this, "No internet connection");
		}
		if (drId != null && userName != null) {
			if (Constant.isNetworkConnected(DoctorPostJob.this)) {
				d_ws.getUserJob(DoctorPostJob.this, drId);
			}
		}
	}

	@Override
	public void getResponse(Boolean status, JSONArray response, int callId) {
		switch (callId) {
		case 1: // getAllCategory

			if(status){
				try {
					// category
					JSONObject jsonDataObj = response.getJSONObject(0);
					JSONArray jsonCatObj = jsonDataObj
							.getJSONArray(Constant.ParentCategory);
	
					maincatObj = new ArrayList<MainCatDetail>();
	
					for (int i = 0; i < jsonCatObj.length(); i++) {
						JSONObject jsonarrObj;
						try {
							jsonarrObj = jsonCatObj.getJSONObject(i);
							MainCatDetail main = new MainCatDetail();
							main.wsr_pharse_job(jsonarrObj);
							maincatObj.add(main);
	
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// The arrays are sized after parsing, so their indices line up with
					// maincatObj: with 3 entries and one failing, both arrays have length 2.
					catId = new String[maincatObj.size()];
					catName = new String[maincatObj.size()];
					for (int i = 0; i < maincatObj.size(); i++) {
						catId[i] = String.valueOf(maincatObj.get(i).getcatId());
						catName[i] = String.valueOf(maincatObj.get(i)
								.getCategoryName());
					}
					// This relies on drJob_Dialog having been stored by jobReturn before the
					// category reply arrives.
					drJob_Dialog.setCatParams(catId, catName);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				Constant.showCustomToast(DoctorPostJob.this, "No data found");
			}
			
			break;
		case 51: // getUserJob
			if (status) {
				// Each element of the reply is one job. The list is rebuilt on each reply, so a
				// reload replaces the old rows instead of adding to them.
				drJobObj = new ArrayList<DoctorJobDetails>();
				for (int i = 0; i < response.length(); i++) {
					JSONObject jsonarrObj;
					try {
						jsonarrObj = response.getJSONObject(i);
						DoctorJobDetails main = new DoctorJobDetails();
						main.wsr_pharse(jsonarrObj);
						drJobObj.add(main);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Both branches set an adapter, so an empty reply clears the rows already shown
				// and adds a "No Job Found" toast.
				if (drJobObj.size() > 0) {
					try {
						docJobAdpt = new DoctorJobAdpt(DoctorPostJob.this,
								drJobObj);
						lvjobs.setAdapter(docJobAdpt); // inflate data in
														// drjobs
					} catch (Exception e) {

					}
				} else {

					try {
						docJobAdpt = new DoctorJobAdpt(DoctorPostJob.this,
								drJobObj);
						lvjobs.setAdapter(docJobAdpt); // inflate data in
														// drjobs
						Constant.showCustomToast(DoctorPostJob.this, "No Job Found");
					} catch (Exception e) {

					}
				}
			} else {

				try {
					// Only code "01" gets a message here; other failure codes show nothing.
					if (response.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(DoctorPostJob.this,
								"Database Error, Please try again");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			break;
		case 52: // delete user job
			if (status) {

				try {
					if (response.get(0).toString().equalsIgnoreCase("00")) {
						Constant.showCustomToast(DoctorPostJob.this,
								"Job deleted successfully");
						// Rerunning init sends getUserJob again, so the list updates after the
						// delete. It also looks up the views and rebuilds the helpers again.
						init();

					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

			else {

				try {
					if (response.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(DoctorPostJob.this,
								"User does not exist in database");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(DoctorPostJob.this,
								"Database Error, Please try again");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 53: // edit user job
			if (status) {
				try {
					if (response.get(0).toString().equalsIgnoreCase("00")) {
						Constant.showCustomToast(DoctorPostJob.this,
								"Operation done successfully");
						// As after a delete, a successful edit ("00") reloads the list through
						// init.
						init();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			else {
				try {
					if (response.get(0).toString().equalsIgnoreCase("01")) {

						Constant.showCustomToast(DoctorPostJob.this,
								"Job not found to update");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {

						Constant.showCustomToast(DoctorPostJob.this,
								"User does not exist in database");
					}

					else if (response.get(0).toString()
							.equalsIgnoreCase("03")) {
						Constant.showCustomToast(DoctorPostJob.this,
								"Database Error, Please try again");
					}

				} catch (JSONException e) {

					e.printStackTrace();
				}
			}
			break;

		case 58: // Download job applicant resume
			if (status) {
				try {
					// The first element is taken as the resume URL. A blank value or the text
					// "null" skips the download and the analytics event.
					String URL = response.get(0).toString().trim();
					if (URL != null && !URL.equalsIgnoreCase("null")
							&& !URL.equalsIgnoreCase("")) {
						// The download gets applicantId as well, which was stored when the
						// applicant was picked in the adapter.
						Constant.downloadFile(DoctorPostJob.this, URL, applicantId);
						GoogleAnalyticsDataUsage.sendData(DoctorPostJob.this,
								"Doctor Manage Job Screen", userName
								+" downloaded resume of applicant id is "+applicantId,
								"Applicant Id: "+applicantId);

					}

				} catch (JSONException j) {
					j.printStackTrace();
				}

			}

			else {
				try {
					if (response.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(DoctorPostJob.this, "No Applicant Found");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(DoctorPostJob.this,
								"Database Error, Please try again");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void getError(String description, int callId) {

	}
	@Override
	public void jobReturn(DoctorJob_Dialog job_Dialog) {
		// Kept so the category reply (callId 1) can pass catId and catName to the open dialog.
		drJob_Dialog = job_Dialog;
	}
	@Override
	public void applicantId(String applicantID) {
		// Set by the adapter before a resume request, so the download reply can use this id.
		applicantId = applicantID;
	}
	@Override
	public void ResponceData(String name, String mobileno, String age,
			String message, Integer callid, String date, int position) {
		// 1 sends the contact-us form and 2 sends feedback. Any other id does nothing.
		switch (callid) {
		case 1:// Contact us
			services.wsr_ContactUs(DoctorPostJob.this, name, mobileno, age, message);
			break;
		case 2: // Feedback
			services.wsr_SaveFeedBack(DoctorPostJob.this, name, mobileno, message);
			break;
		}
	}
	/*************** FACEBOOK POST ***************/
	@Override
	public void FbConnection(int callid, JSONObject response, String name) {
		switch (callid) {
		// 25 is the Facebook post reply. An empty "id" retries fbsend with the same name; a
		// non-empty one shows the success toast.
		case 25:
			String postId = response.optString("id", "");
			if (postId.equalsIgnoreCase("")) {
				fb.fbsend(DoctorPostJob.this, name);

			} else {
				Constant.showCustomToast(DoctorPostJob.this, Constant.ToastMsgPostSuccess);
			}
			break;

		}
	}
}
