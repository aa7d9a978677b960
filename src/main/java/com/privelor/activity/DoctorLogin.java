/*
 * Login screen for doctors. A tap on the login button validates the two fields and checks the
 * network. It then gets a GCM registration id on a background thread and calls Doctor_WS.logIn
 * with the trimmed credentials and that id. Replies come back through getResponse, keyed by
 * callId. On success the doctor's data goes into shared preferences and the screen closes. The
 * stored RememberMe flag sends a later launch straight to DoctorsDashboard, and LoginAsDoctor
 * closes this screen on resume. Contact, feedback and Facebook-post callbacks are passed on to the
 * matching service helpers.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.ForgotPass_Dialog;
import com.elrivia.dialog.social;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuView;
import com.garlania.helper.SlideMenu;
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

public class DoctorLogin extends Activity implements View.OnClickListener, Webservices.webserviceAsync, FacebookUpload.FacebookResponce, MenuView.sliderClose, CustomDialogClass.customCode
{
	EditText etusername, etpassword;
	Button btnlogin;
	TextView tvforgotpass;
	SharedPreferences sharedpreferences;
	CheckBox cbrememberme;
	ForgotPass_Dialog fp_dialog;
	Doctor_WS d_ws;

	social fb;
	UserEntry_WS services;
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	// GCM registration id, sent along with the login request
	private String regid;
	GoogleCloudMessaging gcm;
	private SlideMenu slidemenu;
	Button drawerBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// hide title
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.doctor_login);
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE); //Share preference for username
		d_ws = new Doctor_WS();
		// finish() does not return from onCreate, so init still runs after checkForPreferences has
		// redirected to the dashboard.
		checkForPreferences();
		init();
	}

	private void checkForPreferences() 
	{
		// RememberMe is written only by a successful login reply, copied from the checkbox, so an
		// unticked box means the form shows again next time.
		Boolean isLoggedIn = sharedpreferences.getBoolean("RememberMe", false);
		if(isLoggedIn)
		{
			startActivity(new Intent (DoctorLogin.this, DoctorsDashboard.class));
			finish();
		}
	}

	private void init()
	{
		fb = new social(); 
		services = new UserEntry_WS();
		etusername  = (EditText) findViewById(R.id.etusername);
		etpassword = (EditText) findViewById(R.id.etpassword);
		tvforgotpass = (TextView) findViewById(R.id.tvforgotpass);
		cbrememberme = (CheckBox) findViewById(R.id.cbrememberme);
		btnlogin = (Button) findViewById(R.id.btnlogin);

		etusername.setTypeface(Constant.getFonts(DoctorLogin.this, "OpenSans-Regular.ttf"));
		etpassword.setTypeface(Constant.getFonts(DoctorLogin.this, "OpenSans-Regular.ttf"));
		cbrememberme.setTypeface(Constant.getFonts(DoctorLogin.this, "OpenSans-Regular.ttf"));
		tvforgotpass.setTypeface(Constant.getFonts(DoctorLogin.this, "OpenSans-Regular.ttf"));
		btnlogin.setTypeface(Constant.getFonts(DoctorLogin.this, "OpenSans-Regular.ttf"));
		tvforgotpass.setOnClickListener(this);
		btnlogin.setOnClickListener(this);

		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		drawerBtn.setTypeface(Constant.getFonts(DoctorLogin.this, "fontawesome_webfont.ttf"));
		drawerBtn.setOnClickListener(this);
		
		
		slidemenu = (SlideMenu) findViewById(R.id.slideMenu);
		slidemenu.init(DoctorLogin.this, 333);

		// Queued analytics hits are sent before this screen's name is reported.
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(DoctorLogin.this, "Doctor Log in Screen");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.drawerbtn:
			
			slidemenu.show();
			
		break;
		case R.id.tvforgotpass:
			forgotPassword();
			break;

		case R.id.btnlogin:
			login();
			break;
		}
	}

	@Override
	public void SlideClose() {
		
		// Called back by the menu view; hide runs only while the menu is open.
		if(slidemenu.menuIsShown)
		{
			slidemenu.hide();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		// LoginAsDoctor becomes true only after a successful login, so coming back to this screen
		// after that closes it at once.
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		if(isDoctor)
		{
			DoctorLogin.this.finish();
		}
	} 
	private void forgotPassword() 
	{
		fp_dialog = new ForgotPass_Dialog(DoctorLogin.this);
		fp_dialog.show();	
	}

	private void login()
	{
		// Nothing is sent unless both fields are filled and a network connection exists; offline
		// taps only show a toast.
		if(isValidate())
		{
			if(Constant.isNetworkConnected(DoctorLogin.this))
			{
				registerBackground();
			}
			else
			{
				Constant.showCustomToast(DoctorLogin.this, "No internet connection, Please try again");
			}
		}
	}
	private void registerBackground() 
	{
		// Registration is a blocking call, so it runs in doInBackground. onPostExecute runs on the
		// UI thread, where the EditTexts can be read and logIn started. logIn gets a null regid if
		// Play services is unavailable or registration threw.
		new AsyncTask()
		{
			@Override
			protected Object doInBackground(Object... params)
			{
				registerForGCM();
				return null;
			}

			@Override
			protected void onPostExecute(Object result)
			{
				super.onPostExecute(result);
				d_ws.logIn(DoctorLogin.this, etusername.getText().toString().trim(), etpassword.getText().toString().trim(), regid);
			}
		}.execute(null, null, null);
	}

	private void registerForGCM() 
	{
		if (checkPlayServices())
		{
			gcm = GoogleCloudMessaging.getInstance(DoctorLogin.this);
			// regid lives in a field, so once a registration succeeds, later taps in the same
			// activity reuse it instead of registering again.
			if (regid == null) 
			{
				if (gcm == null) 
				{
					gcm = GoogleCloudMessaging.getInstance(DoctorLogin.this);
				}
				try 
				{
					regid = gcm.register("YOUR_GCM_SENDER_ID");
				} 
				catch (IOException e) 
				{
					// On failure regid stays null, and the login request still goes out from
					// onPostExecute.
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Returns true only when Play services reports SUCCESS. A user-recoverable problem shows the
	 * platform's resolution dialog; any other result shows a toast and finishes the activity.
	 * Called from doInBackground, so the dialog or toast is shown on the UI thread.
	 */
	private boolean checkPlayServices() 
	{
		final int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(DoctorLogin.this);
		if (resultCode != ConnectionResult.SUCCESS)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
					{
						GooglePlayServicesUtil.getErrorDialog(resultCode, DoctorLogin.this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
					} else 
					{
						Constant.showCustomToast(DoctorLogin.this,"This device is not supported.");
						DoctorLogin.this.finish();
					}
				}
			});
			return false;
		}
		return true;
	}




	private boolean isValidate()
	{
		boolean status = true;
		String username = etusername.getText().toString().trim();
		String password = etpassword.getText().toString().trim();

		// Values are trimmed first, so "   " counts as empty. The else-if flags only the first
		// empty field: with both empty, only the username error shows.
		if (username != null && username.length() == 0)
		{
			etusername.setError(Html.fromHtml("<font color='red'>Please enter User Name</font>"));
			etusername.requestFocus();
			status = false;
		} 
		else if (password != null && password.length() == 0)
		{
			etpassword.setError(Html.fromHtml("<font color='red'>Please enter Password</font>"));
			etpassword.requestFocus();
			status = false;
		} 
		return status;
	}


	@Override
	public void getResponse(Boolean status, JSONArray response, int callId)
	{
		// callId tells which request answered: 31 is the login reply and 33 the forgot-password
		// reply.
		switch (callId)
		{
		case 31: //login
			if (status)
			{
				try 
				{
					// A successful login reply holds one object with DrId, PhoneNo and
					// IsHaveAllMenuAccess. A missing key throws, the catch below swallows it,
					// nothing is saved and the screen stays open.
					JSONObject jsonDataObj = response.getJSONObject(0);
					String drId = jsonDataObj.getString("DrId");
					String phone = jsonDataObj.getString("PhoneNo");
					boolean access = jsonDataObj.getBoolean("IsHaveAllMenuAccess");

					SharedPreferences.Editor editor = sharedpreferences.edit();

					editor.putString("DrId", drId);
					editor.putString("UserName", etusername.getText().toString().trim());
					editor.putString("PhoneNo", phone.toString().trim());
					editor.putBoolean("IsHaveAllMenuAccess", access);
					editor.putBoolean("RememberMe", cbrememberme.isChecked());
					editor.putBoolean("LoginAsDoctor", true);

					// commit writes at once, so DrId and UserName are stored before the activity
					// closes and the next screen reads them.
					editor.commit();
					DoctorLogin.this.finish();
					// The activity is not yet destroyed after finish(), so etusername can still be
					// read for the analytics event.
					GoogleAnalyticsDataUsage.sendData(DoctorLogin.this, "Doctor Log in Screen", "Doctor successfully loged in with User Name: "+etusername.getText().toString().trim(), "User Name: "+etusername.getText().toString().trim());
				}
				catch (JSONException e1) 
				{
					e1.printStackTrace();
				}
			}
			else
			{
				try
				{
					// On failure the first element is a code: "01", "02" and "03" each get a
					// toast, and any other code shows nothing.
					if(response.get(0).toString().equalsIgnoreCase("01"))
					{
						Constant.showCustomToast(DoctorLogin.this, "Wrong Username or Password");
					}
					else if(response.get(0).toString().equalsIgnoreCase("02"))
					{
						Constant.showCustomToast(DoctorLogin.this, "User not activated yet, Please contact us");
					}
					else if(response.get(0).toString().equalsIgnoreCase("03"))
					{
						Constant.showCustomToast(DoctorLogin.this, "Database Error, Please try again");
					}
				}
				catch(JSONException j)
				{
					j.printStackTrace();
				}
			}
			break;

		case 33: //forgot password
			if (status) 
			{
				try
				{
					// Only "00" counts as success. It dismisses fp_dialog, which forgotPassword
					// created when the link was tapped.
					if(response.get(0).toString().equalsIgnoreCase("00"))
					{
						Constant.showCustomToast(DoctorLogin.this, "Password has been sent to your registered email ID");
						fp_dialog.dismiss();
					}

				} 
				catch (JSONException e1) 
				{
					e1.printStackTrace();
				}
			} 
			else
			{
				try
				{
					if(response.get(0).toString().equalsIgnoreCase("01"))
					{
						Constant.showCustomToast(DoctorLogin.this, "Username not registered yet");
					}
					else if(response.get(0).toString().equalsIgnoreCase("02"))
					{
						Constant.showCustomToast(DoctorLogin.this, "User have not added email id. Please contact us");
					}
					else if(response.get(0).toString().equalsIgnoreCase("03"))
					{
						Constant.showCustomToast(DoctorLogin.this, "Database Error, Please try again");
					}
				}
				catch(JSONException j)
				{
					j.printStackTrace();
				}
			}
			break;
		}
	}
	@Override
	public void getError(String description, int callId) 
	{	
	}

	/*************** FACEBOOK POST ***************/
	@Override
	public void FbConnection(int callid, JSONObject response, String name)
	{
		switch(callid)
		{
		// 25 is the Facebook post reply. A missing or empty "id" calls fbsend again with the same
		// name; otherwise a success toast shows.
		case 25:
			String postId = response.optString("id","");
			if(postId.equalsIgnoreCase("")){
				fb.fbsend(DoctorLogin.this, name);
			}else{
				Constant.showCustomToast(DoctorLogin.this, Constant.ToastMsgPostSuccess);
			}
			break;
		}
	}
	@Override
	public void ResponceData(String name, String mobileno, String age,
			String message, Integer callid, String picker,int postion)
	{
		// callid 1 sends the contact-us form, including age. callid 2 sends feedback without age.
		// Other ids are ignored.
		switch (callid) {
		case 1://Contact us
			services.wsr_ContactUs(DoctorLogin.this, name, mobileno, age, message);
			break;
		case 2: //Feedback
			services.wsr_SaveFeedBack(DoctorLogin.this, name, mobileno, message);
			break;
		default:
			break;
		}
	}
}
