/*
 * Lists the signed-in doctor's team members and reloads them after a member is deleted or updated.
 * init pulls the doctor id and user name from shared preferences, sets up the drawer and add
 * buttons, and reports the screen to analytics. It then asks for the team list when both values
 * exist and a connection is available. getResponse handles the list, update and delete replies by
 * call id, and an update or delete with status "00" calls init again to refresh. teamReturn keeps
 * a reference to the edit dialog so onActivityResult can pass it an image path, and ResponceData
 * and FbConnection forward dialog results to the contact, feedback and social calls.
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
import com.elrivia.dialog.DoctorTeamEdit_Dialog;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorTeamDetails;
import com.garlania.adpter.DoctorTeamAdpt;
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
 * Implementing every callback interface lets clicks, service replies, menu close and dialog
 * results all come back to this activity.
 */
public class DoctorTeam extends FragmentActivity implements View.OnClickListener,
		Webservices.webserviceAsync, MenuViewDoctor.sliderCloseDr, DoctorTeamEdit_Dialog.TeamReturn,
		CustomDialogClass.customCode, FacebookUpload.FacebookResponce {

	private Button drawerBtn,addBtn;
	private SlideMenuDoctor slideMenuDoctor;
	UserEntry_WS services;
	SharedPreferences sharedpreferences;
	/**
	 * Set in init from preferences; the team request is made only when neither is null.
	 */
	String drId, userName;
	Doctor_WS d_ws;
	DoctorTeamAdpt docTeamAdpt;
	/**
	 * Rebuilt on each successful list reply with one entry per element that parsed.
	 */
	ArrayList<DoctorTeamDetails> drTeamObj;
	ListView lvteam;
	social fb;
	/**
	 * Null until teamReturn supplies it; onActivityResult relies on it to deliver a path.
	 */
	DoctorTeamEdit_Dialog drTeam_Dialog;
	TextView textvw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests made
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The team list reuses the address layout and its lvaddress list view.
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
			new DoctorTeamEdit_Dialog(DoctorTeam.this).show();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checks preferences again on every resume; the locals shadow the fields and do not
		// refresh them. A missing id or name closes the screen.
		String drId = sharedpreferences.getString("DrId", null);
		String userName = sharedpreferences.getString("UserName", null);
		if(drId==null || userName==null){
			finish();
		}
	}

	@Override
	public void SlideClose() {
		// A close request while the menu is hidden is ignored.
		if (slideMenuDoctor.menuIsShown)
			slideMenuDoctor.hide();
	}

	/**
	 * Also called after a successful update or delete. Every call reloads preferences, recreates
	 * the services, rebinds the views and listeners, resends the analytics screen name and
	 * requests the list again.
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
		lvteam = (ListView) findViewById(R.id.lvaddress);
		textvw.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		textvw.setText("My Team Details");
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
		GoogleAnalyticsDataUsage.sendScreenName(this, userName + "'s Team Details Screen");
		// An offline start shows this toast, and the same check below prevents the list request.
		if (!(Constant.isNetworkConnected(DoctorTeam.this))){
			Constant.showCustomToast(DoctorTeam.this, "No internet connection");
		}
		if (drId!= null && userName != null && Constant.isNetworkConnected(DoctorTeam.this))
			d_ws.getUserTeam(DoctorTeam.this, drId);
	}

	@Override
	public void getResponse(Boolean success, JSONArray response, int callId) {
		try {
			switch (callId) {
			case 45: // team list

				if (success) {
					drTeamObj=new ArrayList<>();
					for (int i=0;i<response.length();i++){
						// Parsing errors are caught per element, so a bad entry is dropped and the
						// others still show. For example, four elements with one failing give
						// three rows.
						try {
							JSONObject jsonarrObj = response.getJSONObject(i);
							DoctorTeamDetails main = new DoctorTeamDetails();
							main.wsr_pharse(jsonarrObj);
							drTeamObj.add(main);
						} catch (JSONException e) {
							e.printStackTrace();
						}	
					}			
					if (drTeamObj.size() > 0) {
						try{
							docTeamAdpt = new DoctorTeamAdpt(this, drTeamObj);
							lvteam.setAdapter(docTeamAdpt);
						}catch(Exception e){
							
						}
					} else {
						// An adapter is set even for an empty list, so stale rows disappear and
						// the toast explains the empty screen.
						try{
							docTeamAdpt = new DoctorTeamAdpt(this, drTeamObj);
							lvteam.setAdapter(docTeamAdpt);
							Constant.showCustomToast(DoctorTeam.this, "No Team Found");
						}catch(Exception e){
							
						}
					}
				} else {
					try {
						// A failed list reply carries its status in the first element. Only "01"
						// is reported to the user.
						String data = response.get(0).toString();
						if (data.equalsIgnoreCase("01"))
							Constant.showCustomToast(DoctorTeam.this, "Database Error, Please try again");

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 47: // team member deleted

				if (success) {
					// Success with any status other than "00" does nothing visible. "00" shows the
					// toast and reloads through init.
					String status = response.get(0).toString();
					if (status.equalsIgnoreCase("00")) {
						Constant.showCustomToast(DoctorTeam.this, "Team Member deleted successfully");
						init();
					}

				} else {
					String status = response.get(0).toString();
					if (status.equalsIgnoreCase("01"))
						Constant.showCustomToast(DoctorTeam.this, "User does not exist in database");
					else if (status.equalsIgnoreCase("02"))
						Constant.showCustomToast(DoctorTeam.this, "Database Error, Please try again");
				}
				break;
				
			case 46: // team member updated
				
				if (success) {
					String status = response.get(0).toString();
					if (status.equalsIgnoreCase("00")) {
						Constant.showCustomToast(DoctorTeam.this, "Operation done successfully");
						init();
					}

				} else {
					// The update reply has three failure codes, and each maps to its own toast;
					// unknown codes are silent.
					String status = response.get(0).toString();
					if (status.equalsIgnoreCase("01"))
						Constant.showCustomToast(DoctorTeam.this, "Team Member not found to update");
					else if (status.equalsIgnoreCase("02"))
						Constant.showCustomToast(DoctorTeam.this, "User does not exist in database");
					else if (status.equalsIgnoreCase("03"))
						Constant.showCustomToast(DoctorTeam.this, "Database Error, Please try again");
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
		// Only request code 1 with RESULT_OK and an intent is handled. The returned Uri becomes a
		// file path that is handed to the edit dialog.
		case 1:
			if (resultCode == RESULT_OK) {
				if(null!=data){
				Uri selectedImage = data.getData();
				String file_path = Constant.imagePath(this, selectedImage);
				drTeam_Dialog.photoPath(file_path);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void teamReturn(DoctorTeamEdit_Dialog drTeam_Dialog) {
		this.drTeam_Dialog = drTeam_Dialog;

	}

	@Override
	public void ResponceData(String name, String mobileno, String age,
			String msg,Integer callId, String date, int position) {
		// Call id 1 becomes a contact-us request with age, and 2 becomes a feedback save without
		// it. Other ids, date and position are ignored.
		switch (callId) {
		case 1:
			services.wsr_ContactUs(DoctorTeam.this, name, mobileno, age, msg);
			break;
		case 2:
			services.wsr_SaveFeedBack(DoctorTeam.this, name, mobileno, msg);
			break;
		}
	}

	@Override
	public void FbConnection(int callId, JSONObject object, String msg) {
		switch (callId) {
		case 25:
			// A reply without a non-empty "id" resends the message through fbsend. A reply that
			// has one shows the post-success toast.
			if (object.optString("id", "").equalsIgnoreCase("")) {
				fb.fbsend(DoctorTeam.this, msg);
			} else
				Constant.showCustomToast(DoctorTeam.this,
						Constant.ToastMsgPostSuccess);
			break;
		}

	}
}
