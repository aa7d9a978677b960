/*
 * Loads a web page for one of four sections (Terms and Conditions, Help, Join us, Contact us)
 * chosen by a numeric intent extra. init builds the slide menus, hides the close button and sets
 * up the WebView before bundle sends the extra to Webviewservice and sets the matching title. The
 * reply, handled under call id 17 in getResponse, carries the page URL as its first element; it is
 * loaded with JavaScript and zoom controls on. Menu handling, the role check in onResume, the
 * Facebook callback and the contact and feedback dispatch work as in the news screen.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuView;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenu;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;
import com.garlania.webservice.Webviewservice;
import com.google.android.gms.analytics.GoogleAnalytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class webview extends Activity implements Webservices.webserviceAsync, View.OnClickListener,FacebookUpload.FacebookResponce, MenuView.sliderClose,MenuViewDoctor.sliderCloseDr,CustomDialogClass.customCode  {

	Constant constantObj;
	Bundle bundle;
	WebView webview;
	TextView textvw;
	Webviewservice webviewws;
	private Button btnclose,drawerBtn;
	
	SharedPreferences sharedpreferences;
	/**
	 * Role read by the last init, compared in onResume to rebuild the screen after a login switch.
	 */
	Boolean loginAsDoctor;
	
	//For Option On Facebook
	social fb;
	
	//For Menu Sliding
	private SlideMenu slidemenu;
	private SlideMenuDoctor slideMenuDoctor;
	
	//For App Functionality
	UserEntry_WS services;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);

		init();
	}

	private void init() {
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		fb=new social();
		constantObj=new Constant();
		webviewws=new Webviewservice();
		services=new UserEntry_WS();
		
		btnclose = (Button) findViewById(R.id.btnclose);
		// The close button is hidden; navigation goes through the drawer and slide menus.
		btnclose.setVisibility(View.GONE);
		
		textvw = (TextView) findViewById(R.id.textvw);
		
		
		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(this, 333);
		slidemenu = (SlideMenu) findViewById(R.id.slideMenu);
		slidemenu.init(this, 333);
		
		loginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		if (loginAsDoctor == true) {
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);
		} else {
			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}
		
		Typeface font3 = Typeface.createFromAsset(getAssets(),"fontawesome_webfont.ttf");
		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);

		webview = (WebView) findViewById(R.id.webview);
		// Each link is loaded inside this WebView, and returning true tells the WebView the URL
		// has been handled here.
		webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
	    });
		// bundle runs before the analytics call so the screen name includes the title it sets.
		bundle();
		//For Google Analytics  
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(this, "Webview Screen of "+textvw.getText().toString().trim());
	}

	@Override
	public void onClick(View v) {

		if (slidemenu.getVisibility() == View.VISIBLE) {
			slidemenu.show();
		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			slideMenuDoctor.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		if (loginAsDoctor.equals(isDoctor)) {
		} else {
			init();
		}
	}
	
	public void bundle() {
		bundle = getIntent().getExtras();
		if (bundle != null) {
			// The request goes out before the title is parsed, so a non-numeric extra throws only
			// after the request has been sent.
			webviewws.wsr_webview(this, bundle.getString(BundleConastant.Webview1));
			switch (Integer.parseInt(bundle.getString(BundleConastant.Webview1))) {
            case 1: textvw.setText("Terms and Conditions");
                    break;
            case 2: textvw.setText("Help");
                    break;
            case 3: textvw.setText("Join us");
                    break;
            case 4: textvw.setText("Contact us");
                    break;
            }
		}
	}

	@Override
	public void getResponse(Boolean status, JSONArray response,int callId) {
		switch (callId) {
		case 17:
			try {
				// The first array element is taken as the URL; an empty array throws a
				// JSONException, which is logged and leaves the page blank.
				String url = response.get(0).toString();
				webview.getSettings().setBuiltInZoomControls(true);
				webview.getSettings().setJavaScriptEnabled(true);
				webview.loadUrl(url);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		
	}

	/**
	 * Errors are ignored, so a failed request leaves the WebView empty with no message.
	 */
	@Override
	public void getError(String description, int callId) {
		
	}
	
	@Override
	public void SlideClose() {
		if (slidemenu.getVisibility() == View.VISIBLE) {
			if (slidemenu.menuIsShown)
				slidemenu.hide();
		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			if (slideMenuDoctor.menuIsShown)
				slideMenuDoctor.hide();
		}

	}
	
	@Override
	public void ResponceData(String Name, String Mob, String Age,
			String Describe, Integer Callid, String date, int position) {
		switch (Callid) {
		// Call id 1 submits contact details with age; call id 2 submits feedback without it.
		case 1:
			services.wsr_ContactUs(this, Name, Mob, Age, Describe);
			break;
		case 2:
			services.wsr_SaveFeedBack(this, Name, Mob, Describe);
			break;
		}
	
		
	}

	@Override
	public void FbConnection(int callid, JSONObject responce, String name) {
		switch (callid) {
		case 25:
			// An empty or missing id in the Facebook reply hands the post to fb.fbsend; otherwise
			// the success toast is shown.
			if(responce.optString("id","").equalsIgnoreCase(""))
			{
				fb.fbsend(this,name);
			}
			else
				Constant.showCustomToast(this, Constant.ToastMsgPostSuccess);
			break;

		default:
			break;
		}
	}

	
}
