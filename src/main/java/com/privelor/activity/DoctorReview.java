/*
 * Shows the signed-in doctor's reviews in a ListView and reloads them after a delete or update
 * reply. init reads the doctor id and user name from shared preferences, wires the drawer and add
 * buttons, and sends the screen name to analytics. If both values exist and the network is up, it
 * also requests the review list. Replies arrive in getResponse keyed by call id. A delete or
 * update reply with status "00" reruns init, which fetches the list again and replaces the
 * adapter. reviewReturn stores a dialog so that a path built in onActivityResult can be handed to
 * it, while ResponceData and FbConnection route dialog results to the contact, feedback and social
 * calls.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.DoctorReview_Dialog;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorReviewDetails;
import com.garlania.adpter.DoctorReviewAdpt;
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

/**
 * The activity is its own listener for clicks, web service replies, the slide menu's close request
 * and the dialog callbacks, so every result lands in one of its methods.
 */
public class DoctorReview extends FragmentActivity implements
		View.OnClickListener, Webservices.webserviceAsync, MenuViewDoctor.sliderCloseDr,
		DoctorReview_Dialog.ReviewReturn, CustomDialogClass.customCode, FacebookUpload.FacebookResponce {
	
	private Button drawerBtn, addBtn;
	private SlideMenuDoctor slideMenuDoctor;
	UserEntry_WS services;
	SharedPreferences sharedpreferences;
	/**
	 * Read from preferences in init; a null in either one stops the list request.
	 */
	String drId, userName;
	Doctor_WS d_ws;
	DoctorReviewAdpt docReviewAdpt;
	/**
	 * Replaced by a new list on every successful list reply, holding one entry per element that
	 * parsed.
	 */
	ArrayList<DoctorReviewDetails> drReviewObj;
	ListView lvreview;
	social fb;
	TextView textvw;
	/**
	 * Stays null until reviewReturn runs, and onActivityResult forwards the image path through it.
	 */
	DoctorReview_Dialog drReview_Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The layout is shared, so the review list lives in the view with id lvaddress.
		setContentView(R.layout.doctor_address_profile);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawerbtn:
			slideMenuDoctor.show();
			break;
		case R.id.btnadd:
			new DoctorReview_Dialog(DoctorReview.this, 1).show();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// These locals re-read preferences each time the activity comes to the front and do not
		// update the fields. If either key is missing, the activity finishes.
		String drId = sharedpreferences.getString("DrId", null);
		String userName = sharedpreferences.getString("UserName", null);
		if(drId==null || userName==null){
			finish();
		}
	}

	@Override
	public void SlideClose() {
		// Hides the menu only while it is shown, so a close request on a hidden menu does nothing.
		if (slideMenuDoctor.menuIsShown)
			slideMenuDoctor.hide();
	}

	/**
	 * Runs again after each successful delete or update. Each run re-reads preferences, recreates
	 * the service objects, rebinds the views and listeners, sends the screen name again and
	 * requests a fresh list.
	 */
	private void init() {
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		d_ws = new Doctor_WS();
		fb = new social();
		services = new UserEntry_WS();
		textvw = (TextView) findViewById(R.id.textvw);
		lvreview = (ListView) findViewById(R.id.lvaddress);
		textvw.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		textvw.setText("Review List");
		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(this, 333);
		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		drawerBtn.setTypeface(Constant.getFonts(this,
				"fontawesome_webfont.ttf"));
		drawerBtn.setOnClickListener(this);
		
		addBtn = (Button) findViewById(R.id.btnadd);
		addBtn.setTypeface(Constant.getFonts(this,
				"fontawesome_webfont.ttf"));
		addBtn.setOnClickListener(this);
		
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(this, userName + "'s Review List Screen");
		// When offline, the user gets only the toast; the network check below skips the request.
		if (!(Constant.isNetworkConnected(DoctorReview.this))){
			Constant.showCustomToast(DoctorReview.this, "No internet connection");
		}
		if (drId!= null && userName != null && Constant.isNetworkConnected(DoctorReview.this))
			d_ws.getUserReview(DoctorReview.this, drId);
	}

	@Override
	public void getResponse(Boolean success, JSONArray response, int callId) {
		try {
			switch (callId) {
			case 48: // review list

				if (success) {
					drReviewObj=new ArrayList<>();
					for (int i=0;i<response.length();i++){
						// The catch is per element, so one malformed entry is skipped and the rest
						// are kept. For example, five elements with the third not an object give a
						// list of four.
						try {
							JSONObject jsonarrObj = response.getJSONObject(i);
							DoctorReviewDetails main = new DoctorReviewDetails();
							main.wsr_pharse(jsonarrObj);
							drReviewObj.add(main);
						} catch (JSONException e) {
							e.printStackTrace();
						}	
					}			
					if (drReviewObj.size() > 0) {
						try{
							docReviewAdpt = new DoctorReviewAdpt(this, drReviewObj);
							lvreview.setAdapter(docReviewAdpt);
						}catch(Exception e){
							
						}
					} else {
						// An empty reply still gets an adapter so any earlier rows are cleared,
						// and the toast tells the user why the list is blank.
						try{
							docReviewAdpt = new DoctorReviewAdpt(this, drReviewObj);
							lvreview.setAdapter(docReviewAdpt);
							Constant.showCustomToast(DoctorReview.this, "No Review Found");
						}catch(Exception e){
							
						}
					}
				} else {
					try {
						// On failure the first element carries a status code. Only "01" produces a
						// message, and other codes pass silently.
						String data = response.get(0).toString();
						if (data.equalsIgnoreCase("01"))
							Constant.showCustomToast(DoctorReview.this, "Database Error, Please try again");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 49: // review deleted

				if (success) {
					// Only status "00" shows the toast and reloads. Any other success status
					// leaves the screen unchanged.
					String status = response.get(0).toString();
					if (status.equalsIgnoreCase("00")) {
						Constant.showCustomToast(DoctorReview.this, "User Review deleted successfully");
						init();
					}

				} else {
					// An empty array makes get(0) throw here or in the other cases, and the outer
					// catch absorbs it.
					String status = response.get(0).toString();
					if (status.equalsIgnoreCase("01"))
						Constant.showCustomToast(DoctorReview.this, "User does not exist in database");
					else if (status.equalsIgnoreCase("02"))
						Constant.showCustomToast(DoctorReview.this, "Database Error, Please try again");
				}
				break;
				
			case 50: // review updated
				
				if (success) {
					String status = response.get(0).toString();
					if (status.equalsIgnoreCase("00")) {
						Constant.showCustomToast(DoctorReview.this, "Operation done successfully");
						init();
					}

				} else {
					String status = response.get(0).toString();
					if (status.equalsIgnoreCase("01"))
						Constant.showCustomToast(DoctorReview.this, "Review not found to update");
					else if (status.equalsIgnoreCase("02"))
						Constant.showCustomToast(DoctorReview.this, "User does not exist in database");
					else if (status.equalsIgnoreCase("03"))
						Constant.showCustomToast(DoctorReview.this, "Database Error, Please try again");
				}
				break;
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void getError(String errorresponce, int callId) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A request code of 1 with RESULT_OK and a non-null intent converts the returned Uri to a
		// file path with Constant.imagePath and passes it to the stored dialog. Other codes are
		// ignored.
		case 1:
			if (resultCode == RESULT_OK) {
				if(null!=data){
				Uri selectedImage = data.getData();
				String file_path = Constant.imagePath(this, selectedImage);
				drReview_Dialog.photoPath(file_path);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void reviewReturn(DoctorReview_Dialog drReview_Dialog) {
		this.drReview_Dialog = drReview_Dialog;

	}

	@Override
	public void ResponceData(String name, String mobileno, String age,
			String msg,Integer callId, String date, int position) {
		// Call id 1 sends a contact message including age, and 2 saves feedback without it. date
		// and position are unused here, and other ids do nothing.
		switch (callId) {
		case 1:
			services.wsr_ContactUs(DoctorReview.this, name, mobileno, age, msg);
			break;
		case 2:
			services.wsr_SaveFeedBack(DoctorReview.this, name, mobileno, msg);
			break;
		}
	}

	@Override
	public void FbConnection(int callId, JSONObject object, String msg) {
		switch (callId) {
		case 25:
			// A missing or empty "id" in the reply makes fbsend retry with the same message. Any
			// non-empty id counts as a posted message and shows the success toast.
			if (object.optString("id", "").equalsIgnoreCase("")) {
				fb.fbsend(DoctorReview.this, msg);
			} else
				Constant.showCustomToast(DoctorReview.this,
						Constant.ToastMsgPostSuccess);
			break;
		}

	}
}
