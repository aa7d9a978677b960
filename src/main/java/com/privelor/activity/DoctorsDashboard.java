/*
 * Runs a doctor's profile screen: a TabHost with Account, Address and Change Password tabs, plus a
 * slide menu opened from the drawer button. The tab listener swaps one fragment at a time into
 * realtabcontent. Each fragment, and the account edit dialog, hands itself to the activity through
 * a callback, so the activity keeps a reference to each one. Web service results arrive in
 * getResponse by callId and are written into those references. After a successful update or
 * delete, init() rebuilds the tabs and the caller reselects a tab. Dialog results go to
 * ResponceData, and Facebook results go to FbConnection.
 */
package com.privelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.DoctorAccountEditProfile_Dialog;
import com.elrivia.dialog.DoctorAddressEditProfile_Dialog;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorAccountProfileDetails;
import com.elrivia.model.DoctorAddressProfileDetails;
import com.garlania.helper.Constant;
import com.garlania.helper.DummyTabContent;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorsDashboard extends FragmentActivity implements
		View.OnClickListener, Webservices.webserviceAsync,
		MenuViewDoctor.sliderCloseDr, DoctorAccountProfile.DrAccount,
		DoctorAccountEditProfile_Dialog.DrAccountEditClose,
		DoctorAddressProfile.DrAddress, DoctorChangePassword.DrChangePass,
		CustomDialogClass.customCode, FacebookUpload.FacebookResponce {

	SharedPreferences sharedpreferences;

	TabHost tHost;

	/**
	 * Set by drAccountEditClose; getResponse case 35 dismisses it and onActivityResult passes it
	 * the picked image path, so both depend on that callback having run first.
	 */
	DoctorAccountEditProfile_Dialog drAccount_Dialog;
	/**
	 * These three references are filled only when each fragment calls back through drAccount,
	 * drAddress or drChangePass; until then they are null, and getResponse's calls on them throw.
	 */
	DoctorAccountProfile drAccount_fg;
	DoctorAddressProfile drAddress_fg;
	DoctorChangePassword drChangePass_fg;

	/**
	 * Rebuilt from scratch on each successful address response in getResponse case 36.
	 */
	ArrayList<DoctorAddressProfileDetails> drAddressObj;
	DoctorAccountProfileDetails drAccountdetails;

	social fb;
	private Button drawerBtn;

	private SlideMenuDoctor slideMenuDoctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctors_dashboard);
		init();

	}

	UserEntry_WS services;

	/**
	 * Can run more than once: onResume and the successful update and delete responses call it
	 * again to rebuild the whole screen, then pick the tab to show.
	 */
	private void init() {
		fb = new social();
		services = new UserEntry_WS();

		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(this, 333);
		drawerBtn = (Button) findViewById(R.id.drawerbtn);

		Typeface font3 = Typeface
				.createFromAsset(getAssets(), "fontawesome_webfont.ttf");
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);

		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				MODE_PRIVATE);

		tHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup() is required before adding tabs to a TabHost obtained with findViewById.
		tHost.setup();

		// Clearing first keeps a repeated init from adding the three tabs a second time.
		tHost.clearAllTabs();
		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(final String tabId) {
				FragmentManager fm = DoctorsDashboard.this
						.getSupportFragmentManager();

				// Fragment tags equal the tab ids, so each lookup finds the fragment an earlier
				// selection added, or null if that tab has never been shown.
				DoctorAccountProfile accountFragment = (DoctorAccountProfile) fm
						.findFragmentByTag("11");
				DoctorAddressProfile addressFragment = (DoctorAddressProfile) fm
						.findFragmentByTag("12");
				DoctorChangePassword passwordFragment = (DoctorChangePassword) fm
						.findFragmentByTag("13");

				FragmentTransaction ft = fm.beginTransaction();

				// Resets every tab background, then marks the current one; getCurrentTab already
				// points at the newly selected tab inside this callback.
				for (int i = 0; i < tHost.getTabWidget().getChildCount(); i++) {
					tHost.getTabWidget().getChildAt(i)
							.setBackgroundResource(R.color.blue_light);
				}
				tHost.getTabWidget()
						.getChildAt(tHost.getCurrentTab())
						.setBackgroundResource(R.color.backcolor);

				/**
				 * Detaches every tab fragment that already exists.
				 */
				if (accountFragment != null) {
					ft.detach(accountFragment);
				}
				if (addressFragment != null) {
					ft.detach(addressFragment);
				}
				if (passwordFragment != null) {
					ft.detach(passwordFragment);
				}

				/**
				 * Adds the fragment of the selected tab the first time,
				 * re-attaches it afterwards.
				 */
				if (tabId.equalsIgnoreCase("11")) {
					if (accountFragment == null) {
						ft.add(R.id.realtabcontent,
								new DoctorAccountProfile(), "11");
					} else {
						ft.attach(accountFragment);
					}
				} else if (tabId.equalsIgnoreCase("12")) {
					if (addressFragment == null) {
						ft.add(R.id.realtabcontent,
								new DoctorAddressProfile(), "12");
					} else {
						ft.attach(addressFragment);
					}
				} else {
					// Reached for "13" and for any id other than "11" or "12".
					if (passwordFragment == null) {
						ft.add(R.id.realtabcontent,
								new DoctorChangePassword(), "13");
					} else {
						ft.attach(passwordFragment);
					}
				}

				// Detach and attach go in one transaction, so only the selected fragment's view
				// sits in realtabcontent while the others keep their instances for later
				// re-attach.
				ft.commit();

			}
		};
		// The listener must be set before addTab: the first addTab after clearAllTabs selects tab
		// 0, which runs the listener and adds the account fragment.
		tHost.setOnTabChangedListener(tabChangeListener);

		// Tabs are added as Account, Address, Change Password, giving the indexes 0, 1 and 2 that
		// setCurrentTab uses elsewhere; each tab gets a DummyTabContent, while the fragments are
		// shown in realtabcontent.
		TabHost.TabSpec tSpecAccount = tHost.newTabSpec("11");
		tSpecAccount.setIndicator("Account", null);
		DummyTabContent accountContent = new DummyTabContent(getBaseContext());
		tSpecAccount.setContent(accountContent);
		tHost.addTab(tSpecAccount);

		TabHost.TabSpec tSpecAddress = tHost.newTabSpec("12");
		tSpecAddress.setIndicator("Address", null);
		DummyTabContent addressContent = new DummyTabContent(getBaseContext());
		tSpecAddress.setContent(addressContent);
		tHost.addTab(tSpecAddress);

		TabHost.TabSpec tSpecPassword = tHost.newTabSpec("13");
		tSpecPassword.setIndicator("Change Password", null);
		DummyTabContent passwordContent = new DummyTabContent(getBaseContext());
		tSpecPassword.setContent(passwordContent);
		tHost.addTab(tSpecPassword);

		// Gives every tab title white text and resets each tab to the unselected color; equal
		// weight 1 shares the width, and header_button_height fixes the height.
		for (int i = 0; i < tHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) tHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setTypeface(null, Typeface.BOLD);
			tv.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
			tHost.getTabWidget()
					.getChildAt(i)
					.setBackgroundResource(R.color.blue_light);
			tHost.getTabWidget()
					.getChildAt(i)
					.setLayoutParams(
							new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									getResources().getDimensionPixelSize(R.dimen.header_button_height),
									1));
		}
		// The loop above overwrote the highlight that the listener set when tab 0 was added, so
		// the current tab is marked again here.
		tHost.getTabWidget()
				.getChildAt(tHost.getCurrentTab())
				.setBackgroundResource(R.color.backcolor);
		tHost.getTabWidget()
				.getChildAt(tHost.getCurrentTab())
				.setLayoutParams(
						new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.FILL_PARENT,
								getResources().getDimensionPixelSize(R.dimen.header_button_height),
								1));

	}

	@Override
	public void onClick(View v) {

		// Every click routed here opens the slide menu, without checking which view was clicked;
		// init registers drawerBtn.
		slideMenuDoctor.show();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Without both stored values the activity finishes; finish() does not return, so the
		// refresh check below still runs.
		String drId = sharedpreferences.getString("DrId", null);
		String userName = sharedpreferences.getString("UserName", null);

		if (drId == null || userName == null) {
			finish();
		}

		// The flag is static and is cleared before the rebuild, so the refresh happens once per
		// time it is set; index 1 reselects the Address tab.
		if (DoctorAddressEditProfile_Dialog.shouldRefresh) {
			DoctorAddressEditProfile_Dialog.shouldRefresh = false;
			init();
			// Tabhost selected
			tHost.setCurrentTab(1);
		}

	}

	@Override
	public void SlideClose() {

		// Hides only when the menu is showing, so a close request for a closed menu does nothing.
		if (slideMenuDoctor.menuIsShown) {
			slideMenuDoctor.hide();
		}

	}

	@Override
	public void getResponse(Boolean status, JSONArray response, int callId) {

		// Unknown callIds are ignored. For update-style calls, only a first element of "00" acts
		// on success; on failure only the listed codes show a message, and other codes pass
		// silently.
		switch (callId) {

		case (34):
			if (status) {

				JSONObject jsonarrObj;
				try {
					// Only the first object is parsed; if parsing throws, drAccountdetails keeps
					// its previous value, possibly null, and is still passed on below.
					jsonarrObj = response.getJSONObject(0);
					drAccountdetails = new DoctorAccountProfileDetails();
					drAccountdetails.wsr_pharse(jsonarrObj);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					// Throws when the account fragment has not registered yet; any exception ends
					// as a toast of its message.
					drAccount_fg.feelDrAccountData(drAccountdetails);
				} catch (Exception e) {
					Constant.showCustomToast(DoctorsDashboard.this,
							e.getMessage());
				}

			} else {

				try {
					if (response.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"User does not exist in database");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			break;

		case (35):
			if (status) {
				try {

					if (response.get(0).toString().equalsIgnoreCase("00")) {

						Constant.showCustomToast(DoctorsDashboard.this,
								"Updation successfully done");

						// After the dismiss, init rebuilds the tabs and index 0 selects the
						// Account tab.
						drAccount_Dialog.dismiss();
						init();
						// Tabhost selected
						tHost.setCurrentTab(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {

				try {
					if (response.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"User does not exist in database");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			break;

		case (36):

			if (status) {

				drAddressObj = new ArrayList<DoctorAddressProfileDetails>();

				// An element that fails to parse is logged and skipped, so the list can be shorter
				// than the response.
				for (int i = 0; i < response.length(); i++) {

					JSONObject jsonarrObj;
					try {
						jsonarrObj = response.getJSONObject(i);

						DoctorAddressProfileDetails main = new DoctorAddressProfileDetails();

						main.wsr_pharse(jsonarrObj);
						drAddressObj.add(main);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// Both branches pass the list, so the fragment also receives an empty one; only
				// the empty branch adds a toast. Exceptions, such as one from an unregistered
				// fragment, are swallowed.
				if (drAddressObj.size() > 0) {
					try {
						drAddress_fg.showAddresses(drAddressObj);
					} catch (Exception e) {

					}
				} else {
					try {
						drAddress_fg.showAddresses(drAddressObj);
						Constant.showCustomToast(DoctorsDashboard.this,
								"No Address Found");
					} catch (Exception e) {

					}

				}

			} else {

				try {
					if (response.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			break;

		case (38):
			if (status) {
				try {

					if (response.get(0).toString().equalsIgnoreCase("00")) {

						Constant.showCustomToast(DoctorsDashboard.this,
								"Address deleted successfully");

						// Rebuilds the tabs and returns to the Address tab, index 1.
						init();
						// Tabhost selected
						tHost.setCurrentTab(1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {

				try {
					if (response.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"User does not exist in database");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			break;

		case (39):
			if (status) {
				try {

					if (response.get(0).toString().equalsIgnoreCase("00")) {

						Constant.showCustomToast(DoctorsDashboard.this,
								"Password changed successfully");

						// Runs only on code "00"; other success codes leave the fields as they
						// are.
						drChangePass_fg.clearFields();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {

				try {
					if (response.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"User does not exist in database");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(DoctorsDashboard.this,
								"Incorrect Old Password");
						// Besides the toast, code "02" also notifies the fragment through
						// passDontMatch.
						drChangePass_fg.passDontMatch();
					} else if (response.get(0).toString()
							.equalsIgnoreCase("03")) {
						Constant.showCustomToast(DoctorsDashboard.this,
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode 1 is the image pick. The DATA column gives a
		// file path that is passed to the registered account edit dialog.
		if (requestCode == 1 && resultCode == RESULT_OK && null != data) {

			Uri selectedImage = data.getData();
			String file_path = Constant.imagePath(this, selectedImage);

			drAccount_Dialog.photoPath(file_path);
		}

	}

	@Override
	public void drAccount(DoctorAccountProfile drAccount_fg) {

		// The account fragment hands itself in here; getResponse case 34 writes into it.
		this.drAccount_fg = drAccount_fg;

	}

	@Override
	public void drAccountEditClose(
			DoctorAccountEditProfile_Dialog drAccount_Dialog) {

		this.drAccount_Dialog = drAccount_Dialog;

	}

	@Override
	public void drAddress(DoctorAddressProfile drAddress_fg) {

		// Used by getResponse case 36 to show the parsed address list.
		this.drAddress_fg = drAddress_fg;

	}

	@Override
	public void drChangePass(DoctorChangePassword drChangePass_fg) {

		// Used by getResponse case 39 to clear fields or flag a wrong old password.
		this.drChangePass_fg = drChangePass_fg;

	}

	@Override
	public void ResponceData(String name, String mobileno, String age,
			String message, Integer callid, String picker, int postion) {

		// callid 1 sends name, mobile number, age and message through wsr_ContactUs; callid 2
		// sends name, mobile number and message through wsr_SaveFeedBack; other ids do nothing.
		switch (callid) {
		case (1):
			services.wsr_ContactUs(DoctorsDashboard.this, name, mobileno, age,
					message);
			break;

		case (2):
			services.wsr_SaveFeedBack(DoctorsDashboard.this, name, mobileno,
					message);

			break;
		}

	}

	@Override
	public void FbConnection(int callid, JSONObject responce, String name) {

		switch (callid) {
		case (25):
			// optString with a default of "" turns a missing id into an empty string, so a missing
			// or empty id sends again through fbsend with the same name, and any other id shows
			// the success toast.
			String id = responce.optString("id", "");

			if (id.equalsIgnoreCase("")) {
				fb.fbsend(this, name);
			} else {
				Constant.showCustomToast(DoctorsDashboard.this,Constant.ToastMsgPostSuccess);
			}

			break;

		default:
			break;
		}

	}

}
