/*
 * Runs a search screen with three tabs (Speciality, Doctor, Clinic), each holding a Search
 * fragment, below a rotating ad pager and beside a slide menu picked by the stored login role.
 * init builds the views, asks for autocomplete lists, sets up the tabs and loads ads from the
 * internal cache or the network. Web service replies return through getResponse, keyed by callId:
 * 5 fills the doctor result list, 30 builds the four static name adapters, and 19 fills the ad
 * pager and caches the ads. A Timer posts to the UI thread to advance the pager. Dialog and menu
 * callbacks send contact, feedback and appointment requests or close the menu.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.Help_Dialog;
import com.elrivia.dialog.social;
import com.elrivia.model.Area;
import com.elrivia.model.DoctorProfileDetail;
import com.elrivia.model.MainCatDetail;
import com.elrivia.model.Qulification;
import com.garlania.adpter.DocotorListAdpter;
import com.garlania.helper.AdverstisetmentFrgment;
import com.garlania.helper.AdverstisetmentFrgmentAdapter;
import com.garlania.helper.Constant;
import com.garlania.helper.DummyTabContent;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.InternalStorage;
import com.garlania.helper.MenuView;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenu;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.AdvanceSearchWS;
import com.garlania.webservice.Catageory;
import com.garlania.webservice.FragmentWS;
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

/**
 * The callback interfaces let dialogs, menus, ad fragments and web service helpers that receive
 * this activity report back to it.
 */
public class AdvanceSearch extends FragmentActivity implements Webservices.webserviceAsync,
		AdapterView.OnItemSelectedListener, View.OnClickListener, FacebookUpload.FacebookResponce,
		MenuView.sliderClose, MenuViewDoctor.sliderCloseDr, CustomDialogClass.customCode,
		AdverstisetmentFrgment.HideAdvertise {
	/**
	 * Rebuilt each time an ad list arrives, from the cache or from a callId 19 reply, and set on
	 * viewPager_image.
	 */
	AdverstisetmentFrgmentAdapter AdverstisetmentFrgmentAdapterObj;
	AdvanceSearchWS advance;
	/**
	 * Results of the last callId 5 reply; ResponceData indexes it by the dialog's position, so it
	 * has to hold the list the user was looking at.
	 */
	ArrayList<DoctorProfileDetail> doctorList = null;
	/**
	 * Ad list that the pager adapter was built from; RemindTask reads its size on every tick to
	 * know where to wrap.
	 */
	ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;
	FragmentManager fm;
	Button Adsearchbtn;
	TabHost tHost;
	ListView grid;
	/**
	 * Role read during the last init; onResume compares it with the stored flag to decide whether
	 * to rebuild.
	 */
	Boolean loginAsDoctor;
	DoctorProfileDetail doctorprofiledetailObj;
	social fb;
	ViewPager viewPager_image;
	SharedPreferences sharedpreferences;
	private SlideMenu slidemenu;
	private SlideMenuDoctor slideMenuDoctor;
	Timer timer;
	/**
	 * Built from the callId 30 reply and replaced together on each such reply; being static, they
	 * are reachable from other classes and are not tied to one instance.
	 */
	public static ArrayAdapter<String> catNameAdpt, areaNameAdpt,
			docNameAdpt, clinicNameAdpt;
	ArrayList<Qulification> QulificationListObj;
	ArrayList<Area> AreaListObj;
	Integer Qulification;
	Qulification QulificationnObj;
	Area AreaObj;
	String Area = "";
	private ArrayList<MainCatDetail> maincatObj = null;
	Integer catId;
	String cityName, catNameList[], areaList[], doctorNameList[],
			clinicNameList[];
	Button drawerBtn, btnhelp;
	Button btnupdown;
	LinearLayout llupdown, lltabs, llcontent;
	ScrollView svads;
	/**
	 * True while the ad area is collapsed; startAdAnimation flips it on each call.
	 */
	Boolean isUpDownClicked = false;
	EditText serchtxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advance_search);
		init();
	}

	@Override
	public void onClick(View v) {
		// The drawer button opens whichever of the two menus init made visible for the current
		// role.
		if (slidemenu.getVisibility() == View.VISIBLE) {
			slidemenu.show();
		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			slideMenuDoctor.show();
		}

	}

	UserEntry_WS services;
	Catageory cat;
	Constant constantObj;

	@Override
	protected void onResume() {
		super.onResume();

		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		// Compared with equals because both are boxed; a role change made elsewhere (such as a
		// login or logout) rebuilds the menus, tabs and ads through init.
		if (!loginAsDoctor.equals(isDoctor)) {
			init();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long arg3) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/**
	 * Looks up the views again and resets their listeners, tabs and data on every call, so calling
	 * it more than once replaces state instead of stacking it.
	 */
	public void init() {
		sharedpreferences = getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		fb = new social();
		services = new UserEntry_WS();
		cat = new Catageory();
		constantObj = new Constant();
		// Falls back to "Surat" when no city is stored; the city selects both the autocomplete
		// lists and the ad cache key.
		cityName = sharedpreferences.getString(Constant.Selected_City,
				"Surat");

		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		drawerBtn.setTypeface(Constant
				.getFonts(this,
						"fontawesome_webfont.ttf"));
		drawerBtn.setOnClickListener(this);

		btnhelp = (Button) findViewById(R.id.btnhelp);
		btnhelp.setTypeface(Constant
				.getFonts(this,
						"fontawesome_webfont.ttf"));
		btnhelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Help_Dialog helpDialog = new Help_Dialog(AdvanceSearch.this,
						"Advanced search",
						Constant.AdSearchEngHelpText,
						Constant.AdSearchHindiHelpText, Constant.AdSearchGujHelpText);
				helpDialog.show();
			}
		});

		svads = (ScrollView) findViewById(R.id.svads);

		llupdown = (LinearLayout) findViewById(R.id.llupdown);
		llupdown.setVisibility(View.GONE);
		lltabs = (LinearLayout) findViewById(R.id.lltabs);
		llcontent = (LinearLayout) findViewById(R.id.llcontent);
		
		btnupdown = (Button) findViewById(R.id.btnupdown);

		btnupdown.setTypeface(Constant
				.getFonts(this,
						"fontawesome_webfont.ttf"));
		// A blinking animation marks the collapse toggle so it is noticed.
		btnupdown.startAnimation(Constant.blinkAnimation());
		btnupdown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startAdAnimation(AdvanceSearch.this);
				
			}
		});

		// Both menus are initialised; the role check below shows one and hides the other, and
		// onClick and SlideClose act on the visible one.
		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(this, 333);
		slidemenu = (SlideMenu) findViewById(R.id.slideMenu);
		slidemenu.init(this, 333);

		loginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);

		if (loginAsDoctor) {
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);
		} else {

			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}

		viewPager_image = (ViewPager) findViewById(R.id.viewPager_image);

		advance = new AdvanceSearchWS();
		grid = (ListView) findViewById(R.id.listView1);
		// Starts empty and is replaced when a callId 5 reply arrives.
		doctorList = new ArrayList<DoctorProfileDetail>();

		serchtxt = (EditText) findViewById(R.id.serchtxt);
		
		// Requested before the tabs exist; its reply, callId 30, arrives later and can swap in a
		// new Speciality fragment.
		getAutoCompleteData();
		tHost = (TabHost) findViewById(android.R.id.tabhost);

		// A TabHost found with findViewById needs setup() before tabs can be added.
		tHost.setup();
		// init also runs again (role change, Facebook post); the tabs it added before go first.
		tHost.clearAllTabs();

		TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Keeps one fragment per tab under tags "1", "2" and "3"; every change detaches
				// all three and then attaches or creates the chosen one, so only one shows and the
				// rest are kept in the fragment manager.
				FragmentManager fm = getSupportFragmentManager();
				Search sFragment = (Search) fm.findFragmentByTag("1");
				Search dFragment = (Search) fm.findFragmentByTag("2");
				Search cFragment = (Search) fm.findFragmentByTag("3");

				FragmentTransaction ft = fm.beginTransaction();
				SharedPreferences.Editor editor = sharedpreferences.edit();
				// Tab ids are the numeric strings "1" to "3", so parseInt succeeds; the chosen tab
				// is saved in preferences.
				editor.putInt("ADVANCE_SEARCH_SELECTED_TAB",
						Integer.parseInt(tabId));
				editor.commit();
				// Every tab goes back to light blue first, so only the current tab keeps the
				// highlight colour.
				for (int i = 0; i < tHost.getTabWidget().getChildCount(); i++) {
					tHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.color.blue_light);
				}
				tHost.getTabWidget().getChildAt(tHost.getCurrentTab())
				.setBackgroundResource(R.color.backcolor);
				if (sFragment != null)
					ft.detach(sFragment);
				if (dFragment != null)
					ft.detach(dFragment);
				if (cFragment != null)
					ft.detach(cFragment);

				// Any id other than "1" or "2" falls to the Clinic branch.
				if (tabId.equalsIgnoreCase("1")) {
					if (sFragment == null) {
						sFragment = new Search();
						ft.add(R.id.realtabcontent, sFragment, "1");
					} else {
						ft.attach(sFragment);
					}
				} else if (tabId.equalsIgnoreCase("2")) {
					if (dFragment == null) {
						dFragment = new Search();
						ft.add(R.id.realtabcontent, dFragment, "2");
					} else {
						ft.attach(dFragment);
					}
				} else {
					if (cFragment == null) {
						cFragment = new Search();
						ft.add(R.id.realtabcontent, cFragment, "3");
					} else {
						ft.attach(cFragment);
					}
				}
				ft.commit();
			}
		};
		// The listener is set before the tabs are added, so it already handles the first tab that
		// becomes current.
		tHost.setOnTabChangedListener(tabChangeListener);

		TabHost.TabSpec tSpecSpeciality = tHost.newTabSpec("1");
		tSpecSpeciality.setIndicator("Speciality", null);
		tSpecSpeciality.setContent(new DummyTabContent(getBaseContext()));
		tHost.addTab(tSpecSpeciality);

		TabHost.TabSpec tSpecDoctor = tHost.newTabSpec("2");
		tSpecDoctor.setIndicator("Doctor", null);
		tSpecDoctor.setContent(new DummyTabContent(getBaseContext()));
		tHost.addTab(tSpecDoctor);

		TabHost.TabSpec tSpecClinic = tHost.newTabSpec("3");
		tSpecClinic.setIndicator("Clinic", null);
		tSpecClinic.setContent(new DummyTabContent(getBaseContext()));
		tHost.addTab(tSpecClinic);

		// Weight 1 with full width makes the tabs share the row equally, each at the header button
		// height.
		for (int i = 0; i < tHost.getTabWidget().getChildCount(); i++) {
			/**
			 * style tab title and tab background
			 */
			TextView tv = (TextView) tHost.getTabWidget().getChildAt(i)
					.findViewById(android.R.id.title);
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setTypeface(null, Typeface.BOLD);
			tv.setTypeface(Constant
					.getFonts(this,
							"OpenSans-Regular.ttf"));
			tHost.getTabWidget().getChildAt(i)
					.setBackgroundResource(R.color.blue_light);
			tHost.getTabWidget()
					.getChildAt(i)
					.setLayoutParams(
							new LinearLayout.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									getResources()
											.getDimensionPixelSize(
													R.dimen.header_button_height),
									1f));
		}

		// Highlights the current tab after the loop has reset every tab to light blue.
		tHost.getTabWidget().getChildAt(tHost.getCurrentTab())
				.setBackgroundResource(R.color.backcolor);
		tHost.getTabWidget()
				.getChildAt(tHost.getCurrentTab())
				.setLayoutParams(
						new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								getResources().getDimensionPixelSize(
										R.dimen.header_button_height), 1f));

		// Sends analytics hits that were queued on the device.
		GoogleAnalytics.getInstance(getApplicationContext())
				.dispatchLocalHits();

		// report to send screen name for google analytics...
		GoogleAnalyticsDataUsage.sendScreenName(this,
				"Advanced Search Screen");

		// Only warns; each network request in this class checks connectivity again on its own.
		if (!Constant.isNetworkConnected(this)) {
			Constant.showCustomToast(this, "No internet connection");
		}

		// true allows a network request when no usable cached ads exist.
		getCachedAdsData(true);

	}

	/**
	 * The cache key is the city plus "_1_0"; for the default city it is "Surat_1_0", the same key
	 * case 19 writes to.
	 */
	private void getCachedAdsData(boolean refresh) {

		// When the ads-updated flag is false, the cached list is tried first and the network is
		// used only if the cache is empty or unreadable. When the flag is true, ads are always
		// requested again. Without refresh nothing is requested. A ClassNotFoundException only
		// logs the error and requests nothing.
		if (!sharedpreferences.getBoolean(Constant.isAdsUpdated, false)) {
			DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();

			try {
				// SUB_AD is a static field that must hold the key before readObject uses it.
				InternalStorage.SUB_AD = cityName + "_" + "1" + "_"
						+ 0;
				DoctorProfileDetaillist = (ArrayList<DoctorProfileDetail>) InternalStorage
						.readObject(this, InternalStorage.SUB_AD);

				if (DoctorProfileDetaillist.size() > 0) {
					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(
							fm, DoctorProfileDetaillist);
					viewPager_image
							.setAdapter(AdverstisetmentFrgmentAdapterObj);
					// Starts the pager rotation at one page every 3 seconds.
					pageSwitcher(3);

				} else {

					if (refresh && Constant.isNetworkConnected(this)) {
						// Asks for the same ad set the cache key encodes ("1" and "0" for this
						// city); the reply is handled under callId 19.
						cat.wsr_Advertise(this, "" + 1, "" + 0, cityName);

					}

				}

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				if (refresh && Constant.isNetworkConnected(this)) {
					cat.wsr_Advertise(this, "" + 1, "" + 0, cityName);

				}
				e.printStackTrace();
			}

		} else {
			if (refresh && Constant.isNetworkConnected(this)) {
				cat.wsr_Advertise(this, "" + 1, "" + 0, cityName);

			}

		}

	}

	/**
	 * Offline nothing is requested, and the static adapters keep their previous values.
	 */
	private void getAutoCompleteData() {
		if (Constant.isNetworkConnected(this))
			cat.wsr_GetSearchPageDetail(this, cityName);
	}

	@Override
	public void getResponse(Boolean status, JSONArray response, int callId) {

		// Each callId matches one kind of request made from this screen; any other id is ignored.
		switch (callId) {
		case 5:
			
			if (status) {

				try {
					// A fresh list per reply keeps earlier results out of the new ones.
					doctorList = new ArrayList<DoctorProfileDetail>();

					for (int i = 0; i < response.length(); i++) {
						doctorprofiledetailObj = new DoctorProfileDetail();

						JSONObject jsonObj = response.getJSONObject(i);

						doctorprofiledetailObj.wsr_pharse(jsonObj);

						doctorList.add(doctorprofiledetailObj);

					}

				} catch (Exception e) {

				}
				
				// Both branches set a new adapter, so an empty result also clears the list shown
				// before.
				if (doctorList.size() > 0) {
					DocotorListAdpter DocotorListAdpterObj = new DocotorListAdpter(
							this, doctorList);
					grid.setAdapter(DocotorListAdpterObj);
				} else {
					DocotorListAdpter DocotorListAdpterObj = new DocotorListAdpter(
							this, doctorList);
					grid.setAdapter(DocotorListAdpterObj);
					Constant.showCustomToast(this, "No data found");
				}} else {
					Constant.showCustomToast(this,
							Constant.ToastMsgNoData);
		}
			break;
		case 30:
			if (status) {
				try {

					// All four arrays are read before any adapter is built, so one missing key
					// throws and leaves every existing adapter untouched.
					JSONObject jsonDataObj = response.getJSONObject(0);
					JSONArray jsonCatName = jsonDataObj
							.getJSONArray("CategoryNameList");
					JSONArray jsonAreaName = jsonDataObj
							.getJSONArray("AreaList");
					JSONArray jsonDocName = jsonDataObj
							.getJSONArray("DoctorNameList");
					JSONArray jsonClinicName = jsonDataObj
							.getJSONArray("ClinicNameList");

					// If one item fails to read, its slot stays null and the other names are kept.
					catNameList = new String[jsonCatName.length()];
					for (int i = 0; i < jsonCatName.length(); i++) {

						try {
							catNameList[i] = jsonCatName.getString(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
					catNameAdpt = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_dropdown_item,
							catNameList);

					areaList = new String[jsonAreaName.length()];

					for (int i = 0; i < jsonAreaName.length(); i++) {

						try {
							areaList[i] = jsonAreaName.getString(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					areaNameAdpt = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_dropdown_item,
							areaList);

					doctorNameList = new String[jsonDocName.length()];

					for (int i = 0; i < jsonDocName.length(); i++) {

						try {

							doctorNameList[i] = jsonDocName.getString(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					docNameAdpt = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_dropdown_item,
							doctorNameList);

					clinicNameList = new String[jsonClinicName.length()];

					for (int i = 0; i < jsonClinicName.length(); i++) {

						try {

							clinicNameList[i] = jsonClinicName.getString(i);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					clinicNameAdpt = new ArrayAdapter<String>(this,
							android.R.layout.simple_spinner_dropdown_item,
							clinicNameList);
					
					// The Speciality tab, shown first, was built before these lists came; a new one
					// takes its place with them.
					Search sFragment = new Search();
					// The swap happens only while the first tab is showing; on the other tabs
					// nothing is replaced.
					if (tHost.getCurrentTab() == 0)
						getSupportFragmentManager().beginTransaction().replace(R.id.realtabcontent, sFragment, "1").commit();

				} catch (JSONException e1) {

					e1.printStackTrace();
				}

			}
			break;
		case 19:
			if (status) {

				try {
					JSONObject jsonDataObj = response.getJSONObject(0);
					// The ads sit in the first object of the reply under the Constant.AdList key.
					JSONArray jsonAdsObj = jsonDataObj
							.getJSONArray(Constant.AdList);

					DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();

					for (int i = 0; i < jsonAdsObj.length(); i++) {
						JSONObject jsonarrAdvertiseObj;
						// An ad that fails to parse is skipped and the rest still appear.
						try {
							jsonarrAdvertiseObj = jsonAdsObj.getJSONObject(i);
							DoctorProfileDetail ad = new DoctorProfileDetail();
							ad.wsr_pharse(jsonarrAdvertiseObj);

							DoctorProfileDetaillist.add(ad);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(
							fm, DoctorProfileDetaillist);
					viewPager_image
							.setAdapter(AdverstisetmentFrgmentAdapterObj);

					// pageSwitcher cancels the timer started from the cache path, so only one
					// rotation runs.
					pageSwitcher(3);

					// Written under the key getCachedAdsData reads, so a later visit with
					// isAdsUpdated false can show these ads without a request.
					InternalStorage.SUB_AD = cityName + "_" + "1" + "_"
							+ 0;
					Constant.writeObject(this, InternalStorage.SUB_AD,
							DoctorProfileDetaillist);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				// The pager keeps whatever adapter it already had.
				Constant.showCustomToast(this, "No data found");
			}

			break;

		}
	}

	@Override
	public void getError(String description, int callId) {
		switch (callId) {
		case 19:
			// When the ads request fails, the screen falls back to the cached ads path without
			// requesting them again.
			getCachedAdsData(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Cancels any earlier timer so ticks never overlap; the period is seconds times 1000 ms, so 3
	 * gives 3000 ms, and the first tick runs with no delay.
	 */
	public void pageSwitcher(int seconds) {
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the ticks that would otherwise keep posting page changes after the activity is
		// gone.
		if (timer != null)
			timer.cancel();
	}

	/**
	 * Each pageSwitcher call creates a new task, so the counter starts again at 0.
	 */
	class RemindTask extends TimerTask {

		int counter = 0;

		@Override
		public void run() {

			// As the TimerTask run on a seprate thread from UI thread we have
			// to call runOnUiThread to do work on UI thread.
			runOnUiThread(new Runnable() {
				public void run() {

					// Each tick steps the page index and resets it once it reaches the last ad.
					// With 3 ads the requested pages run 1, 2, 0, 1, and so on, and the first
					// tick fires immediately, so page 1 is requested at once.
					if (counter >= DoctorProfileDetaillist.size() - 1) {
						counter = 0;
					} else {
						counter++;
					}
					viewPager_image.setCurrentItem(counter);
				}
			});
		}

	}

	/**
	 * this method use to validate serch keyword
	 * 
	 * @return true if the search text is not blank
	 */
	
	public boolean validate() {
		// Lower-casing does not change the result; trimming makes text of spaces alone count as
		// blank, so "   " gives length 0 and returns false.
		String searchString = serchtxt.getText().toString().toLowerCase();
		int textLength = searchString.trim().length();
		if (searchString == null || textLength == 0) {
			return false;
		} else {
			return true;
		}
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
	public void FbConnection(int callid, JSONObject responce, String name) {
		String FbId;
		switch (callid) {
		case 25:
			FbId = responce.optString("id", "");
			if (FbId.equalsIgnoreCase("")) {
				fb.fbsend(this, name);
			} else {
				Constant.showCustomToast(this, Constant.ToastMsgPostSuccess);
			}
			break;

		}
	}

	@Override
	public void ResponceData(String name, String mobileno, String age,
			String message, Integer callid, String picker, int postion) {
		switch (callid) {
		case 1:
			services.wsr_ContactUs(this, name, mobileno, age, message);
			break;

		case 2:
			services.wsr_SaveFeedBack(this, name, mobileno, message);
			break;

		// Any other call id is the appointment dialog of the search result at postion.
		default:
			// The sender's phone is read under "PhoneNo" for doctors and under Constant.Phone_No
			// otherwise, with "" when absent; the target doctor is the search result at the
			// dialog's position.
			new FragmentWS().wsr_Appointment(this, sharedpreferences.getString(loginAsDoctor ? "PhoneNo" : Constant.Phone_No, ""),
					doctorList.get(postion).getUserID(), name, mobileno, age, message, picker);
			break;
		}
	}

	@Override
	public void hideAdvertise(FragmentActivity fragActivity) {
		startAdAnimation(fragActivity);

	}

	/**
	 * The first call collapses the ad area (down symbol, toggle strip shown, ads gone) and the
	 * next call restores it; the ads, toggle strip, tabs and content animate together either way.
	 * The passed activity supplies only the strings and animations, while the views are this
	 * activity's fields.
	 */
	private void startAdAnimation(FragmentActivity fragACtivity) {
		if (!isUpDownClicked) {
			isUpDownClicked = true;
			btnupdown.setText(fragACtivity.getResources().getString(
					R.string.symbol_down));
			llupdown.setVisibility(View.VISIBLE);

			Animation adsSlide = AnimationUtils.loadAnimation(
					fragACtivity.getApplicationContext(),
					R.anim.ads_slide_up);
			Animation updownSlide = AnimationUtils.loadAnimation(
					fragACtivity.getApplicationContext(),
					R.anim.updown_slide_up);
			Animation tabsSlide = AnimationUtils.loadAnimation(
					fragACtivity.getApplicationContext(),
					R.anim.tabs_slide_up);
			Animation contentSlide = AnimationUtils.loadAnimation(
					fragACtivity.getApplicationContext(),
					R.anim.content_slide_up);
			svads.startAnimation(adsSlide);
			llupdown.startAnimation(updownSlide);
			lltabs.startAnimation(tabsSlide);
			llcontent.startAnimation(contentSlide);
			svads.setVisibility(View.GONE);

		} else {
			isUpDownClicked = false;
			btnupdown.setText(fragACtivity.getResources().getString(
					R.string.symbol_up));
			llupdown.setVisibility(View.GONE);
			Animation adsSlide = AnimationUtils.loadAnimation(
					fragACtivity.getApplicationContext(),
					R.anim.ads_slide_down);
			Animation updownSlide = AnimationUtils.loadAnimation(
					fragACtivity.getApplicationContext(),
					R.anim.updown_slide_down);
			Animation tabsSlide = AnimationUtils.loadAnimation(
					fragACtivity.getApplicationContext(),
					R.anim.tabs_slide_down);
			Animation contentSlide = AnimationUtils.loadAnimation(
					fragACtivity.getApplicationContext(),
					R.anim.content_slide_down);
			svads.startAnimation(adsSlide);
			llupdown.startAnimation(updownSlide);
			lltabs.startAnimation(tabsSlide);
			llcontent.startAnimation(contentSlide);
			svads.setVisibility(View.VISIBLE);
		}
	}

}
