/*
 * Shows a yes/no confirmation dialog whose title, message and confirm action are all chosen by the
 * integer code. The name and mobileno fields carry data that depends on the code: a contact name
 * and number, a URL, an email address, or a pair of ids for a delete request. onCreate fills the
 * title and message from code. onClick runs the matching action when Savebtn is pressed, while
 * btnno and btnclose only dismiss, except for code 20 where both go through letsGoIn. code must be
 * non-null before show() because onCreate switches on it, so callers of the one-argument
 * constructor must assign it first.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elrivia.twitterintegration.LoginActivity;
import com.elrivia.twitterintegration.TwitterMessege;
import com.privelor.activity.AppIntro;
import com.privelor.activity.MainView;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.plus.PlusShare;

/**
 * A single listener serves all three buttons and tells them apart by view id in onClick.
 */
public class CustomDialog_whatsup extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Host activity, used for preferences, fonts, starting activities and, for code 20, finish().
	 */
	public Activity c;
	TextView tvtile, headertxt;
	public Button Savebtn, btnno, btnclose;
	/**
	 * Values 1 to 20 are handled; any other value keeps the layout's default texts, and Savebtn
	 * then does nothing and leaves the dialog open.
	 */
	Integer code;
	/**
	 * For codes 13 and 16 to 19, name holds the doctor id and mobileno the id of the record to
	 * delete, matching the analytics labels below; for 14 name is a URL, and for 15 it is an email
	 * address.
	 */
	String name, mobileno,drId,phoneNo,userName;
	SharedPreferences sharedpreferences;
	 ClickableSpan clickableSpan;
	/**
	 * Created only when the code 7 confirm branch runs.
	 */
	social fb;

	/**
	 * Besides storing the dialog data, reads the logged-in user's name and phone from the shared
	 * preference file that the other dialogs also use.
	 */
	public CustomDialog_whatsup(Activity a, Integer code, String name,
			String mobileno) {
		super(a);
		this.c = a;
		this.code = code;
		this.name = name;
		this.mobileno = mobileno;
		sharedpreferences = c.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		
		// Doctors store their number under "PhoneNo" and other users under Constant.Phone_No; both
		// lookups default to "", so phoneNo is never null.
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);// for get Login as doctor or patient
		String drPhone = sharedpreferences.getString("PhoneNo", "");
		String userPhone = sharedpreferences.getString(Constant.Phone_No, "");
		if(isDoctor)
			phoneNo=drPhone;
		else
			phoneNo=userPhone;
	}

	/**
	 * Repeats the preference reads of the other constructor but leaves code, name and mobileno
	 * null.
	 */
	public CustomDialog_whatsup(Activity a) {

		super(a);
		this.c = a;
		sharedpreferences = c.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);// for get Login as doctor or patient
		String drPhone = sharedpreferences.getString("PhoneNo", "");
		String userPhone = sharedpreferences.getString(Constant.Phone_No, "");
		if(isDoctor)
			phoneNo=drPhone;
		else
			phoneNo=userPhone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_whatsup);
		tvtile = (TextView) findViewById(R.id.tvtitle);
		headertxt = (TextView) findViewById(R.id.headertxt);
		Savebtn = (Button) findViewById(R.id.Savebtn);
		Savebtn.setTypeface(Constant.getFonts(c, "OpenSans-Regular.ttf"));
		btnno = (Button) findViewById(R.id.btnno);
		btnno.setTypeface(Constant.getFonts(c, "OpenSans-Regular.ttf"));
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		// The close button starts hidden, so its click branch only runs if something later makes
		// it visible.
		btnclose.setVisibility(View.GONE);
		Savebtn.setOnClickListener(this);
		btnno.setOnClickListener(this);
		btnclose.setOnClickListener(this);

		// Unboxes code; a null value throws a NullPointerException here.
		switch (code) {
		case 1: {

			tvtile.setText("Whats App");
			headertxt
					.setText("Are you sure want to add " + name + "'s number in WhatsApp?");
			break;
		}

		case 2: {

			tvtile.setText("Web Site");
			headertxt.setText(name
					+ " have no website data.\nWould you like to visit clinic-portal.example for more information?");
			break;
		}

		case 3: {

			tvtile.setText("Facebook Page");
			headertxt
					.setText(name
							+ " have no Facebook Account/Page.\nWould you like to visit Doctor App's facebook page for more information?");
			break;
		}
		
		case 4: {

			tvtile.setText("Google+ Page");
			headertxt
					.setText(name
							+ " have no Google+ Account/Page.\nWould you like to visit Doctor App's google+ page for more information?");
			break;
		}
		case 5: {

			tvtile.setText("Twitter Page");
			headertxt
					.setText(name
							+ " have no Twitter Account/Page.\nWould you like to visit Doctor App's twitter page for more information?");
			break;
		}
		
		case 6: {

			// Same title as code 1, but the confirm branch for 6 checks whether the contact
			// already exists before adding it.
			tvtile.setText("Whats App");
			headertxt
					.setText("Doctor have no Account in WhatsApp.\nWould you like to send your query to "+name+"'s number?");
			break;
		}
		
		case 7: {

			tvtile.setText("Doctor App");
			headertxt
					.setText("Would you like to post Doctor App on your facebook wall?");
			break;
		}
		
		case 8: {

			tvtile.setText("Doctor App");
			headertxt
					.setText("Would you like to tweet Doctor App on your twitter account?");
			break;
		}
		
		case 9: {

			tvtile.setText("Doctor App");
			headertxt
					.setText("Would you like to post Doctor App on your google+ account?");
			break;
		}
		
		case 10: {

			tvtile.setText("Doctor App");
			headertxt
					.setText("Would you like to share Doctor App on your whatsapp account?");
			break;
		}
		
		case 11: {

			tvtile.setText("Email to Doctor");
			headertxt
					.setText(name
							+ " have not set email id.\nWould you like to send mail on info@clinic-portal.example for more information?");
			break;
		}
		
		case 12: {

			tvtile.setText("Doctor Profile");
			headertxt
					.setText("Would you like to see " + name + "'s Profile?");
			break;
		}
		
		case 13: {

			tvtile.setText("Doctor Address Delete");
			headertxt
					.setText("Are you sure to delete this address?");
			break;
		}
		
		case 14: {

			tvtile.setText("Web site");
			headertxt
					.setText("Would you like to visit website\n" + name);
			break;
		}
		
		case 15: {

			tvtile.setText("EMail");
			headertxt
					.setText("Would you like to send an email to\n" + name);
			break;
		}
		
		case 16: {

			tvtile.setText("User Content Delete");
			headertxt
					.setText("Are you sure to delete this content?");
			break;
		}
		
		case 17: {

			tvtile.setText("Team Member Delete");
			headertxt
					.setText("Are you sure to delete this Team Member?");
			break;
		}
		
		case 18: {

			tvtile.setText("User Review Delete");
			headertxt
					.setText("Are you sure to delete this User Review?");
			break;
		}
		
		case 19: {

			tvtile.setText("Job Delete");
			headertxt
					.setText("Are you sure to delete this job?");
			break;
		}
		
		case 20: {

			tvtile.setText("Application Guide");
			headertxt
					.setText("Would you like to start with Application Guide?");
			break;
		}
		}
		
		// send user details to Google analytics
		GoogleAnalytics.getInstance(c.getApplicationContext()).dispatchLocalHits();
		// Flushes queued analytics hits first; the screen name is the same for every code.
		GoogleAnalyticsDataUsage.sendScreenName(c,
				"WhatsApp Dialog");
	}

	@Override
	public void onClick(View v) {
		// Savebtn runs the action selected by code, and the other two buttons share the cancel
		// logic.
		switch (v.getId()) {
		case R.id.Savebtn:

			switch (code) {

			case 1: {
				// Most confirm branches dismiss before acting, so the dialog is gone even if the
				// follow-up action opens another screen.
				dismiss();
				Constant.addContactNO(c, name, mobileno, 1);
				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"WhatsApp Dialog",
						"User"
								+ " requested to save whats app no of " + name,
						name + " " + mobileno);
				break;
			}

			case 2: {
				dismiss();
				Constant.openURL("http://clinic-portal.example/index.html",
						c);
				// send user details to Google analytics
				GoogleAnalyticsDataUsage
						.sendData(c,
								"Web Dialog",
								"User"
										+ " requested to visit web site http://clinic-portal.example/index.html",
								"http://clinic-portal.example/index.html");
				break;
			}

			case 3: {
				dismiss();
				Constant.openURL(
						"https://www.facebook.com/pages/ClinicPortal/100000000000000",
						c);
				// send user details to Google analytics
				GoogleAnalyticsDataUsage
						.sendData(c,
								"Facebook Dialog",
								"User"
										+ " requested to visit web page https://www.facebook.com/pages/ClinicPortal/100000000000000",
								"https://www.facebook.com/pages/ClinicPortal/100000000000000");
				break;
			}
			
			case 4: {
				dismiss();
				Constant.openURL(
						"https://www.facebook.com/pages/ClinicPortal/100000000000000",
						c);
				// send user details to Google analytics
				GoogleAnalyticsDataUsage
						.sendData(c,
								"Google+ Dialog",
								"User"
										+ " requested to visit web page https://www.facebook.com/pages/ClinicPortal/100000000000000",
								"https://www.facebook.com/pages/ClinicPortal/100000000000000");
				break;
			}
			
			case 5: {
				dismiss();
				Constant.openURL(
						"https://www.facebook.com/pages/ClinicPortal/100000000000000",
						c);
				// send user details to Google analytics
				GoogleAnalyticsDataUsage
						.sendData(c,
								"Twitter Dialog",
								"User"
										+ " requested to visit web page https://www.facebook.com/pages/ClinicPortal/100000000000000",
								"https://www.facebook.com/pages/ClinicPortal/100000000000000");
				break;
			}
			
			case 6: {
				
				dismiss();
				
				// Passes mode 1 to addContactNO when the number is not yet a contact and mode 2
				// when it is; code 10 follows the same pattern with modes 3 and 4.
				if(!Constant.contactExists(c, mobileno))
				Constant.addContactNO(c, name, mobileno, 1);
				else{
					Constant.addContactNO(c, name, mobileno, 2);
				}
				
				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"WhatsApp Dialog",
						"User"
								+ " requested to save whats app no of " + name,
						name + " " + mobileno);
				break;
			}
			
			case 7: {
				
				dismiss();
				
				// A non-empty stored access token sends the post directly through facebookpost; an
				// empty or missing token falls back to fbsend.
				fb = new social();
				SharedPreferences pref = c.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
				String token = pref.getString(Constant.ACCESS_TOKEN, "");
				if (!token.equalsIgnoreCase("")) {
					fb.facebookpost(c,token,name);
				}else{
					fb.fbsend(c,name);
				}
				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Facebook Sharing",
						"Facebook sharing from user"
							, "Facebook Sharing");
				break;
			}
			
			case 8: {
				
				dismiss();
				
				// When LoginActivity reports an active session, TwitterMessege posts name as the
				// text in the background; otherwise only the login screen opens, and nothing is
				// posted from this branch.
				if (LoginActivity.isActive(c))
					new TwitterMessege(c, name, "").execute();
				else 
					c.startActivity(new Intent(c, LoginActivity.class));

				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Twitter Sharing",
						"Twitter sharing from user"
							, "Twitter Sharing");
				break;
			}
			
			case 9: {
				
				dismiss();
				
				// Builds a plain-text share intent carrying name as the text together with a fixed
				// content URL.
				Intent shareIntent = new PlusShare.Builder(c)
				.setType("text/plain")
				.setText(name)
				.setContentUrl(
						Uri.parse("http://clinic-portal.example/index.html"))
				.getIntent();
		c.startActivity(shareIntent);
		
				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Google plus Sharing",
						"Google plus sharing from user"
							, "Google plus Sharing");
				break;
			}
			
			case 10: {
				
				dismiss();
				
				if(!Constant.contactExists(c, mobileno))
					Constant.addContactNO(c, name, mobileno, 3);
					else{
						Constant.addContactNO(c, name, mobileno, 4);
					}
				
				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Whats App Sharing",
						"Whats App sharing from user"
							, "Whats App Sharing");
				break;
			}
			
			case 11: {
				
				dismiss();
				
				Constant.Email(c, "info@clinic-portal.example");
				
				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Email to Doctor",
						"User"
								+ " requested to send a mail to info@clinic-portal.example",
						"info@clinic-portal.example");
				break;
			}
			
			case 12: {
				
				dismiss();

				// mobileno is handed to DoctorDetails_Dialog as its lookup value, and the
				// analytics event records this as a QR scan result.
				new DoctorDetails_Dialog(c, mobileno).show();

				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"QR Code Scanner Result",
						"User"
						+ " scanned QR Code and viewing profile of "
						+ name,
						"QR Code Scanner Result");
				break;
			}
			
			case 13: { 
				
				// The delete branches (13 and 16 to 19) call the web service and dismiss only when
				// a network is available. Offline, the dialog stays open after the toast so the
				// user can retry, and the analytics event is still sent in both cases.
				if (Constant.isNetworkConnected(c)){
						Doctor_WS d_ws = new Doctor_WS();
						d_ws.deleteUserAddress(c,name,mobileno);  
						dismiss();	
				}else{
					Constant.showCustomToast(c, "No internet connection, Please try again");
				}
		

				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Doctor Address Detail Delete",
						"Doctor "+userName + " deleted address detail with Address Id: "+ mobileno,
						"Doctor Id: "+name);
				break;
			}
			
			case 14: {
				dismiss();
				// For code 14, name is the URL itself, as shown in the message set in onCreate.
				Constant.openURL(name, c);
				// send user details to Google analytics
				GoogleAnalyticsDataUsage
						.sendData(c,
								"Web Dialog",
								"User requested to visit web site "+name,
								name);
				break;
			}
			
			case 15: {
				dismiss();
				// For code 15, name is the recipient address.
				Constant.Email(c, name);
				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Email Dialog",
						"User"
								+ " requested to send a mail to "+name,
								name);
				break;
			}
			
			case 16: { 
				
				if (Constant.isNetworkConnected(c)){
						Doctor_WS d_ws = new Doctor_WS();
						d_ws.deleteUserContent(c,name,mobileno); 
						dismiss();
				}else{
					Constant.showCustomToast(c, "No internet connection, Please try again");
				}
				

				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Doctor User Content delete",
						"Doctor "+userName + " deleted user content with Content Id: "+ mobileno,
						"Doctor Id: "+name);
				break;
			}
			
			case 17: { 
				
				if (Constant.isNetworkConnected(c)){
						Doctor_WS d_ws = new Doctor_WS();
						d_ws.deleteUserTeamMember(c,name,mobileno);
						dismiss();
				}else{
					Constant.showCustomToast(c, "No internet connection, Please try again");
				}
				

				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Doctor Team Member delete",
						"Doctor "+userName + " deleted his/her team member with Team Member Id: "+ mobileno,
						"Doctor Id: "+name);
				break;
			}
			
			case 18: { 
				
				if (Constant.isNetworkConnected(c)){
						Doctor_WS d_ws = new Doctor_WS();
						d_ws.deleteUserReview(c,name,mobileno);
						dismiss();
				}else{
					Constant.showCustomToast(c, "No internet connection, Please try again");
				}
				

				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Doctor User Review delete",
						"Doctor "+userName + " deleted user review with Review Id: "+ mobileno,
						"Doctor Id: "+name);
				break;
			}
			
			case 19: { 
				
				if (Constant.isNetworkConnected(c)){
						Doctor_WS d_ws = new Doctor_WS();
						d_ws.deleteUserJob(c,name,mobileno);
						dismiss();
				}else{
					Constant.showCustomToast(c, "No internet connection, Please try again");
				}
				

				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Doctor Job delete",
						"Doctor "+userName + " deleted job with Job Id: "+ mobileno,
						"Doctor Id: "+name);
				break;
			}
			
			case 20: {
				dismiss();
				// Finishing the host after starting AppIntro keeps the user from returning to it
				// with Back.
				c.startActivity(new Intent(c,AppIntro.class));
				c.finish();
				
				// send user details to Google analytics
				GoogleAnalyticsDataUsage.sendData(c,
						"Application Guide",
						"User"
								+ " likes to start App with Application Guide",
						"Application Guide");
				break;
			}
			}
			break;

		case R.id.btnno:
			
			
			// Declining the guide (code 20) still has to leave the current screen, so it goes
			// through letsGoIn instead of a plain dismiss.
			switch (code) {
			
			case 20 : 
				
				letsGoIn();
								
			break;
			
			default :
				dismiss();
			break;
			}
			
			break;

		case R.id.btnclose:
			
			
			
// Mirrors the btnno handling so that closing behaves the same as declining.
switch (code) {
			
			case 20 : 
				
				letsGoIn();
								
			break;
			
			default:
				
				
				dismiss();
			break;
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Records that the intro should not be shown again, then replaces the host activity with
	 * MainView.
	 */
	private void letsGoIn() {
		Boolean shouldIntroDisplay = false; // false for don't show app intro
											// screen on application launch
		// save finish screen status to preferences
		Editor edit = sharedpreferences.edit();
		edit.putBoolean(Constant.shouldIntroDisplay,
				shouldIntroDisplay);
		// commit() writes synchronously, so the flag is stored before MainView starts and the host
		// finishes.
		edit.commit();

		dismiss();
		c.startActivity(new Intent(c, MainView.class));
		c.finish();
	}
}
