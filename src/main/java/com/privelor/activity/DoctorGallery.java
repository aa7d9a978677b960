/*
 * Shows a doctor's uploaded content of a single type in a list and lets them add items through an
 * edit dialog. init reads the stored DrId and UserName, takes the content type from the launching
 * Intent, binds the views and, when online, asks Doctor_WS for the user's content. Results arrive
 * asynchronously in getResponse, keyed by call id. A successful update or delete response reruns
 * init so the list is fetched again. The edit dialog hands itself back through galleryReturn so
 * that an image picked in onActivityResult can be passed to it.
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
import com.elrivia.dialog.DoctorGalleryEdit_Dialog;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.Baseview;
import com.elrivia.model.DoctorGalleryDetails;
import com.garlania.adpter.DocGalleryAdpt;
import com.garlania.helper.BundleConastant;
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

public class DoctorGallery extends FragmentActivity implements
		View.OnClickListener, Webservices.webserviceAsync, MenuViewDoctor.sliderCloseDr,
		DoctorGalleryEdit_Dialog.GalleryReturn, CustomDialogClass.customCode, FacebookUpload.FacebookResponce {

	private SlideMenuDoctor slideMenuDoctor;
	private Button drawerBtn, addBtn;
	TextView textvw;
	Bundle bundle;
	SharedPreferences sharedpreferences;
	String drId, userName;
	Doctor_WS d_ws;
	social fb;
	ListView lvgallery;
	/**
	 * Holds the entries from the last list response whose ContentTypeId matched contentType; it is
	 * rebuilt on each such response and handed to the add dialog.
	 */
	ArrayList<DoctorGalleryDetails> drGalleryObj;
	DocGalleryAdpt docGalleryAdpt;
	DoctorGalleryEdit_Dialog drGallery_Dialog;

	/**
	 * Set from the launching Intent's extras and left null when there are none; it both filters
	 * the list and is passed to the add dialog.
	 */
	Integer contentType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title window feature must be requested before setContentView, so this order is
		// required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Reuses the doctor_address_profile layout; its lvaddress list is the one that shows the
		// gallery entries.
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
			// Opens the add dialog with the current list and type; drGalleryObj stays null until
			// the first list response has been handled.
			new DoctorGalleryEdit_Dialog(DoctorGallery.this, drGalleryObj,
					contentType).show();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both keys are read again on every resume, and if either is missing the activity closes
		// instead of showing the old screen.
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
		// Hides the drawer only when it reports itself as shown, so repeated close callbacks do
		// nothing.
		if (slideMenuDoctor.menuIsShown) {
			slideMenuDoctor.hide();
		}
	}

	/**
	 * Also rerun after a successful update or delete, so re-reading preferences, rebinding
	 * listeners, re-initialising the slide menu and sending the analytics screen name all happen
	 * again on each reload.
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
		bundle = getIntent().getExtras();
		if (bundle != null) {
			contentType = bundle.getInt(
					BundleConastant.ContentType);
		}

		textvw = (TextView) findViewById(R.id.textvw);
		lvgallery = (ListView) findViewById(R.id.lvaddress);

		textvw.setTypeface(Constant.getFonts(this,
				"OpenSans-Regular.ttf"));
		textvw.setText("Manage User Content");

		slideMenuDoctor = (SlideMenuDoctor)
				findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(
				DoctorGallery.this, 333);
		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		drawerBtn.setTypeface(Constant.getFonts(this,
				"fontawesome_webfont.ttf"));
		drawerBtn.setOnClickListener(this);

		addBtn = (Button) findViewById(R.id.btnadd);
		addBtn.setTypeface(Constant.getFonts(this,
				"fontawesome_webfont.ttf"));
		addBtn.setOnClickListener(this);

		/*---------------Google Analytics Tracker ----------*/
		GoogleAnalytics.getInstance(getApplicationContext())
				.dispatchLocalHits();
		// The screen name is built from the stored user name, e.g. user "dr1" gives "dr1's Gallery
		// Screen".
		GoogleAnalyticsDataUsage.sendScreenName(
				DoctorGallery.this, userName
				+ "'s Gallery Screen");
		/*---------------Google Analytics Tracker ----------*/

		if (!(Constant.isNetworkConnected(DoctorGallery.this))) {
			Constant.showCustomToast(
					DoctorGallery.this, "No internet connection");
		}
		// The content request goes out only when both stored values exist and the network is up;
		// offline, the toast above is the only feedback and the list stays as it was.
		if (((drId != null) && (userName != null))
				&& Constant
				.isNetworkConnected(DoctorGallery.this)) {
			d_ws.getUserContent(DoctorGallery.this,
					drId);
		}

	}

	@Override
	public void getResponse(Boolean status, JSONArray responce, int callid) {
		switch (callid) {

		case 41:
			if (status) {

				// A new list is built for each response, so earlier entries are replaced rather
				// than merged.
				drGalleryObj = new ArrayList<DoctorGalleryDetails>();
				for (int i = 0; i < responce.length(); i++) {
					try {
						JSONObject jsonarrObj = responce.getJSONObject(i);

						// ContentTypeId is read as a string defaulting to "0" and converted by
						// Baseview.validateInteger; only matching items are kept, e.g. with
						// contentType 2 an item whose ContentTypeId is "3" is skipped.
						if (Baseview.validateInteger(jsonarrObj.optString(
								"ContentTypeId", "0")) == contentType) {
							DoctorGalleryDetails detail = new DoctorGalleryDetails();
							detail.wsr_pharse(jsonarrObj);
							drGalleryObj.add(detail);
						}

					} catch (JSONException e) {
						// A malformed element is logged and skipped while the rest of the array is
						// still processed.
						e.printStackTrace();
					}
				}

				if (drGalleryObj.size() > 0) {
					try {
						docGalleryAdpt = new DocGalleryAdpt(
								DoctorGallery.this, drGalleryObj);
						lvgallery.setAdapter(docGalleryAdpt);
					} catch (Exception e) {
					}
				} else {
					try {
						// An adapter is still set for an empty result so previously shown items
						// disappear before the "No Images Found" toast.
						docGalleryAdpt = new DocGalleryAdpt(
								DoctorGallery.this, drGalleryObj);
						lvgallery.setAdapter(docGalleryAdpt);
						Constant.showCustomToast(
								DoctorGallery.this, "No Images Found");
					} catch (Exception e) {
					}
				}
			} else {
				try {
					// Failure codes other than "01" show no message.
					String code = responce.get(0).toString();
					if (code.equalsIgnoreCase("01")) {
						Constant.showCustomToast(
								DoctorGallery.this, "Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 42:
			// A success response coded "00" reloads the whole screen through init; any other
			// success code leaves the screen unchanged.
			if (status) {
				try {
					String code = responce.get(0).toString();
					if (code.equalsIgnoreCase("00")) {
						Constant.showCustomToast(
								DoctorGallery.this, "Operation done successfully");
						init();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// On failure the first element selects the message: "01", "02" and "03" each map
				// to a toast and other codes are silent.
				try {
					String code = responce.get(0).toString();
					if (code.equalsIgnoreCase("01")) {
						Constant.showCustomToast(
								DoctorGallery.this, "Content not found to update");
					} else if (code.equalsIgnoreCase("02")) {
						Constant.showCustomToast(
								DoctorGallery.this, "User does not exist in database");
					} else if (code.equalsIgnoreCase("03")) {
						Constant.showCustomToast(
								DoctorGallery.this, "Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 43:
			// Follows the same pattern as the update response, but here the failure codes "01" and
			// "02" carry different meanings.
			if (status) {
				try {
					String code = responce.get(0).toString();
					if (code.equalsIgnoreCase("00")) {
						Constant.showCustomToast(
								DoctorGallery.this, "Content deleted successfully");
						init();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					String code = responce.get(0).toString();
					if (code.equalsIgnoreCase("01")) {
						Constant.showCustomToast(
								DoctorGallery.this, "User does not exist in database");
					} else if (code.equalsIgnoreCase("02")) {
						Constant.showCustomToast(
								DoctorGallery.this, "Database Error, Please try again");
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 1 with returned data; the path resolved by Constant.imagePath
		// goes to the dialog stored by galleryReturn, so that callback must have run before the
		// picker result arrives.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

			Uri selectedImage = data.getData();
			String imgDecodableString = Constant.imagePath(this, selectedImage);

			drGallery_Dialog.photoPath(imgDecodableString);

		}
	}

	@Override
	public void galleryReturn(DoctorGalleryEdit_Dialog dialog) {
		// Called by the edit dialog to register itself as the receiver for picked image paths.
		drGallery_Dialog = dialog;
	}

	/**
	 * Assigned in init and used only by ResponceData.
	 */
	UserEntry_WS services;

	@Override
	public void ResponceData(String name, String phone, String age,
							 String message, Integer subject, String picker, int position) {
		// Subject 1 sends contact-us data including age, subject 2 saves feedback without age, and
		// any other subject is ignored; the picker and position arguments are not used here.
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
					fb.fbsend(DoctorGallery.this, msg);
				} else {
					Constant.showCustomToast(DoctorGallery.this, Constant.ToastMsgPostSuccess);
				}
				break;
		}
	}
}
