/*
 * Shows a list of emergency contacts, each row with a call button, above an ad pager that rotates
 * on a timer. Beside them are a help dialog and one of two slide menus, chosen by the stored
 * doctor-login flag. Ads come either from a cached list stored under a city-based key or from a
 * web service reply handled in getResponse as call id 19, which is parsed, shown, rotated and
 * written back to the same key. A failed call 19 reloads the cache without requesting again.
 * onResume rebuilds the screen through init when the doctor flag has changed since init last read
 * it.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.Help_Dialog;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorProfileDetail;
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

public class emergancy extends FragmentActivity implements
		Webservices.webserviceAsync, android.view.View.OnClickListener,FacebookUpload.FacebookResponce,MenuView.sliderClose, MenuViewDoctor.sliderCloseDr, CustomDialogClass.customCode {

	FragmentManager fm;
	private Button drawerBtn,btnhelp;
	private SlideMenu slidemenu;
	private SlideMenuDoctor slideMenuDoctor;
	SharedPreferences sharedpreferences;
	ListView emergancylistview;
	emergancySearchAdpter emergancySearchAdp;
	/**
	 * Written only by init and compared in onResume, so init must have run before onResume reads
	 * it.
	 */
	Boolean loginAsDoctor;


	
	/**
	 * Shared by the cache load, the response parser and RemindTask, which reads its size on every
	 * tick.
	 */
	ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;
	AdverstisetmentFrgmentAdapter AdverstisetmentFrgmentAdapterObj;
	
	
	ViewPager viewPager_image;
	Catageory cat;
	/**
	 * Read from preferences with the default "Surat". It is part of the cache key and is sent with
	 * the ad request.
	 */
	String cityName;
	Bundle bundle;
	String engText;
	String hindiText;
	String gujuText;
	social fb ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.emergency);
		init();
		GoogleAnalytics.getInstance(getApplicationContext())
		.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(this, "Emergency Screen");
	}

	public void onClick(View v) {

		// Only the menu that init made visible is opened.
		if (slidemenu.getVisibility() == View.VISIBLE) {
			slidemenu.show();
		} else if(slideMenuDoctor.getVisibility() == View.VISIBLE) {
			slideMenuDoctor.show();
		}

	}

	/**
	 * Runs from onCreate and again from onResume, rebuilding listeners, menus, the list adapter
	 * and the ad load each time.
	 */
	public void init() {
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		fb = new social();
		cat = new Catageory();
		// Retrive Extra
				bundle = getIntent().getExtras();
				if (bundle != null) {
					engText = bundle.getString(BundleConastant.EngHelpText);
					hindiText = bundle.getString(BundleConastant.HindiHelpText);
					gujuText = bundle.getString(BundleConastant.GujaratiHelpText);
				}
		cityName = sharedpreferences.getString(Constant.Selected_City, "Surat");
		drawerBtn = (Button) findViewById(R.id.drawerbtn);

		Typeface font3 = Typeface.createFromAsset(getAssets(),
				"fontawesome_webfont.ttf");
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);
		
		btnhelp = (Button) findViewById(R.id.btnhelp);
		btnhelp.setTypeface(font3);
		btnhelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new Help_Dialog(emergancy.this, "Emergency", engText, hindiText, gujuText).show();
			}
		});

		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		// Both menus are initialised with the same value. The visibility set below decides which
		// one onClick and SlideClose act on.
		slideMenuDoctor.init(this, 333);

		slidemenu = (SlideMenu) findViewById(R.id.slideMenu);

		slidemenu.init(this, 333);


		loginAsDoctor = sharedpreferences.getBoolean(
				"LoginAsDoctor", false);

		// Exactly one of the two menus ends up visible.
		if (loginAsDoctor) {
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);
		} else {

			// remove side menu
			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}

		emergancylistview = (ListView) findViewById(R.id.emergancylistview);

		
		emergancySearchAdp = new emergancySearchAdpter(this);
		emergancylistview.setAdapter(emergancySearchAdp);
		

		viewPager_image = (ViewPager) findViewById(R.id.viewPager_image);
		
		// Check if advertise cached or not
		getCachedAdsData(true);
		
		
	}
	/**
	 * When the isAdsUpdated flag is false, the cache is read first. A non-empty list is shown and
	 * rotated. An empty list or a read error leads to a request, but only when refresh is true and
	 * the network is connected. When the flag is true, the cache is skipped and only a request is
	 * made. getError passes false, so a failed request cannot trigger another one from here.
	 */
	private void getCachedAdsData(boolean refresh)
	{
		// Load Cached Advertise
		if(!sharedpreferences.getBoolean(Constant.isAdsUpdated, false))
		{
			DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
			try
			{
				// The key is stored in a static field. With cityName "Surat" it becomes
				// "Surat_1_0", the same key getResponse writes, so a read finds what the last
				// reply saved.
				InternalStorage.SUB_AD = cityName
						+ "_" + "1" + "_"+0;
				DoctorProfileDetaillist=(ArrayList<DoctorProfileDetail>) InternalStorage
						.readObject(this, InternalStorage.SUB_AD);
				if(DoctorProfileDetaillist.size()>0)
				{
					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(
							fm, DoctorProfileDetaillist);
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
					pageSwitcher(3);
				}
				else
				{
					if (refresh && Constant.isNetworkConnected(emergancy.this))
						cat.wsr_Advertise(emergancy.this,
								"1", "0", cityName);
				}
				
			}
			catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				if (refresh && Constant.isNetworkConnected(emergancy.this))
					cat.wsr_Advertise(emergancy.this, "1",
							"0", cityName);
				e.printStackTrace();
			}
		}
		else
		{
			//Service Call
			if (refresh && Constant.isNetworkConnected(emergancy.this))
				cat.wsr_Advertise(emergancy.this, "1", "0",
						cityName);
		}
		
	}
	
	Timer timer;

	/**
	 * Cancelling the old timer keeps only one rotation running. For seconds 3 the period is 3000
	 * ms with no initial delay, and each call starts a new RemindTask whose counter begins at 0.
	 */
	public void pageSwitcher(int seconds) {
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
	}

	/**
	 * Stopping the timer here ends the posts to this activity's pager.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}

	// this is an inner class...
	class RemindTask extends TimerTask {
		int counter = 0;

		public void run() {

			runOnUiThread(new Runnable() {
				public void run() {

					// The counter wraps after the last page; with 3 ads the pages requested are
					// 1, 2, 0, 1 and so on, so the first slide shown after start is index 1.
					if(counter>=DoctorProfileDetaillist.size()-1)
					{
						counter=0;
					}
					else
					{
						counter++;
					}
					viewPager_image.setCurrentItem(counter);

				}
			});

		}
	}

	/**
	 * Hides whichever menu is visible, and only if it is currently shown.
	 */
	@Override
	public void SlideClose() {

		if (slidemenu.getVisibility() == View.VISIBLE) {
			if (slidemenu.menuIsShown) {
				slidemenu.hide();
			}
		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			if (slideMenuDoctor.menuIsShown) {
				slideMenuDoctor.hide();
			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		Boolean isDoctor=sharedpreferences.getBoolean(
				"LoginAsDoctor", false);
		// A login flag that differs from the one init read rebuilds the whole screen.
		if(!loginAsDoctor.equals(isDoctor))
			init();
	}

	/**
	 * Only call id 19 is handled. Its reply carries the AdList array in the first element. On
	 * success the pager gets a new adapter, rotation restarts and the list is cached. A false
	 * status shows a toast instead.
	 */
	@Override
	public void getResponse(Boolean status, JSONArray response, int callId) {
		switch (callId) {
		case 19:
				if (status) {
					
					JSONObject jsonDataObj;
					
						try {
							jsonDataObj = response.getJSONObject(0);
						
						JSONArray jsonAdsObj = jsonDataObj
								.getJSONArray(Constant.AdList);
						DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
						// Each entry is parsed in its own try, so a malformed ad is logged and
						// skipped while the others are kept.
						for (int adsNumer = 0; adsNumer < jsonAdsObj.length(); adsNumer++) {
							try {
								JSONObject jsonarrAdvertiseObj = jsonAdsObj
										.getJSONObject(adsNumer);

								DoctorProfileDetail ad = new DoctorProfileDetail();
								ad.wsr_pharse(jsonarrAdvertiseObj);
								DoctorProfileDetaillist.add(ad);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
						fm = getSupportFragmentManager();
						AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(
								fm,
								DoctorProfileDetaillist);

						viewPager_image
								.setAdapter(AdverstisetmentFrgmentAdapterObj);
						pageSwitcher(3);
						// The key is rebuilt exactly as getCachedAdsData builds it, so the next
						// cache read finds this list.
						InternalStorage.SUB_AD = cityName
								+ "_" + "1" + "_"+0;
						Constant.writeObject(emergancy.this,
								InternalStorage.SUB_AD,
								DoctorProfileDetaillist);
						
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				 else {
					Constant.showCustomToast(emergancy.this,
							"No data found");

				}						 

							break;

		
		}

	}


	@Override
	public void getError(String description, int callId) {
		switch (callId) {
		case 19:
			// A failed call 19 falls back to the cached-ads path without requesting them again.
			getCachedAdsData(false);
			break;
		}
		
	}

	/**
	 * Rows are counted from Constant.emergancynamelist, and Constant.emergancycontactlist is read
	 * at the same position, so the second list must be at least as long as the first.
	 */
	public class emergancySearchAdpter extends BaseAdapter {
		private LayoutInflater mInflater;
		Activity _mcontext;
		
		public emergancySearchAdpter(Activity context) {
			this._mcontext = context;
			mInflater = LayoutInflater.from(context);
		}
		

		public int getCount() {
			return Constant.emergancynamelist.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}
		public void initHolder(View ConvertView,Holder holder) {
			
			holder.callbtn=(Button) ConvertView.findViewById(R.id.callbtn); 
			holder.doctortxt=(TextView) ConvertView.findViewById(R.id.doctortxt);
			holder.doctortxt.setTypeface(Constant.getFonts(emergancy.this,
					"OpenSans-Regular.ttf"));
			holder.doctorsub =  (TextView) ConvertView.findViewById(R.id.doctorsub);
			holder.doctorsub.setTypeface(Constant.getFonts(emergancy.this,
					"OpenSans-Regular.ttf"));
			

		}
		/**
		 * A fresh row and Holder are built on every call and convertView is not reused.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder = new Holder();
			View ConvertView = mInflater.inflate(R.layout.custom_emergancy, null);
			initHolder(ConvertView, holder);
			
			holder.doctortxt.setText(Constant.emergancynamelist.get(position));
			Typeface font3 = Typeface.createFromAsset(getAssets(),
					"fontawesome_webfont.ttf");
			
			holder.doctorsub.setText(Constant.emergancycontactlist.get(position));
			
			holder.callbtn.setTypeface(font3);
			// The final position is captured, so each button dials the number of its own row.
			holder.callbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Constant.call(_mcontext, Constant.emergancycontactlist.get(position), null, null, false, null);
				}
			});
		
			
			
			return ConvertView;
		}

		/**
		 * Only callbtn, doctortxt and doctorsub are assigned, by initHolder. The other fields stay
		 * null.
		 */
		public class Holder {

			Button callbtn, emailbtn, smsbtn, bookbtn, profilebtn;
			TextView doctortxt;
			TextView doctorsub;
			TextView addresstxt;
			TextView textprofile;
			ImageView imageview;
		}

	}






	/**
	 * For call id 25, a reply whose "id" is missing or empty makes fb.fbsend run again with the
	 * same name. Any other id shows a success toast.
	 */
	@Override
	public void FbConnection(int callid, JSONObject responce, String name) {
		switch (callid) {
		case 25:
			
			String feedfbid = responce.optString("id", "");
			if(feedfbid.equalsIgnoreCase(""))
			{
				fb.fbsend(this, name);
			
			}
			else{
			
				Constant.showCustomToast(emergancy.this, "Post successfully");
			
			}
		
	

		break;
		}
	
	}

	/** The menu's call-back request (1) and feedback (2). */
	@Override
	public void ResponceData(String name, String mobileno, String age,
			String message, Integer callid, String picker, int postion) {
		// Any callid other than 1 or 2 does nothing. Age is sent only with the call-back request.
		switch (callid) {
		case 1:
			new UserEntry_WS().wsr_ContactUs(this, name, mobileno, age, message);
			break;
		case 2:
			new UserEntry_WS().wsr_SaveFeedBack(this, name, mobileno, message);
			break;
		}
	}
}
