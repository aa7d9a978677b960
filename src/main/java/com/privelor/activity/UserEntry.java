/*
 * Serves as the entry screen that either registers a user by name and mobile number or logs a
 * doctor in by username and password, switched by the doctor check box. Init binds the views and
 * listeners. A click on the register button passes the network check and validate. Then
 * registerBackground gets a GCM registration id off the main thread and sends the login or
 * registration request with it. Replies come back through getResponse keyed by call id, and on
 * success shared preferences are written before checkForAppIntro opens either the intro dialog or
 * MainView.
 */
package com.privelor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_Login;
import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.ForgotPass_Dialog;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.garlania.webservice.Doctor_WS;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEntry extends Activity implements OnClickListener,
		Webservices.webserviceAsync {
	SharedPreferences sharedpreferences;
	Catageory cat;
	TextView tvtitle;
	TextView tvnote;
	TextView tviaccept;
	TextView tvtc;
	TextView tvextra;
	Integer check = 0;
	UserEntry_WS user_ws;
	EditText etphone;
	EditText etname;
	ImageView imageview;
	GoogleCloudMessaging gcm;
	/**
	 * Filled by registerForGCM on the background thread and read in onPostExecute. It stays null
	 * when Play services are unavailable or registration throws, and once set it is reused by
	 * later attempts, because registration only runs while it is null.
	 */
	private String regid;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	CheckBox cbisdoctor;
	Doctor_WS d_ws;
	EditText etusername, etpassword;
	TextView tvjoinus, tvforgotpass;
	CheckBox cbrememberme;
	LinearLayout llbottom;
	ForgotPass_Dialog fp_dialog;
	TextView helptag;
	/**
	 * Set by the first back press and cleared by a delayed handler 30 seconds later; a second
	 * press inside that window exits.
	 */
	Boolean doubleBackToExitPressedOnce = false;
	Button btnregister;
	/**
	 * Mirrors the doctor check box; validate and registerBackground read it to choose between the
	 * doctor login path and the user registration path.
	 */
	Boolean loginAsDoctor = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, otherwise Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.user_entry);
		Init();
	    /** Google Analytics  Starts*/
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(getApplicationContext());
        // Sends any analytics hits stored on the device before the screen-name hit below is
        // queued.
        analytics.dispatchLocalHits();

        GoogleAnalyticsDataUsage.sendScreenName(UserEntry.this, "User Entry Screen");
	}

	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		} else {
			this.doubleBackToExitPressedOnce = true;
			Constant.showCustomToast(UserEntry.this,
					"Please click back again to exit");

			// The Handler is created on the main thread, so the reset runs there after 30000 ms; a
			// back press after that shows the toast again instead of exiting.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 30000);

		}
	}

	private void Init() {

		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		user_ws = new UserEntry_WS();
		cat = new Catageory();
		d_ws = new Doctor_WS();

		tvtitle = (TextView) findViewById(R.id.tvtitle);
		tvnote = (TextView) findViewById(R.id.tvnote);
		tviaccept = (TextView) findViewById(R.id.tviaccept);
		tvtc = (TextView) findViewById(R.id.tvtc);
		tvextra = (TextView) findViewById(R.id.tvextra);
		helptag = (TextView) findViewById(R.id.helptag);
		etusername = (EditText) findViewById(R.id.etusername);
		etpassword = (EditText) findViewById(R.id.etpassword);
		tvjoinus = (TextView) findViewById(R.id.tvjoinus);
		tvforgotpass = (TextView) findViewById(R.id.tvforgotpass);
		cbrememberme = (CheckBox) findViewById(R.id.cbrememberme);
		llbottom = (LinearLayout) findViewById(R.id.llbottom);

		tvtitle.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		tvnote.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		tviaccept.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		tvtc.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etusername.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etpassword.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		tvjoinus.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		tvforgotpass.setTypeface(Constant
				.getFonts(this, "OpenSans-Regular.ttf"));
		cbrememberme.setTypeface(Constant
				.getFonts(this, "OpenSans-Regular.ttf"));
		tvextra.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		helptag.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		tvnote.setSelected(true);

		tvjoinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// finish removes this screen from the back stack, so leaving Signup does not
				// return here.
				startActivity(new Intent(UserEntry.this, Signup.class));
				finish();
			}
		});

		tvforgotpass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				forgotPassword();

			}
		});

		helptag.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Constant.call(UserEntry.this, "+910000000000", null, null, false,
						null);

			}
		});

		cbisdoctor = (CheckBox) findViewById(R.id.cbisdoctor);
		cbisdoctor.setTypeface(Constant
				.getFonts(this, "OpenSans-Regular.ttf"));
		// The listener uses etphone, etname and btnregister, which are looked up further down in
		// Init; this only works because a click cannot arrive before Init has returned.
		cbisdoctor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox checkBox = (CheckBox) v;
				// Checked switches the form to username and password with the blinking join link
				// and a Login label. Unchecked restores the phone and name fields and the Register
				// label.
				if (checkBox.isChecked()) {
					loginAsDoctor = true;
					etusername.setVisibility(View.VISIBLE);
					etpassword.setVisibility(View.VISIBLE);
					tvjoinus.setVisibility(View.VISIBLE);
					llbottom.setVisibility(View.VISIBLE);
					etphone.setVisibility(View.GONE);
					etname.setVisibility(View.GONE);
					btnregister.setText("Login");
					tvjoinus.setAnimation(Constant.blinkAnimation());
				} else {
					loginAsDoctor = false;
					etphone.setVisibility(View.VISIBLE);
					etname.setVisibility(View.VISIBLE);
					etusername.setVisibility(View.GONE);
					etpassword.setVisibility(View.GONE);
					tvjoinus.setVisibility(View.GONE);
					llbottom.setVisibility(View.GONE);
					btnregister.setText("Register");
					tvjoinus.clearAnimation();
				}
			}

		});

		etphone = (EditText) findViewById(R.id.etphone);
		etphone.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every change, so each keystroke while the trimmed text is longer than 10
				// characters shows the toast again. The text is not cut here; validate rejects it
				// later.
				if (s.toString().trim().length() > 10)

				{
					Constant.showCustomToast(UserEntry.this,
							"Mobile no. should not exceed the limit of 10 digit");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		etname = (EditText) findViewById(R.id.etname);
		etname.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));

		imageview = (ImageView) findViewById(R.id.imageView1);
		btnregister = (Button) findViewById(R.id.btnregister);

		btnregister.setTypeface(Constant
				.getFonts(this, "OpenSans-Regular.ttf"));
		// The register button and the terms link share this activity's onClick, which dispatches
		// on the view id.
		btnregister.setOnClickListener(this);

		tvtc.setOnClickListener(this);
	}

	/**
	 * Stores the trimmed phone number and the check box state, then moves on. commit writes
	 * synchronously, so the values are saved before checkForAppIntro can start MainView.
	 */
	public void addMObileNo() {
		Editor editor = sharedpreferences.edit();
		editor.putString(Constant.Phone_No, etphone.getText().toString().trim());
		editor.putBoolean("LoginAsDoctor", cbisdoctor.isChecked());
		editor.commit();
		checkForAppIntro();
	}

	/**
	 * Each case reads the first element of response. On failure it is a status code string
	 * compared case-insensitively, and codes not listed produce no message. A JSONException, for
	 * example from an empty array, is only printed and the screen stays as it is.
	 */
	@Override
	@SuppressLint("ShowToast")
	public void getResponse(Boolean status, JSONArray response, int callId) {

		// callId tells which web service request this response belongs to
		switch (callId) {

		// Call 6 moves on after success and also after failure codes 01 and 03; only 02 keeps the
		// user here with an error toast.
		case 6:
			if (status) {
				addMObileNo();
			} else {
				try {
					if (response.get(0).toString()
							.equalsIgnoreCase("01")) {
						addMObileNo();
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(UserEntry.this,
								"Error in insertion/updation. try again");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("03")) {
						addMObileNo();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		// Call 15 reacts only to success; a failure shows nothing.
		case 15:
			if (status) {
				addMObileNo();
			}
			break;

		// Call 20 saves the phone number returned in the reply, not the one typed in the field.
		case 20:
			if (status) {
				try {

					Editor editor = sharedpreferences.edit();
					editor.putString(Constant.Phone_No, response.get(0)
							.toString());
					editor.putBoolean("LoginAsDoctor",
							cbisdoctor.isChecked());
					editor.commit();
					checkForAppIntro();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (response.get(0).toString()
							.equalsIgnoreCase("01")) {
						Constant.showCustomToast(UserEntry.this,
								"Mobile number is not verified");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(UserEntry.this,
								"Invalid username/password");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 21:

			if (status) {
				Constant.showCustomToast(UserEntry.this,
						"Verification code sent successfully");
			} else {
				try {
					if (response.get(0).toString()
							.equalsIgnoreCase("01")) {
						Constant.showCustomToast(UserEntry.this,
								"Mobile number doesnt exists");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						// For call 21, code 02 opens CustomDialog_Login instead of showing a
						// toast.
						new CustomDialog_Login(UserEntry.this).show();
					} else if (response.get(0).toString()
							.equalsIgnoreCase("03")) {
						Constant.showCustomToast(UserEntry.this,
								"Error in code updation to db. try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			break;

		case 23:

			if (status) {

				Constant.showCustomToast(UserEntry.this,
						"Code send sucessfully");

			} else {
				try {
					if (response.get(0).toString()
							.equalsIgnoreCase("01")) {
						Constant.showCustomToast(UserEntry.this,
								"Error in sending code");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(UserEntry.this,
								"Mobile no. not register yet");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("03")) {
						Constant.showCustomToast(UserEntry.this,
								"Account not activated");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		// Call 31 expects a JSON object with DrId, PhoneNo and IsHaveAllMenuAccess. All three are
		// read before the editor is opened, so a missing key throws before any write and nothing
		// is stored.
		case 31:
			if (status) {
				try {
					JSONObject jsonDataObj = response.getJSONObject(0);
					String drId = jsonDataObj.getString("DrId");
					String phoneno = jsonDataObj.getString("PhoneNo");
					boolean hasall_Menuaccess = jsonDataObj
							.getBoolean("IsHaveAllMenuAccess");
					Editor editor = sharedpreferences.edit();
					editor.putString("DrId", drId);
					editor.putString("UserName", etusername.getText()
							.toString().trim());
					editor.putString("PhoneNo", phoneno.toString()
							.trim());
					editor.putBoolean("IsHaveAllMenuAccess",
							hasall_Menuaccess);
					editor.putBoolean("RememberMe",
							cbrememberme.isChecked());
					// Stored as true regardless of the check box, since this reply only follows a
					// doctor login.
					editor.putBoolean("LoginAsDoctor", true);
					editor.commit();
					checkForAppIntro();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (response.get(0).toString()
							.equalsIgnoreCase("01")) {
						Constant.showCustomToast(UserEntry.this,
								"Wrong Username or Password");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {

						Constant.showCustomToast(UserEntry.this,
								"User not activated yet, Please contact us");

					} else if (response.get(0).toString()
							.equalsIgnoreCase("03")) {

						Constant.showCustomToast(UserEntry.this,
								"Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		// Call 33 dismisses fp_dialog, so it relies on forgotPassword having created that dialog
		// first; a success reply other than 00 does nothing.
		case 33:
			if (status) {
				try {

					if (response.get(0).toString().equalsIgnoreCase("00")) {
						Constant.showCustomToast(UserEntry.this,
								"Password has been sent to your registered email ID");
						fp_dialog.dismiss();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (response.get(0).toString()
							.equalsIgnoreCase("01")) {
						Constant.showCustomToast(UserEntry.this,
								"Username not registered yet");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("02")) {
						Constant.showCustomToast(UserEntry.this,
								"User have not added email id. Please contact us");
					} else if (response.get(0).toString()
							.equalsIgnoreCase("03")) {
						Constant.showCustomToast(UserEntry.this,
								"Database Error, Please try again");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	/**
	 * Every failed request, whatever the call id or mode, shows the same registration failed
	 * toast; description is not shown.
	 */
	@Override
	@SuppressLint("ShowToast")
	public void getError(String description, int callId) {

		Constant.showCustomToast(UserEntry.this, "Registration failed");
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {

		// The network check comes before both the terms link and the register button, so neither
		// runs offline.
		if (Constant.isNetworkConnected(UserEntry.this)) {
			switch (v.getId()) {

			case R.id.tvtc:
				Constant.openURL("http://terms.example/hd/tc.html",
						UserEntry.this);
				break;

			case R.id.btnregister:
				if (validate()) {
					registerBackground();
				}
				break;
			}
		} else {
			Constant.showCustomToast(UserEntry.this,
					"No internet connection, Please try again");
		}

	}

	/**
	 * GCM registration does blocking network I/O, so it runs in doInBackground. The request is
	 * then sent from onPostExecute on the UI thread, where the views can be read. The request goes
	 * out even when regid is still null.
	 */
	private void registerBackground() {

		new AsyncTask() {

			@Override
			protected Object doInBackground(Object... params) {
				registerForGCM();
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);

				if (loginAsDoctor) {
					d_ws.logIn(UserEntry.this, etusername.getText().toString()
							.trim(), etpassword.getText().toString().trim(),
							regid);
					GoogleAnalyticsDataUsage.sendData(UserEntry.this,
							"Doctor Log in Screen",
							"Doctor Logining from User Entry Activity",
							"User Name: "
									+ etusername.getText().toString().trim());
				} else {
					GoogleAnalyticsDataUsage.sendData(UserEntry.this,
							"User Entry Screen", "User Entry", "User Entry Screen");
					user_ws.wsr_AddUserInfo(UserEntry.this, null, etphone
							.getText().toString().trim(), 1, null, etname
							.getText().toString().trim(), regid);
				}

			}

		}.execute(null, null, null);

	}

	/**
	 * Registers only when Play services are available and no id is held yet. An IOException leaves
	 * regid unchanged, and its message is shown as a toast through the UI thread.
	 */
	private void registerForGCM() {

		if (checkPlayServices()) {
			gcm = GoogleCloudMessaging.getInstance(this);
			if (regid == null) {

				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(this);
				}

				try {
					regid = gcm.register("GCM_SENDER_ID");
				} catch (final IOException e) {

					// This runs in doInBackground, so the toast is shown on the UI thread.
					runOnUiThread(new Runnable() {
						public void run() {
							Constant.showCustomToast(UserEntry.this, e.getMessage());
						}
					});
				}
			}
		}
	}

	/**
	 * Returns false whenever Play services are not ready. A recoverable problem shows the system
	 * resolution dialog. Otherwise the screen closes. Called from doInBackground, so the dialog or
	 * toast is shown on the UI thread.
	 */
	private boolean checkPlayServices() {
		final int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
						GooglePlayServicesUtil.getErrorDialog(resultCode, UserEntry.this,
								PLAY_SERVICES_RESOLUTION_REQUEST).show();
					} else {

						Constant.showCustomToast(UserEntry.this,
								"This device is not supported.");
						finish();
					}
				}
			});
			// Returns at once while the dialog or toast is still queued for the UI thread, so
			// registerBackground goes on and sends its request without an id.
			return false;
		}
		return true;
	}

	private void forgotPassword() {
		fp_dialog = new ForgotPass_Dialog(UserEntry.this);
		fp_dialog.show();
	}

	/**
	 * Checks only the fields of the active mode and stops at the first problem, marking just that
	 * field with an error and focus. The phone number is checked in this order: empty, then a
	 * length other than 10, then the Constant.mobileExpress pattern, then Constant.isSameDigit.
	 * For example, a trimmed entry of 5 digits fails at the length check.
	 */
	private boolean validate() {

		boolean result = true;

		if (loginAsDoctor) {

			String username = etusername.getText().toString().trim();
			String password = etpassword.getText().toString().trim();

			// Username is checked before password, so when both are empty only the username gets
			// the error.
			if (username != null && username.length() == 0) {
				etusername.setError(Html
						.fromHtml("<font color='red'>Please enter User Name</font>"));
				etusername.requestFocus();
				result = false;
			} else if (password != null && password.length() == 0) {
				etpassword.setError(Html
						.fromHtml("<font color='red'>Please enter Password</font>"));
				etpassword.requestFocus();
				result = false;
			}
			return result;
		}
		
		else {
			String phone = etphone.getText().toString().trim();

			if (phone != null && phone.length() == 0) {
				etphone.setError(Html
						.fromHtml("<font color='red'>Please enter your Mobile No.</font>"));
				etphone.requestFocus();
				
				result = false;
			} else if (phone.length() != 10) {
				etphone.setError(Html
						.fromHtml("<font color='red'>Mobile No. must be of 10 digit</font>"));
				etphone.requestFocus();
				// Selecting the whole entry lets the next typing replace the rejected number.
				etphone.selectAll();
				result = false;
			} else if (!phone.matches(Constant.mobileExpress)) {
				etphone.setError(Html
						.fromHtml("<font color='red'>Please enter valid Mobile No.</font>"));
				etphone.requestFocus();
				etphone.selectAll();
				result = false;
			} else if (Constant.isSameDigit(this, phone)) {
				etphone.setError(Html
						.fromHtml("<font color='red'>Please enter valid Mobile No.</font>"));
				etphone.requestFocus();
				etphone.selectAll();
				result = false;
			}
		}
		return result;
	}

	/**
	 * The preference defaults to true, so CustomDialog_whatsup is shown while the key has never
	 * been written. Otherwise MainView starts and this screen finishes, so back does not return to
	 * it.
	 */
	private void checkForAppIntro() {

		Boolean shouldIntroDisplay = sharedpreferences.getBoolean(
				Constant.shouldIntroDisplay, true);
		if (shouldIntroDisplay) {
			new CustomDialog_whatsup(this, 20, null, null).show();
		} else {
			startActivity(new Intent(this, MainView.class));
			finish();
		}

	}

}
