/*
 * Home screen activity that shows advertisements, main categories and a city picker for the city
 * stored in shared preferences. Without a stored city, onCreate only requests the city list; its
 * reply opens a picker, and picking a city stores it and runs init. init wires the buttons and the
 * side menus, then loads ads, cities and main categories from internal storage, asking the
 * webservices when a cache is empty or unreadable. Replies arrive in getResponse by call id,
 * refresh the views and rewrite the caches; getError reloads the caches without a new request. A
 * Timer started by pageSwitcher rotates the two ad pagers until onDestroy cancels it.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivia.dialog.ChangeCity_Dialog;
import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.CustomDialog_Contact_us;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.RateApp_Dialog;
import com.elrivia.dialog.Selectcity_Dialog;
import com.elrivia.dialog.social;
import com.elrivia.model.CityListModel;
import com.elrivia.model.DoctorProfileDetail;
import com.elrivia.model.MainCatDetail;
import com.garlania.adpter.MainCatAdpter;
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

/**
 * Acts as the listener for its own clicks and as the callback target for webservice replies,
 * slide-menu close requests, dialog results, Facebook post replies and city selection.
 */
public class MainView extends FragmentActivity implements View.OnClickListener,
		Webservices.webserviceAsync, MenuView.sliderClose, MenuViewDoctor.sliderCloseDr, CustomDialogClass.customCode,
		FacebookUpload.FacebookResponce, Selectcity_Dialog.selectedCity, ChangeCity_Dialog.changecity {
	/**
	 * Created only in the city-list reply (call id 26); save and saveDefaultCity dismiss it, so
	 * they depend on that reply having run first.
	 */
	Selectcity_Dialog city_dialog;
	/**
	 * Spinner inside city_dialog, filled with the city names; save reads the chosen name from it.
	 */
	Spinner sp_city;
	ArrayAdapter<String> adapter;
	AdverstisetmentFrgmentAdapter AdverstisetmentFrgmentAdapterObj;
	MainCatAdpter GridAdpObj;
	private SlideMenu slidemenu;
	private SlideMenuDoctor slideMenuDoctor;
	private Button drawerBtn;
	Button fdbtn;
	Button fhbtn;
	Button fpbtn;
	Button fmbtn;
	SharedPreferences sharedpreferences;
	/**
	 * Current ad list, shared by the ad pagers and RemindTask, which reads its size on every tick.
	 */
	ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;
	private ArrayList<MainCatDetail> maincatObj;
	ArrayList<CityListModel> cityListObj;
	FragmentManager fm;
	TextView tvcity;
	ViewPager viewPager_adervertise, viewPager_adervertise2;
	GridView grid;
	/**
	 * Copy of the "LoginAsDoctor" preference as of the last init; onResume compares it with the
	 * stored value to decide whether to rebuild.
	 */
	Boolean loginAsDoctor = false;
	RateApp_Dialog rateAppDialog;
	Catageory cat;
	Constant constantObj;
	Catageory service;
	UserEntry_WS services;
	Animation localAnimation;
	social fb;
	/**
	 * City applied by the last init; it also prefixes the ad cache key and is sent with the ad
	 * request.
	 */
	String cityName;
	/**
	 * Static, so the list outlives this activity instance; it stays null until a city list is read
	 * from the cache or the server.
	 */
	public static String[] cities;
	static String engText, hindiText, gujuText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_screen);
		localAnimation = AnimationUtils.loadAnimation(MainView.this,
				R.anim.row_anim);
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);

		// On a first launch only the city list is requested; init runs later from save or
		// saveDefaultCity, and the rate dialog is created only when a city is already stored.
		if (!isCitySelected()) {
			service = new Catageory();
			service.wsr_getCity(this, true);
		} else {
			init();
			rateAppDialog = new RateApp_Dialog(MainView.this);
		}

		// Sends any analytics hits queued on the device, then logs this screen view.
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(MainView.this,
				"Main View Screen");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		String city = sharedpreferences.getString(Constant.Selected_City,
				"Surat");
		// Rebuilds the screen when the doctor login or the stored city changed while another
		// screen was in front.
		if (!loginAsDoctor.equals(isDoctor)
				|| !city.equalsIgnoreCase(cityName)) {
			init();
		}
	}

	/**
	 * Set by the first back press; a second press within 30000 ms (30 seconds) closes the
	 * activity, after which the flag is cleared again.
	 */
	Boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onBackPressed() {
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			this.doubleBackToExitPressedOnce = true;
			Constant.showCustomToast(MainView.this,
					"Please click back again to exit");

			// The Handler is created on the main thread, so the reset runs there as well.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;

				}
			}, 30000);
		}

	}

	/**
	 * True for any stored city value, even an empty string; only a missing key counts as not
	 * selected.
	 */
	private Boolean isCitySelected() {
		String cname = sharedpreferences.getString(Constant.Selected_City,
				null);
		return (cname != null ? Boolean.valueOf(true) : Boolean.valueOf(false));
	}

	/**
	 * Called from onResume, save, saveDefaultCity and saveCity, so it can run many times. Each run
	 * finds the views again, makes new service objects and reloads all three caches with refresh
	 * set, so network requests are sent again each time.
	 */
	public void init() {

		fb = new social();

		constantObj = new Constant();
		service = new Catageory();
		services = new UserEntry_WS();
		// Must be read before getCachedAdsData, which builds its cache key and request from
		// cityName.
		cityName = sharedpreferences.getString(Constant.Selected_City, "Surat");
		viewPager_adervertise = (ViewPager) this
				.findViewById(R.id.viewPager_advertise);
		viewPager_adervertise2 = (ViewPager) this
				.findViewById(R.id.viewPager_advertise2);

		fdbtn = (Button) this.findViewById(R.id.fdbtn);
		fhbtn = (Button) this.findViewById(R.id.fhbtn);
		fpbtn = (Button) this.findViewById(R.id.fpbtn);
		fmbtn = (Button) this.findViewById(R.id.fmbtn);

		tvcity = ((TextView) this.findViewById(R.id.tvcity));
		tvcity.setText(cityName);
		tvcity.setOnClickListener(this);

		slideMenuDoctor = (SlideMenuDoctor) this
				.findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(this, 333);

		slidemenu = (SlideMenu) this.findViewById(R.id.slideMenu);
		slidemenu.init(this, 333);
		
		// Read after both menus are initialised; exactly one of the two is made visible, and
		// onClick and SlideClose act only on that one.
		loginAsDoctor = sharedpreferences
				.getBoolean("LoginAsDoctor", false);

		if (loginAsDoctor == true) {
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);
		} else {
			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}

		drawerBtn = (Button) this.findViewById(R.id.drawerbtn);

		// The drawer button text is drawn with this icon font from the assets.
		final Typeface font3 = Typeface.createFromAsset(this.getAssets(),
				"fontawesome_webfont.ttf");
		drawerBtn.setTypeface(font3);

		drawerBtn.setOnClickListener(this);
		fdbtn.setOnClickListener(this);
		fhbtn.setOnClickListener(this);
		fpbtn.setOnClickListener(this);
		fmbtn.setOnClickListener(this);
		// Loads the category grid before the ads and cities; each loader falls back to the network
		// on its own.
		initstate();

		// Without a connection a contact dialog is shown, but the cached data below is still
		// loaded.
		if (!Constant.isNetworkConnected(this)) {
			new CustomDialog_Contact_us(this).show();
		}

		getCachedAdsData(true);
		getCachedCityData(true);

	}

	/**
	 * The grid must be looked up before the category cache is read, because the loader sets its
	 * adapter.
	 */
	private void initstate() {

		grid = (GridView) findViewById(R.id.gridView1);
		getCachedMainCategoryData(true);

	}

	private void getCachedAdsData(boolean refresh) {
		// When the ads-updated flag is set, the cache is skipped and the ads are requested
		// straight away. Otherwise the cache is shown first, and the server is asked only when the
		// cache is empty or cannot be read. Without refresh the server is not asked.
		if (!sharedpreferences.getBoolean(Constant.isAdsUpdated, false)) {
			DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();

			try {

				// Check the cached ads data
				InternalStorage.MAIN_AD = cityName + "_" + "2_0";
				// The cache key depends on the city, e.g. "Surat" gives "Surat_2_0", matching the
				// "2" and "0" sent with the ad request. A missing or unreadable file raises
				// IOException, handled below.
				DoctorProfileDetaillist = (ArrayList<DoctorProfileDetail>) InternalStorage
						.readObject(MainView.this, InternalStorage.MAIN_AD);

				// if data exists in cache
				if (DoctorProfileDetaillist.size() > 0) {
					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(
							fm, DoctorProfileDetaillist);
					viewPager_adervertise.setAdapter(AdverstisetmentFrgmentAdapterObj);
					viewPager_adervertise2.setAdapter(AdverstisetmentFrgmentAdapterObj);

					// Run timer or set fixed ads as per advertisement count
					if (DoctorProfileDetaillist.size() == 2) {
						// With exactly two ads each pager keeps one fixed ad; any other count
						// starts a rotation every 3 seconds.
						viewPager_adervertise.setCurrentItem(0);
						viewPager_adervertise2.setCurrentItem(1);
					} else
						pageSwitcher(3);

				} else {
					// Send request to webservice to check if any new update
					// available or get data.
					if (refresh && Constant.isNetworkConnected(this)) {
						service.wsr_Advertise(this, "2", "0", cityName);
					}
				}

			} catch (ClassNotFoundException e) {
				// A cached object of an unexpected class is only logged; no request is sent in
				// this case.
				e.printStackTrace();
			} catch (IOException e) {
				// Send request to webservice to check if any new update
				// available or get data.
				if (refresh && Constant.isNetworkConnected(this)) {
					service.wsr_Advertise(this, "2", "0", cityName);

				}
				e.printStackTrace();
			}
		} else {
			// Send request to webservice to check if any new update
			// available or get data.
			if (refresh && Constant.isNetworkConnected(this)) {
				service.wsr_Advertise(this, "2", "0", cityName);
			}
		}
	}

	/**
	 * Unlike the ads, the city list is requested again even when the cache has data, so the server
	 * can report a newer list.
	 */
	private void getCachedCityData(boolean refresh) {
		cityListObj = new ArrayList<CityListModel>();
		
		try {
			cityListObj = (ArrayList<CityListModel>) InternalStorage
					.readObject(MainView.this, "City_list");

			// if data exists in cache
			if (cityListObj.size() > 0) {
				// Rebuilds the static name array in cache order; the tvcity popup uses these
				// indices as its menu item ids.
				cities = new String[cityListObj.size()];

				for (int i = 0; i < cityListObj.size(); i++) {
					cities[i] = cityListObj.get(i).getCityName();
				}

				// Check if any new update
				// available or get data.
				if (refresh && Constant.isNetworkConnected(this)) {
					// Sent with false when a cached list exists and with true when it is empty or
					// unreadable; the reply is handled under call id 26 in either case.
					service.wsr_getCity(MainView.this, false);
				}

			} else {
				// Get the data
				if (refresh && Constant.isNetworkConnected(this)) {
					service.wsr_getCity(MainView.this, true);
				}
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Get the data
			if (refresh && Constant.isNetworkConnected(this)) {
				service.wsr_getCity(MainView.this, true);
			}
			e.printStackTrace();
		}

	}

	/**
	 * Same cache-then-request pattern as the city list; getError calls this with refresh off for
	 * call id 1, so a failed request is not repeated.
	 */
	private void getCachedMainCategoryData(boolean refresh) {
		// Show main categories
		maincatObj = new ArrayList<MainCatDetail>();
		try {
			maincatObj = (ArrayList<MainCatDetail>) InternalStorage.readObject(
					MainView.this, "Main_cat");

			// if data exists in cache
			if (maincatObj.size() > 0) {
				GridAdpObj = new MainCatAdpter(MainView.this, maincatObj);
				grid.setAdapter(GridAdpObj);

				// Check if any new update
				// available or get data.
				if (refresh && Constant.isNetworkConnected(this)) {
					services.wsr_maincat(this, false);
				}

			} else {
				if (refresh && Constant.isNetworkConnected(this)) {
					services.wsr_maincat(this, true);
				}
			}

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			if (refresh && Constant.isNetworkConnected(this)) {
				services.wsr_maincat(this, true);
			}
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawerbtn:

			// Opens only the menu that init made visible for the current login type.
			if (slidemenu.getVisibility() == View.VISIBLE)
				slidemenu.show();
			else if (slideMenuDoctor.getVisibility() == View.VISIBLE)
				slideMenuDoctor.show();
			break;
		case R.id.tvcity:
			// cities stays null until a city list has been read from the cache or the server.
			if (cities == null)
				break;
			// Each menu item gets its index in cities as its id, so the listener maps back with
			// cities[item.getItemId()]; e.g. the third city gets id 2.
			PopupMenu popup = new PopupMenu(MainView.this, tvcity);
			for (int i = 0; i < cities.length; i++) {
				popup.getMenu().add(0, i, 0, cities[i].toString().trim());
			}

			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					String cityName = cities[item.getItemId()];
					// Only asks for confirmation; the city is stored only when saveCity is called
					// with the chosen name.
					new ChangeCity_Dialog(MainView.this,
							"Do you want to change city to " + cityName + "?",
							cityName).show();
					return true;
				}
			});
			popup.show();
			break;
		// The three listing buttons open SubCat, each with its own fixed sub-category id, its
		// button label as the screen name, its stored update status as a string ("0" when unset)
		// and three help texts that default to "No text found".
		case R.id.fdbtn:

			startActivity(new Intent(MainView.this, SubCat.class).putExtra(
					BundleConastant.subCatId, 14).putExtra(
					BundleConastant.scrname, fdbtn.getText().toString().trim())
					.putExtra(Constant.UpdateStatusValue,
							String.valueOf(sharedpreferences.getInt(
									Constant.DoctorUpdateStatus, 0)))
					.putExtra(BundleConastant.EngHelpText,
			                           sharedpreferences.getString("DocEngTxt", "No text found"))
                   .putExtra(BundleConastant.HindiHelpText,
                           sharedpreferences.getString("DocHindiTxt", "No text found"))
                   .putExtra(BundleConastant.GujaratiHelpText,
                           sharedpreferences.getString("DocGujuTxt", "No text found")));
			break;
		case R.id.fhbtn:

			startActivity(new Intent(MainView.this, SubCat.class).putExtra(
					BundleConastant.subCatId, 15).putExtra(
					BundleConastant.scrname, fhbtn.getText().toString().trim())
					.putExtra(Constant.UpdateStatusValue,
							String.valueOf(sharedpreferences.getInt(
									Constant.HospitalUpdateStatus, 0)))
					.putExtra(BundleConastant.EngHelpText,
			                          sharedpreferences.getString("HosEngTxt", "No text found"))
                   .putExtra(BundleConastant.HindiHelpText,
                           sharedpreferences.getString("HosHindiTxt", "No text found"))
                   .putExtra(BundleConastant.GujaratiHelpText,
                           sharedpreferences.getString("HosGujuTxt", "No text found")));
			break;
		case R.id.fpbtn:

			startActivity(new Intent(MainView.this, SubCat.class).putExtra(
					BundleConastant.subCatId, 16).putExtra(
					BundleConastant.scrname, fpbtn.getText().toString().trim())
					.putExtra(Constant.UpdateStatusValue,
							String.valueOf(sharedpreferences.getInt(
									Constant.MedicalUpdateStatus, 0)))
					.putExtra(BundleConastant.EngHelpText,
		                          sharedpreferences.getString("MedEngTxt", "No text found"))
                   .putExtra(BundleConastant.HindiHelpText,
                           sharedpreferences.getString("MedHindiTxt", "No text found"))
                   .putExtra(BundleConastant.GujaratiHelpText,
                           sharedpreferences.getString("MedGujuTxt", "No text found")));
			break;
		case R.id.fmbtn:

			// Opens the full category screen with no extras.
			startActivity(new Intent(MainView.this, MainCatActivity.class));
			break;
		default:
			break;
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
	public void getResponse(Boolean status, JSONArray response, int callId) {
		switch (callId) {
		case 1:
			if (status) {
				try {
					JSONObject jsonDataObj = response.getJSONObject(0);

					// The help texts are stored before the identifier check, so they update even
					// when the category list is unchanged.
					engText = jsonDataObj.getString("EngHelpText");
					hindiText = jsonDataObj.getString("HindiHelpText");
					gujuText = jsonDataObj.getString("GujaratiHelpText");
					
					SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("MainCatEngTxt", engText);
                    editor.putString("MainCatHindiTxt", hindiText);
                    editor.putString("MainCatGujuTxt", gujuText);
                    editor.commit();                    
                    
					
					Integer new_identifier = Integer.parseInt(jsonDataObj
							.getString(Constant.UpdateStatusValue));
					// The stored identifier defaults to -1, so the first reply with any value of 0
					// or more rebuilds the list; e.g. stored 3 with new 3 keeps the cached grid,
					// new 4 rebuilds it.
					Integer old_identifier = sharedpreferences.getInt(
							Constant.Main_Cat_Identifier, -1);

					// if identifier don't have any value, out of 2 identifiers,
					// the new 1 should be greater but at same time not equal.
					// Compare old and new identifier
					if (new_identifier > old_identifier) {

						// Update identifier
						SharedPreferences.Editor editor2 = sharedpreferences.edit();
						editor2.putInt(Constant.Main_Cat_Identifier,
								new_identifier);
						editor2.commit();
						
						JSONArray jsonCatObj = jsonDataObj
								.getJSONArray(Constant.ParentCategory);

						maincatObj = new ArrayList<MainCatDetail>();

						MainCatDetail main = null;

						// An entry that fails to parse is logged and skipped; the rest of the list
						// is still shown and cached.
						for (int index = 0; index < jsonCatObj.length(); index++) {
							try {
								JSONObject jsonarrObj = jsonCatObj
										.getJSONObject(index);

								main = new MainCatDetail();
								main.wsr_pharse(jsonarrObj);

								maincatObj.add(main);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						GridAdpObj = new MainCatAdpter(MainView.this,
								maincatObj);
						grid.setAdapter(GridAdpObj);
						GridAdpObj.notifyDataSetChanged();

						// Cache the list to internal storage
						Constant.writeObject(MainView.this,
								"Main_cat", maincatObj);
					}

				} catch (JSONException e) {
					e.printStackTrace();

				}
			} else
				Constant.showCustomToast(MainView.this, "No data found");

			break;

		case 19:
			// Get Advertisement Detail
			if (status) {
				try {

					// Ads carry no identifier check, so every successful reply replaces the pagers
					// and overwrites the cache.
					JSONObject jsonDataObj = response.getJSONObject(0);

					// Get search help texts
					Constant.AdSearchEngHelpText = jsonDataObj
							.getString("SearchEngHelpText");
					Constant.AdSearchHindiHelpText = jsonDataObj
							.getString("SearchHindiHelpText");
					Constant.AdSearchGujHelpText = jsonDataObj
							.getString("SearchGujHelpText");

					JSONArray jsonAdsObj = jsonDataObj
							.getJSONArray(Constant.AdList);

					DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
					DoctorProfileDetail ad = null;
					for (int index = 0; index < jsonAdsObj.length(); index++) {
						try {
							JSONObject jsonarrAdvertiseObj = jsonAdsObj
									.getJSONObject(index);

							ad = new DoctorProfileDetail();
							ad.wsr_pharse(jsonarrAdvertiseObj);
							DoctorProfileDetaillist.add(ad);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(
							fm, DoctorProfileDetaillist);
					viewPager_adervertise.setAdapter(AdverstisetmentFrgmentAdapterObj);
					viewPager_adervertise2.setAdapter(AdverstisetmentFrgmentAdapterObj);

					// Run timer or set fixed ads as per advertisement count
					if (DoctorProfileDetaillist.size() == 2) {
						viewPager_adervertise.setCurrentItem(0);
						viewPager_adervertise2.setCurrentItem(1);
					} else
						pageSwitcher(3);

					// Cache the list to internal storage
					InternalStorage.MAIN_AD = cityName + "_"
							+ "2_0";
					// Written under the same city-based key that getCachedAdsData reads, so the
					// next launch shows these ads from the cache.
					Constant.writeObject(MainView.this,
							InternalStorage.MAIN_AD, DoctorProfileDetaillist);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Constant.showCustomToast(MainView.this, "No data found");
			}
			break;
		case 26:
			// get city lists
			if (status) {
				try {
					JSONObject jsonDataObj = response.getJSONObject(0);

					Integer new_identifier = Integer.parseInt(jsonDataObj
							.getString(Constant.UpdateStatusValue));
					Integer old_identifier = sharedpreferences.getInt(
							Constant.City_Identifier, -1);

					// if identifier don't have any value, out of 2 identifiers,
					// the new 1 should be greater but at same time not equal.
					// Compare old and new identifier
					if (new_identifier > old_identifier) {

						JSONArray jsonCityObj = jsonDataObj
								.getJSONArray(Constant.CityList);

						cityListObj = new ArrayList<CityListModel>();

						CityListModel city = null;

						for (int index = 0; index < jsonCityObj.length(); index++) {
							try {
								JSONObject jsonarrObj = jsonCityObj
										.getJSONObject(index);

								city = new CityListModel();

								city.wsr_city(jsonarrObj);

								cityListObj.add(city);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						cities = new String[cityListObj.size()];
						for (int i = 0; i < cityListObj.size(); i++) {
							cities[i] = cityListObj.get(i).getCityName();
						}

						ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
								android.R.layout.simple_spinner_item, cities);

						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The
																									// drop
																									// down
																									// Resource

						city_dialog = new Selectcity_Dialog(this);
						// The dialog is shown before its spinner is looked up, since findViewById
						// on the dialog needs its content view to exist.
						city_dialog.show();
						sp_city = (Spinner) city_dialog
								.findViewById(R.id.spr_city_name);

						sp_city.setAdapter(adapter);

						// Cache the list to internal storage
						Constant.writeObject(MainView.this,
								"City_list", cityListObj);

						// Update identifier, last, so a reply without a city list leaves it
						// unchanged
						SharedPreferences.Editor editor = sharedpreferences
								.edit();
						editor.putInt(Constant.City_Identifier, new_identifier);
						editor.commit();
					}

				} catch (Exception e) {
					// Any failure while parsing or showing the list, not only a JSON error, ends
					// in a toast with the exception text.
					Constant.showCustomToast(MainView.this, e.toString());
				}
			} else
				Constant.showCustomToast(MainView.this, "No city found");
			break;
		case 22:
			if (status) {
				Constant.showCustomToast(MainView.this, "Successfully updated");
			} else {
				try {
					// A failed update puts a code string in the first array element; codes other
					// than "01" to "04" show no message.
					if (response.get(0).toString().equalsIgnoreCase("01"))
						Constant.showCustomToast(MainView.this,
								"Updation error to db.");
					else if (response.get(0).toString().equalsIgnoreCase("02"))
						Constant.showCustomToast(MainView.this,
								"Mobile number is not registered");
					else if (response.get(0).toString().equalsIgnoreCase("03"))
						Constant.showCustomToast(MainView.this,
								"Mobile number is not activated/verified");
					else if (response.get(0).toString().equalsIgnoreCase("04"))
						Constant.showCustomToast(MainView.this,
								"Old password is wrong");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}

	}

	/***********************************************************
	 * Invoked when a webservice call fails; falls back to the cached data
	 * for the failed call, without sending it again.
	 ************************************************************/
	@Override
	public void getError(String errormsg, int callId) {

		switch (callId) {
		case 1:
			getCachedMainCategoryData(false);
			break;
		case 19:
			getCachedAdsData(false);
			break;
		case 26:
			getCachedCityData(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the only rotation timer; pageSwitcher and onDestroy cancel it, so at most one rotates
	 * the pagers at a time.
	 */
	Timer timer;

	public void pageSwitcher(int seconds) {
		// Cancels any earlier rotation, so reloading the ads restarts from the first pair instead
		// of running two timers.
		if (timer != null)
			timer.cancel();
		// Timer ticks run off the main thread, which is why RemindTask posts its page changes with
		// runOnUiThread.
		timer = new Timer(); // At this line a new Thread will be created
		// The first tick fires at once (delay 0), then every seconds * 1000 ms; e.g. 3 gives 3000
		// ms.
		timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period
																		// in
																		// milliseconds
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so no more ticks try to change this activity's pagers after it is gone.
		if (timer != null)
			timer.cancel();
	}

	/**
	 * Moves both pagers forward two items per tick, the first on even indices and the second on
	 * odd ones. With 4 ads the pairs are (0,1), (2,3), then counter2 reaches 5, which is at least
	 * 4, so it goes back to (0,1).
	 */
	class RemindTask extends TimerTask {
		int counter = 0;
		int counter2 = 1;

		@Override
		public void run() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (counter > DoctorProfileDetaillist.size()
							|| counter2 >= DoctorProfileDetaillist.size()) {
						counter = 0;
						counter2 = 1;
					}
					viewPager_adervertise.setCurrentItem(counter);
					viewPager_adervertise2.setCurrentItem(counter2);
					counter += 2;
					counter2 += 2;
				}
			});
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
		default:
			break;
		}
	}

	@Override
	public void FbConnection(int callid, JSONObject responce, String name) {
		switch (callid) {
		case 25:
			if (responce.optString("id", "").equalsIgnoreCase(""))
				fb.fbsend(this, name);
			else
				Constant.showCustomToast(this, Constant.ToastMsgPostSuccess);
			break;
		default:
			break;
		}

	}

	@Override
	public void save() {
		city_dialog.dismiss();
		SharedPreferences.Editor editor = sharedpreferences.edit();

		cityName = sp_city.getSelectedItem().toString();

		editor.putString(Constant.Selected_City, cityName);
		editor.commit();
		init();
		
		GoogleAnalyticsDataUsage.sendData(this, "Select city",
				"User Selects city " +  cityName, cityName);
	}

	@Override
	public void saveDefaultCity() {
		city_dialog.dismiss();
		SharedPreferences.Editor editor = sharedpreferences.edit();

		cityName = "Surat";

		editor.putString(Constant.Selected_City, cityName);
		editor.commit();
		init();
		
		GoogleAnalyticsDataUsage.sendData(this, "Select city",
				"User Default selectes city " +  cityName, cityName);
	}

	@Override
	public void saveCity(String name) {
		SharedPreferences.Editor editor = sharedpreferences.edit();

		cityName = name;

		editor.putString(Constant.Selected_City, cityName);
		editor.commit();
		init();
		
		GoogleAnalyticsDataUsage.sendData(this, "Select city",
				"User Selects city " +  cityName, cityName);
	}

}
