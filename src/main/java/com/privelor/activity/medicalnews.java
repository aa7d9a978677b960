/*
 * Shows one of three article sections (Medical News, Patient Education or Health Checkup) for the
 * saved city, with an advertisement pager above the list. init reads the section number, an update
 * identifier and help texts from the intent extras. It picks the doctor or patient slide menu from
 * a saved flag, then fills the ads and the list from serialized cache files, asking the server
 * when the cache is empty, unreadable or due a refresh. Replies reach getResponse by call id, with
 * 18 parsed as articles and 19 as ads; each is shown and written back under the same cache key.
 * getError falls back to the cache, and a Timer rotates the ads until onDestroy.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.Help_Dialog;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorProfileDetail;
import com.elrivia.model.docotornewsmodel;
import com.garlania.adpter.Medicanewsadpter;
import com.garlania.helper.AdverstisetmentFrgmentAdapter;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.InternalStorage;
import com.garlania.helper.MenuView;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenu;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.Catageory;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class medicalnews extends FragmentActivity implements
		Webservices.webserviceAsync, View.OnClickListener, FacebookUpload.FacebookResponce,
		MenuView.sliderClose, MenuViewDoctor.sliderCloseDr, CustomDialogClass.customCode  {
	Medicanewsadpter medicaAdp;
	TextView textvw;
	Catageory catgory;
	Bundle bundle;
	ListView emergancylistview;
	String med_news, cityName;
	Constant constantObj;
	SharedPreferences sharedpreferences;
	/**
	 * Role seen by the last init; onResume compares it with the stored flag to detect a login
	 * switch.
	 */
	Boolean loginAsDoctor;
	Timer timer;
	social fb;
	UserEntry_WS services;
	private SlideMenuDoctor slideMenuDoctor;
	private SlideMenu slidemenu;
	private Button drawerBtn, btnhelp;
	// For Advertisement
	ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;
	ArrayList<docotornewsmodel> medicalObj;
	FragmentManager fm;
	AdverstisetmentFrgmentAdapter AdverstisetmentFrgmentAdapterObj;
	ViewPager viewPager_image;
	// Help Text
	String engText, hindiText, gujuText;
	/**
	 * Update number for this section, passed by the caller; a news reply is applied only when it
	 * exceeds the number stored for the city and section.
	 */
	Integer new_identifier;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features once content has
		// been added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emergency);

		init();
		//For Google Analytics  
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		// textvw is set by init() through showSectionTitle(), so this screen name only carries the section
		// title because init runs first.
		GoogleAnalyticsDataUsage.sendScreenName(this, "Medical News Screen for "+textvw.getText().toString().trim());
	}

	@Override
	public void onClick(View v) {
		// The drawer button opens whichever of the two menus init left visible.
		if (slidemenu.getVisibility() == View.VISIBLE) {
			slidemenu.show();
		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			slideMenuDoctor.show();
		}
	}

	public void init() {
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		catgory = new Catageory();
		fb=new social();
		services=new UserEntry_WS();
		constantObj = new Constant();
		textvw = (TextView) findViewById(R.id.textvw);
		emergancylistview = (ListView) findViewById(R.id.emergancylistview);
		viewPager_image = (ViewPager) findViewById(R.id.viewPager_image);
		cityName = sharedpreferences.getString(Constant.Selected_City, "Surat");
		
		// Later steps assume both the MedicalNews and UpdateStatusValue extras hold numeric
		// strings: showSectionTitle and the identifier parse throw without them, and getResponse
		// unboxes new_identifier.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			med_news = bundle.getString(BundleConastant.MedicalNews);
			new_identifier = Integer.parseInt(bundle.getString(Constant.UpdateStatusValue));
			engText = bundle.getString(BundleConastant.EngHelpText);
			hindiText = bundle.getString(BundleConastant.HindiHelpText);
			gujuText = bundle.getString(BundleConastant.GujaratiHelpText);
		}
		showSectionTitle(med_news);
		
		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		Typeface font3 = Typeface.createFromAsset(getAssets(), "fontawesome_webfont.ttf");
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);
		// For Help Dialog
		btnhelp = (Button) findViewById(R.id.btnhelp);
		btnhelp.setTypeface(font3);
		btnhelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new Help_Dialog(medicalnews.this, textvw.getText().toString().trim(), engText, hindiText, gujuText).show();
			}
		});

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
		if(!Constant.isNetworkConnected(medicalnews.this))
		{
			Constant.showCustomToast(this, "No internet connection");
		}
		// Both loaders run with refresh set, so the first screen comes from the cache while the
		// network requests go out.
		getCachedAdsData(true);
		getCachedMedicalData(true);
	}

	private void getCachedAdsData(boolean refresh) {
		// Once ads are flagged as updated, the cache is skipped and ads are fetched online only,
		// when refresh is set.
		boolean isAdsUpdated = sharedpreferences.getBoolean(Constant.isAdsUpdated, false);
		if (!isAdsUpdated) {
			DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
			try	{
				InternalStorage.SUB_AD = cityName+"_"+"1"+"_"+"0";
				// Ads are cached per city under a fixed key such as "Surat_1_0", which matches the
				// key written in getResponse case 19.
				DoctorProfileDetaillist = (ArrayList<DoctorProfileDetail>) InternalStorage.readObject(medicalnews.this,InternalStorage.SUB_AD);
				if(DoctorProfileDetaillist.size()>0)
				{
					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(fm, DoctorProfileDetaillist);
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
					pageSwitcher(3);
				}
				else
				{
					if(refresh && Constant.isNetworkConnected(medicalnews.this))
					{
						catgory.wsr_Advertise(medicalnews.this, "1","0", cityName);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// A missing or unreadable cache file lands here and falls through to an online
				// fetch; a ClassNotFoundException only logs.
				if(refresh && Constant.isNetworkConnected(medicalnews.this))
				{
					catgory.wsr_Advertise(medicalnews.this, "1","0", cityName);
				}
				e.printStackTrace();
			}
		}
		else
		{
			if(refresh && Constant.isNetworkConnected(medicalnews.this))
			{
				catgory.wsr_Advertise(medicalnews.this, "1","0", cityName);
			}
		}
	}
	
	private void getCachedMedicalData(boolean refresh) {
		medicalObj = new ArrayList<docotornewsmodel>();
		try {
			// Articles are cached per city and section, e.g. "Surat_2" for section 2, the same key
			// getResponse writes.
			InternalStorage.MEDICAL_NEWS = cityName+"_"+med_news;
			medicalObj = (ArrayList<docotornewsmodel>) InternalStorage.readObject(medicalnews.this,InternalStorage.MEDICAL_NEWS);
			if(medicalObj.size()>0)
			{
				medicaAdp = new Medicanewsadpter(medicalnews.this, medicalObj);
				emergancylistview.setAdapter(medicaAdp);
				// Cached news is shown straight away and, on refresh, still refreshed online. The
				// flag passed is false here and true when nothing is cached.
				if(refresh && Constant.isNetworkConnected(medicalnews.this))
				{
					catgory.wsr_GetNews(medicalnews.this, med_news, false);
				}
			}
			else
			{
				if(refresh && Constant.isNetworkConnected(medicalnews.this))
				{
					catgory.wsr_GetNews(medicalnews.this, med_news, true);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			if(refresh && Constant.isNetworkConnected(medicalnews.this))
			{
				catgory.wsr_GetNews(medicalnews.this, med_news, true);
			}
			e.printStackTrace();
		}
		
	}


	private void showSectionTitle(String med_news2) {
		// Values other than 1, 2 or 3 leave the layout's default title.
		switch(Integer.parseInt(med_news2)){
		case 1:textvw.setText("Medical News");
			break;
			
		case 2:textvw.setText("Patient Education");
			break;
			
		case 3:textvw.setText("Health Checkup");
			break;
		}
	}

	public void pageSwitcher(int seconds) {
		  // Cancelling the old timer keeps a single rotation running when ads are loaded a second
		  // time, e.g. from cache and then from the server.
		  if (timer != null)
		    timer.cancel();
		  timer = new Timer();
		  // Runs at once, then every seconds * 1000 ms; the callers pass 3, so the pager moves
		  // every 3000 ms.
		  timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
		 }

	@Override
	protected void onDestroy() {
		  super.onDestroy();
		  if (timer != null)
		    timer.cancel();
		 }

		// Advances the advertisement pager on each tick
		class RemindTask extends TimerTask {
		  int counter=0;
		  @Override
		  public void run()
		  {
				// TimerTask runs on the timer's own thread, so the pager is only touched from the
				// UI thread.
				runOnUiThread(new Runnable() 
				{
					public void run() 
					{
						// With three ads the pager is asked for items 1, 2, 0, 1 and so on.
						if(counter >= DoctorProfileDetaillist.size() - 1)
							  counter = 0;
						else
							counter++;
						viewPager_image.setCurrentItem(counter);
					}
				});
		  }
		 }
		
	@Override
	public void getResponse(Boolean status, JSONArray response, int callId) {
		switch (callId) {
		case 18:
			if (status) {
				// For First Time New Identifier Is -1 Because it ont stored earlier
				Integer old_identifier = sharedpreferences.getInt(cityName + "_" + med_news + "_" + Constant.Medical_News_Identifier, -1);
				// Example: stored 5 and new 6 stores 6 and replaces the list; stored 6 and new 6
				// ignores the reply and keeps the cached list on screen.
				if (new_identifier > old_identifier)
				{
					//Store New Identifier
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putInt(cityName + "_" + med_news + "_" + Constant.Medical_News_Identifier, new_identifier);
					editor.commit();
					//End of Store New Identifier

					medicalObj = new ArrayList<docotornewsmodel>();
					// A malformed entry is logged and skipped, so the list can hold fewer items
					// than the response.
					for (int j = 0; j < response.length(); j++) {
						try {
							JSONObject Jobj = response.getJSONObject(j);
							docotornewsmodel main = new docotornewsmodel();
							main.wsr_pharse(Jobj);
							medicalObj.add(main);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					try
					{
						medicaAdp = new Medicanewsadpter(this, medicalObj);
						emergancylistview.setAdapter(medicaAdp);
						//Store To Internal Storage
						InternalStorage.MEDICAL_NEWS = cityName + "_" + med_news;
						// Writes the fresh list over the cache that getCachedMedicalData reads;
						// any failure while showing or saving is dropped.
						Constant.writeObject(medicalnews.this,InternalStorage.MEDICAL_NEWS, medicalObj);
					} catch (Exception e) {
					}
				}
			} else
				Constant.showCustomToast(this, "No data found");
			break;
		case 19:
			if (status) {
				try {
					// Ads sit under Constant.AdList in the first object of the response; an empty
					// response or missing key ends in the JSONException handler with no ads shown.
					JSONObject jobj = response.getJSONObject(0);
					JSONArray jsObj = jobj.getJSONArray(Constant.AdList);
					DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
					for (int j = 0; j < jsObj.length(); j++) {
						try {
							JSONObject Jobj = jsObj.getJSONObject(j);
							DoctorProfileDetail ad = new DoctorProfileDetail();
							ad.wsr_pharse(Jobj);
							DoctorProfileDetaillist.add(ad);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(fm, DoctorProfileDetaillist);
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
					pageSwitcher(3);
					InternalStorage.SUB_AD = cityName+"_"+"1"+"_"+"0";
					Constant.writeObject(medicalnews.this,InternalStorage.SUB_AD, DoctorProfileDetaillist);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
			} else
				Constant.showCustomToast(this, "No data found");
			break;
		}
	}

	@Override
	public void getError(String description, int callId) {
		switch (callId) {
		case 18:
			// This falls back to the cache, which shows what is cached without sending the request
			// again.
			getCachedMedicalData(false);
			break;
		case 19:
			getCachedAdsData(false);
			break;
		}
		
	}
	
	@Override
	public void SlideClose() {
		if (slidemenu.getVisibility() == View.VISIBLE) {
			// Hides the visible menu only when it is open, so a close request on a closed menu
			// does nothing.
			if (slidemenu.menuIsShown)
				slidemenu.hide();
		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			if (slideMenuDoctor.menuIsShown)
				slideMenuDoctor.hide();
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();

		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		// Re-running init after the role changes swaps the menus and reloads the ads and articles.
		if (loginAsDoctor.equals(isDoctor)) {
		} else {
			init();
		}
	}

	@Override
	public void FbConnection(int callid, JSONObject responce, String name) {
		switch (callid) {
		case 25:
			// A reply without an id goes to fb.fbsend with the same name; one with an id shows the
			// success toast.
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

	
	@Override
	public void ResponceData(String Name, String Mob, String Age,
			String Describe, Integer Callid, String date, int position) {
		switch (Callid) {
		// Call id 1 sends contact details including age; call id 2 sends feedback without it.
		case 1:
			services.wsr_ContactUs(this, Name, Mob, Age, Describe);
			break;
		case 2:
			services.wsr_SaveFeedBack(this, Name, Mob, Describe);
			break;
		}
	
		
	}
	
	
}
