/*
 * Shows a doctor's help chat as a list and lets them send new queries. init reads the stored DrId
 * and UserName, binds the views, empties the query box and, when online, requests the chat history
 * through Doctor_WS, whose results arrive in getResponse by call id. Pressing send validates the
 * trimmed query, posts it and records an analytics event. A successful send response reruns init,
 * which both clears the input and fetches the chat again.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorHelpDetails;
import com.garlania.adpter.DoctorHelpAdpt;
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

public class DoctorHelp extends FragmentActivity implements
		View.OnClickListener, Webservices.webserviceAsync, MenuViewDoctor.sliderCloseDr,
		CustomDialogClass.customCode, FacebookUpload.FacebookResponce {

	private SlideMenuDoctor slideMenuDoctor;
	private Button drawerBtn, addBtn;
	Button btnsend;
	TextView textvw;
	SharedPreferences sharedpreferences;
	String drId, userName;
	Doctor_WS d_ws;
	social fb;
	ListView lvchat;
	/**
	 * Holds the chat entries from the latest history response, rebuilt from scratch on each one.
	 */
	ArrayList<DoctorHelpDetails> drHelpObj;
	DoctorHelpAdpt docHelpAdpt;
	EditText etquery;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView is called.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_help);
		init();
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.drawerbtn:
			slideMenuDoctor.show();
			break;

		case R.id.btnsend:
			send();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both keys are checked again on every resume, and the activity closes if either is
		// missing.
		String drId = sharedpreferences.getString(
				"DrId", null);
		String userName = sharedpreferences.getString(
				"UserName", null);
		if (((drId != null) && (userName != null))) {

		} else {
			finish();
		}
	}

	@Override
	public void SlideClose() {
		// Hides the drawer only when it is currently shown, so extra close callbacks have no
		// effect.
		if (slideMenuDoctor.menuIsShown) {
			slideMenuDoctor.hide();
		}
	}

	/**
	 * Rerun after a successful send, so all setup is repeated and a fresh history request is
	 * issued.
	 */
	private void init() {

		sharedpreferences = getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId",
				null);
		userName = sharedpreferences.getString(
				"UserName", null);
		d_ws = new Doctor_WS();
		fb = new social();
		services = new UserEntry_WS();

		textvw = (TextView) findViewById(R.id.textvw);
		lvchat = (ListView) findViewById(R.id.lvchat);

		textvw.setTypeface(Constant.getFonts(this,
				"OpenSans-Regular.ttf"));
		// Selecting the title is what allows a marquee-ellipsized TextView to scroll; without that
		// ellipsize setting it has no visible effect.
		textvw.setSelected(true);

		slideMenuDoctor = (SlideMenuDoctor)
				findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(
				DoctorHelp.this, 333);
		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		drawerBtn.setTypeface(Constant.getFonts(this,
				"fontawesome_webfont.ttf"));
		drawerBtn.setOnClickListener(this);

		etquery = (EditText) findViewById(R.id.etquery);
		etquery.setTypeface(
				Constant.getFonts(this, "OpenSans-Regular.ttf"));
		// Emptying the field here is what clears the sent text after a successful send, since that
		// path reruns init.
		etquery.setText("");

		btnsend = (Button) findViewById(R.id.btnsend);
		btnsend.setTypeface(Constant.getFonts(this,
				"fontawesome_webfont.ttf"));
		btnsend.setOnClickListener(this);

		/*---------------Google Analytics Tracker ----------*/
		GoogleAnalytics.getInstance(getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(
				DoctorHelp.this, userName +
						"'s Help Chat Screen with Doctor App Team");
		/*---------------Google Analytics Tracker ----------*/

		if (!(Constant.isNetworkConnected(DoctorHelp.this))) {
			Constant.showCustomToast(
					DoctorHelp.this, "No internet connection");
		}
		// History is requested only when both stored values exist and the network is up; offline,
		// only the toast above appears.
		if (((drId != null) && (userName != null))
				&& Constant
				.isNetworkConnected(DoctorHelp.this)) {
			d_ws.getUserHelpChatDetail(
					DoctorHelp.this, drId);
		}

	}

	@Override
	public void getResponse(Boolean status, JSONArray responce, int callid) {
		switch (callid) {

		case 55:
			// Every array element is parsed and kept, with no filtering.
			if (status) {

				drHelpObj = new ArrayList<DoctorHelpDetails>();
				for (int i = 0; i < responce.length(); i++) {
					try {
						JSONObject jsonarrObj = responce.getJSONObject(i);

						DoctorHelpDetails detail = new DoctorHelpDetails();
						detail.wsr_pharse(jsonarrObj);
						drHelpObj.add(detail);

					} catch (JSONException e) {
						// A malformed element is logged and skipped while the remaining elements
						// are still parsed.
						e.printStackTrace();
					}
				}

				if (drHelpObj.size() > 0) {
					try {
						docHelpAdpt = new DoctorHelpAdpt(
								DoctorHelp.this, drHelpObj);
						lvchat.setAdapter(docHelpAdpt);
					} catch (Exception e) {
					}
				} else {
					try {
						// An adapter is still set when nothing came back so old rows are cleared
						// before the "No Help Chat Found" toast.
						docHelpAdpt = new DoctorHelpAdpt(
								DoctorHelp.this, drHelpObj);
						lvchat.setAdapter(docHelpAdpt);
						Constant.showCustomToast(DoctorHelp.this,
								"No Help Chat Found");
					} catch (Exception e) {
					}
				}
			} else {
				try {
					String code = responce.get(0).toString();
					if (code.equalsIgnoreCase("01")) {
						Constant.showCustomToast(
								DoctorHelp.this, "Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 56:
			// A success coded "00" reloads silently through init; any other success code leaves
			// the typed text and the list as they are.
			if (status) {
				try {
					String code = responce.get(0).toString();
					if (code.equalsIgnoreCase("00")) {
						init();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// On failure "01" and "02" map to toasts and other codes show nothing.
				try {
					String code = responce.get(0).toString();
					if (code.equalsIgnoreCase("01")) {
						Constant.showCustomToast(
								DoctorHelp.this, "User does not exist in database");
					} else if (code.equalsIgnoreCase("02")) {
						Constant.showCustomToast(
								DoctorHelp.this, "Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		}

	}

	@Override
	public void getError(String error, int callid) {

	}

	/**
	 * Does nothing when validation fails; when online it sends the trimmed text and logs an
	 * analytics event naming the user and doctor id, and when offline it shows a retry toast and
	 * keeps the text.
	 */
	private void send() {
		if (isValidate()) {
			if (Constant.isNetworkConnected(DoctorHelp.this)) {
				d_ws.sendUserHelpChatMessage(
						DoctorHelp.this, drId,
						etquery.getText().toString().trim());


				/*---------------Google Analytics Data Usage ----------*/
				GoogleAnalyticsDataUsage
						.sendData(
								DoctorHelp.this,
								"Doctor's Help Chat Screen with Doctor App Team",
								userName
										+ " have sent query to doctor id is "
										+ drId, "Doctor Id: " + drId);
				/*---------------Google Analytics Data Usage ----------*/


			} else {
				Constant.showCustomToast(
						DoctorHelp.this,
						"No internet connection, Please try again");
			}
		}
	}

	/**
	 * Returns false and focuses the field when the text is empty after trimming, e.g. input of
	 * only spaces; any other text passes.
	 */
	private boolean isValidate() {
		boolean ret = true;
		String query = etquery.getText().toString().trim();
		if (((query != null) && (query.length() == 0))) {
			etquery.requestFocus();
			ret = false;
		}
		return ret;
	}

	/**
	 * Assigned in init and used only by ResponceData.
	 */
	UserEntry_WS services;

	@Override
	public void ResponceData(String name, String phone, String age,
							 String message, Integer subject, String date, int position) {
		// Subject 1 sends contact-us data including age, subject 2 saves feedback without age, and
		// other subjects are ignored.
		switch (subject) {
			case 1:
				services.wsr_ContactUs(this, name, phone, age, message);
				break;
			case 2:
				services.wsr_SaveFeedBack(this, name, phone, message);
				break;
		}
	}

	@Override
	public void FbConnection(int code, JSONObject response, String msg) {
		String id;
		// For code 25, an empty or missing id in the response calls fb.fbsend again with the same
		// message, while a present id shows the post-success toast; other codes are ignored.
		switch (code) {
			case 25:
				id = response.optString("id", "");
				if (id.equalsIgnoreCase("")) {
					fb.fbsend(DoctorHelp.this, msg);
				} else {
					Constant.showCustomToast(DoctorHelp.this, Constant.ToastMsgPostSuccess);
				}
				break;
		}
	}
}
