/*
 * Shows one category's job listings for the selected city, with an auto-scrolling ad pager above
 * and a slide menu chosen by the doctor login flag. init reads the city and intent extras, wires
 * the views, then loads ads and jobs from internal-storage caches keyed by city. It asks the
 * Catageory web service when a cache is empty or unreadable, or, for ads, when the updated flag is
 * set. Server replies arrive in getResponse and failures in getError, on shared call ids, and
 * fresh data is written back under the same cache keys. The list switches between categories and
 * one category's jobs through CallBack and onBackPressed, and city or role changes re-run init.
 */
package com.privelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elrivia.dialog.ChangeCity_Dialog;
import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorProfileDetail;
import com.elrivia.model.JobCategory;
import com.elrivia.model.JobList;
import com.garlania.adpter.SubJobCatAdpter;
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

public class GetJobCat extends FragmentActivity implements
		Webservices.webserviceAsync, SubJobCatAdpter.CallBack,
		View.OnClickListener, FacebookUpload.FacebookResponce,
		MenuView.sliderClose, MenuViewDoctor.sliderCloseDr,
		ChangeCity_Dialog.changecity, CustomDialogClass.customCode {

	Button drawerBtn;
	SharedPreferences sharedpreferences;

	private SlideMenu slidemenu;
	private SlideMenuDoctor slideMenuDoctor;
	// Job categories shown in the list
	private ArrayList<JobCategory> JobCatObj;
	ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;
	ViewPager viewPager_image;

	// Layout Views
	ListView grid;
	EditText serchtxt;
	// AD Adaptor Obj
	AdverstisetmentFrgmentAdapter AdverstisetmentFrgmentAdapterObj;
	TextView tvcity, textvw;
	// Adaptor Object
	SubJobCatAdpter GridAdpObj;
	private ArrayList<JobCategory> teampdata;
	Button btnhelp;
	Bundle bundle;
	String catname = "";
	boolean showingJobs = false;
	FragmentManager fm;
	Catageory cat;
	Boolean loginAsDoctor;
	social fb;
	/**
	 * Version number from the launching intent; a server job list replaces the cache only when it
	 * exceeds the number stored for this city and category.
	 */
	Integer new_identifier;
	String engText, hindiText, gujuText;
	/**
	 * pageSwitcher cancels the previous timer before creating a new one, and onDestroy cancels the
	 * last one.
	 */
	Timer timer;
	/**
	 * Current city, defaulting to "Surat"; it prefixes every cache and identifier key, so changing
	 * it switches to a different set of stored data.
	 */
	String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_cat);
		// init must run before the analytics call below, which reads the category name that init
		// puts into textvw.
		init();

		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(this,
				"Sub category screen of " + textvw.getText().toString().trim());

	}

	@Override
	public void onClick(View arg0) {
		// Only one slide menu is visible, picked in init from LoginAsDoctor, so the drawer button
		// acts on that one.
		if (slidemenu.getVisibility() == View.VISIBLE)
			slidemenu.show();
		else if (slideMenuDoctor.getVisibility() == View.VISIBLE)
			slideMenuDoctor.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result is used: the returned Uri is turned into a file path and handed
		// to the current list adapter, so GridAdpObj must already be set.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			String filePath = getRealPathFromURI(uri);
			GridAdpObj.resumefilename(filePath);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Build.VERSION.SDK is a string, hence parseInt. On API levels below 5 the back key is
		// routed to onBackPressed here, and super.onKeyDown still runs afterwards.
		if (Integer.parseInt(Build.VERSION.SDK) < 5
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			onBackPressed();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// showingJobs is true only while one category's jobs are listed (set in CallBack). Back restores
		// the category list instead of finishing.
		if (showingJobs == true) {
			showingJobs = false;
			// A fresh adapter over JobCatObj restores the category list last loaded from cache or
			// server.
			GridAdpObj = new SubJobCatAdpter(GetJobCat.this, JobCatObj,
					JobCategory.class);
			grid.setAdapter(GridAdpObj);
		} else {
			finish();
		}
	}

	/**
	 * Also called from saveCity and onResume, so each call re-reads the city and extras, rebinds
	 * views and listeners, and starts both loads again.
	 */
	private void init() {
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				MODE_PRIVATE);

		fb = new social();
		cat = new Catageory();
		cityName = sharedpreferences.getString(Constant.Selected_City, "Surat");

		bundle = getIntent().getExtras();
		if (bundle != null) {
			catname = bundle.getString(BundleConastant.scrname);
			// The UpdateStatusValue extra must be a decimal string, because parseInt throws on
			// anything else.
			new_identifier = Integer.parseInt(bundle
					.getString(Constant.UpdateStatusValue));

			engText = bundle.getString(BundleConastant.EngHelpText);
			hindiText = bundle.getString(BundleConastant.HindiHelpText);
			gujuText = bundle.getString(BundleConastant.GujaratiHelpText);

		}
		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		Typeface font3 = Typeface.createFromAsset(getAssets(),
				"fontawesome_webfont.ttf");
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);

		tvcity = (TextView) findViewById(R.id.tvcity);
		tvcity.setText(cityName);
		tvcity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// MainView.cities stays null until a city list has been read.
				if (MainView.cities == null)
					return;
				PopupMenu popup = new PopupMenu(GetJobCat.this, tvcity);
				for (int no_of_cities = 0; no_of_cities < MainView.cities.length; no_of_cities++) {
					popup.getMenu().add(0, no_of_cities, 0,
							MainView.cities[no_of_cities].toString().trim());

				}
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// The item id was set to the city's array index when the menu was built,
						// so it indexes MainView.cities directly. This local shadows the field,
						// which changes only in saveCity.
						String cityName = MainView.cities[item.getItemId()];
						new ChangeCity_Dialog(GetJobCat.this,
								"Do you want to change city to " + cityName
										+ "?", cityName).show();
						return true;
					}
				});

				popup.show();

			}
		});

		/******* Set content of Slide Menu ****/
		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(GetJobCat.this, 333);

		slidemenu = (SlideMenu) findViewById(R.id.slideMenu);
		slidemenu.init(GetJobCat.this, 333);

		// onResume reads this preference again and compares it with this value to decide whether
		// init must re-run.
		loginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);

		if (loginAsDoctor) {
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);

		} else {
			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}

		grid = (ListView) findViewById(R.id.subCat);
		textvw = (TextView) findViewById(R.id.textvw);
		textvw.setText(catname);

		serchtxt = (EditText) findViewById(R.id.serchtxt);

		serchtxt.setVisibility(View.GONE);

		viewPager_image = (ViewPager) findViewById(R.id.viewPager_image);

		// This only shows a notice; the cached loads below still run and show stored data offline.
		if (!Constant.isNetworkConnected(GetJobCat.this)) {
			Constant.showCustomToast(GetJobCat.this, "No internet connection");
		}

		// Both loads pass refresh=true, so a missing cache leads to a network request.
		getCachedAdsData(true);
		getCachedJobsData(true);

	}

	/**
	 * If the ads-updated flag is set, the cache is skipped and ads are fetched on refresh. Otherwise
	 * cached ads for this city are shown, and a missing or empty cache triggers a fetch on refresh.
	 */
	private void getCachedAdsData(boolean refresh) {
		boolean isAdsUpdated = sharedpreferences.getBoolean(
				Constant.isAdsUpdated, false);

		if (!isAdsUpdated) {
			DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
			try {
				// For example, city "Surat" gives "Surat_1_0"; case 19 of getResponse writes to
				// the same key.
				InternalStorage.SUB_AD = cityName + "_" + "1_0";
				DoctorProfileDetaillist = (ArrayList<DoctorProfileDetail>) InternalStorage
						.readObject(GetJobCat.this, InternalStorage.SUB_AD);
				if (DoctorProfileDetaillist.size() > 0) {

					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(
							fm, DoctorProfileDetaillist);
					// Setting the pager adapter to viewpager
					viewPager_image
							.setAdapter(AdverstisetmentFrgmentAdapterObj);

					pageSwitcher(3);
				} else {
					if (refresh && Constant.isNetworkConnected(GetJobCat.this))
						cat.wsr_Advertise(GetJobCat.this, "1", "0", cityName);
				}

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				if (refresh && Constant.isNetworkConnected(GetJobCat.this))
					cat.wsr_Advertise(GetJobCat.this, "1", "0", cityName);
				e.printStackTrace();
			}
		} else {
			if (refresh && Constant.isNetworkConnected(GetJobCat.this))
				cat.wsr_Advertise(GetJobCat.this, "1", "0", cityName);

		}
	}

	/**
	 * The cache key is city plus category name, e.g. "Surat_" + catname. A non-empty cache is
	 * shown at once and, on refresh, refreshed with false. With no cache the request passes true.
	 */
	private void getCachedJobsData(boolean refresh) {
		JobCatObj = new ArrayList<JobCategory>();
		try {
			// For example, "Surat" with catname "X" gives "Surat_X"; case 13 of getResponse writes
			// new data under the same key.
			InternalStorage.JOB_CAT = cityName + "_" + catname;
			JobCatObj = (ArrayList<JobCategory>) InternalStorage.readObject(
					GetJobCat.this, InternalStorage.JOB_CAT);
			if (JobCatObj.size() > 0) {

				GridAdpObj = new SubJobCatAdpter(GetJobCat.this, JobCatObj,
						JobCategory.class);

				// Setting the list adapter
				grid.setAdapter(GridAdpObj);
				if (refresh && Constant.isNetworkConnected(GetJobCat.this)) {
					cat.wsr_getjob(GetJobCat.this, cityName, false);
				}
			} else {
				if (refresh && Constant.isNetworkConnected(GetJobCat.this)) {
					cat.wsr_getjob(GetJobCat.this, cityName, true);
				}
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			if (refresh && Constant.isNetworkConnected(GetJobCat.this)) {
				cat.wsr_getjob(GetJobCat.this, cityName, true);
			}
			e.printStackTrace();
		}
	}

	@Override
	public void getResponse(Boolean status, JSONArray result, int callId) {
		// Case 13 carries job categories, 14 an apply status and 19 the ad list; other ids are
		// ignored.
		switch (callId) {
		case 13:
			if (status) {
				// A missing stored identifier reads as -1, so any identifier of 0 or more is newer
				// on first load. The key is per city and category, as the cache is.
				Integer old_identifier = sharedpreferences.getInt(cityName
						+ "_" + catname + "_" + Constant.Jobs_Identifier, -1);
				// Example: a stored 4 and an intent value of 5 replace the list and store 5; equal
				// values leave the response unused and the cached list on screen.
				if (new_identifier > old_identifier) {
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putInt(cityName + "_" + catname + "_" + Constant.Jobs_Identifier,
							new_identifier);
					editor.commit();

					JobCatObj = new ArrayList<JobCategory>();
					// Entries that fail to parse are skipped, so the list may be shorter than
					// result.
					for (int index = 0; index < result.length(); index++) {
						try {
							JSONObject jsonarrObj = result.getJSONObject(index);
							JobCategory main = new JobCategory();
							main.wsr_pharse(jsonarrObj);
							JobCatObj.add(main);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					try {
						GridAdpObj = new SubJobCatAdpter(GetJobCat.this,
								JobCatObj, JobCategory.class);
						grid.setAdapter(GridAdpObj);
						// The static key is set again before writing, so the data lands under this
						// city and category.
						InternalStorage.JOB_CAT = cityName + "_" + catname;
						Constant.writeObject(GetJobCat.this,
								InternalStorage.JOB_CAT, JobCatObj);

					} catch (Exception e) {

					}

				}
			} else {
				Constant.showCustomToast(GetJobCat.this, "No data found");
			}
			break;
		case 14:
			if (status)
				try {
					// The first element is the status code: "00" shows success, "01" a database
					// error, and any other code shows nothing.
					String statusCode = result.get(0).toString();

					if (statusCode.equalsIgnoreCase("00"))
						Constant.showCustomToast(GetJobCat.this,
								"Job successfully applied");
					else if (statusCode.equalsIgnoreCase("01"))
						Constant.showCustomToast(GetJobCat.this,
								"Database error. Please try again.");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			else
				Constant.showCustomToast(GetJobCat.this,
						"Database error. Please try again.");
			break;
		case 19:

			if (status) {
				try {
					// The ads sit under Constant.AdList in the first object of result. A bad entry
					// is skipped, but a missing array aborts the whole update.
					JSONObject jsonDataObj = result.getJSONObject(0);
					JSONArray jsonAdsObj = jsonDataObj
							.getJSONArray(Constant.AdList);

					DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
					for (int index = 0; index < jsonAdsObj.length(); index++) {
						try {
							JSONObject jsonarrAdvertiseObj = jsonAdsObj
									.getJSONObject(index);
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
					// Setting the pager adapter to viewpager
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);

					// Restarts rotation with a fresh counter for the new list; pageSwitcher
					// cancels the old timer.
					pageSwitcher(3);
					// This is the same key that getCachedAdsData reads.
					InternalStorage.SUB_AD = cityName + "_" + "1_0";
					Constant.writeObject(GetJobCat.this,
							InternalStorage.SUB_AD, DoctorProfileDetaillist);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else {
				Constant.showCustomToast(GetJobCat.this, "No data found");

			}
			break;

		default:
			break;
		}

	}

	/**
	 * When a jobs (13) or ads (19) request fails, the screen falls back to the cached copy without
	 * sending the request again.
	 */
	@Override
	public void getError(String description, int callId) {
		switch (callId) {
		case 13:
			getCachedJobsData(false);
			break;
		case 19:
			getCachedAdsData(false);
			break;

		default:
			break;
		}

	}

	/**
	 * Runs RemindTask with no initial delay and a period of seconds*1000 ms; for example, 3 gives
	 * a page change every 3000 ms.
	 */
	public void pageSwitcher(int seconds) {
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // delay, period
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer stops further ticks from posting pager updates to a destroyed
		// activity.
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}

	class RemindTask extends TimerTask {
		/**
		 * Index of the page last shown; each new RemindTask starts at 0.
		 */
		int counter = 0;

		public void run() {

			runOnUiThread(new Runnable() {
				public void run() {
					// advance the ad pager, wrapping back to the start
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
	 * Replaces the category list with the chosen category's jobs and sets showingJobs so back returns to
	 * the categories. position must index JobCatObj.
	 */
	@Override
	public void CallBack(Integer position) {

		GridAdpObj = new SubJobCatAdpter(GetJobCat.this, JobCatObj
				.get(position).getJoblistObj(), JobList.class);
		grid.setAdapter(GridAdpObj);

		showingJobs = true;
	}

	/**
	 * Queries the MediaStore DATA column of the Uri's first row; managedQuery ties the cursor to
	 * the activity. Any failure, such as a null cursor, a missing column or no row, falls back to
	 * the Uri's path.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		String fileName = "";
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			fileName = cursor.getString(column_index);
		} catch (Exception e) {
			fileName = contentUri.getPath();
		}
		return fileName;
	}

	@Override
	public void SlideClose() {

		// hide runs only when that menu is open, so closing an already closed menu does nothing.
		if (slidemenu.getVisibility() == View.VISIBLE) {
			if (slidemenu.menuIsShown)
				slidemenu.hide();

		} else if (slideMenuDoctor.getVisibility() == View.VISIBLE) {
			if (slideMenuDoctor.menuIsShown)
				slideMenuDoctor.hide();
		}

	}

	@Override
	public void FbConnection(int call, JSONObject Jsobj, String lastJobId) {
		switch (call) {
		case 25:
			// An empty or absent "id" in the reply counts as a failed post, and lastJobId is
			// passed to fb.fbsend; a non-empty id shows the success toast.
			String postId = Jsobj.optString("id", "");
			if (postId.equalsIgnoreCase("")) {
				fb.fbsend(GetJobCat.this, lastJobId);

			} else {
				Constant.showCustomToast(GetJobCat.this, "Post successfully");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void saveCity(String cityName) {
		SharedPreferences.Editor editor = sharedpreferences.edit();

		// The parameter shadows the field, hence this.cityName. The preference is committed before
		// init, because init reads the city from preferences, not from the field.
		this.cityName = cityName;
		editor.putString(Constant.Selected_City, this.cityName);
		editor.commit();

		init();

		String msg = "User Selects city " + cityName;
		GoogleAnalyticsDataUsage.sendData(this, "Select city", msg, cityName);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		String city = sharedpreferences.getString(Constant.Selected_City,
				"Surat");

		// If the stored role or city no longer matches what init last used, init runs again. The
		// city comparison ignores case.
		if (!loginAsDoctor.equals(isDoctor)
				|| !city.equalsIgnoreCase(cityName)) {
			init();
		}
	}

	/** The menu's call-back request (1) and feedback (2). */
	@Override
	public void ResponceData(String name, String mobileno, String age,
			String message, Integer callid, String picker, int postion) {
		// Other callid values are ignored.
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
