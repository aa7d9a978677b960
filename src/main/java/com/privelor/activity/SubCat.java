/*
 * Shows one category's sub-category list and a rotating advertisement pager for the selected city.
 * Each is loaded from an on-device cache first; the server is asked when the cache is empty or
 * unreadable, and the list is also refreshed from it when online. Server replies come back through
 * getResponse, keyed by call id (2 for the list, 19 for ads), which rebuilds the adapters and
 * writes the cache, while getError falls back to the cache path without asking again. Cache keys
 * and the update identifier combine the current city and sub-category id, so cityName and subcat
 * must be set before any read or write. A search box filters the shown list in place against an
 * unfiltered copy, and the stored doctor-login flag picks which side menu appears.
 */
package com.privelor.activity;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.elrivia.model.MainCatDetail;
import com.garlania.adpter.SubCatAdpter;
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
 * Serves as the callback target for the web-service replies, adapter row taps, the Facebook,
 * contact and city dialogs, and both side menus, so most of its public methods are entered from
 * those components rather than from the activity lifecycle.
 */
public class SubCat extends FragmentActivity implements Webservices.webserviceAsync,SubCatAdpter.GetLocationIndex, View.OnClickListener, FacebookUpload.FacebookResponce,MenuView.sliderClose,MenuViewDoctor.sliderCloseDr,CustomDialogClass.customCode,ChangeCity_Dialog.changecity{
	/**
	 * Built on maincatObj, so it reflects whatever the search filter leaves in that list once
	 * notified.
	 */
	SubCatAdpter GridAdpObj;
	/**
	 * RemindTask reads this field on every tick, so replacing the list with a new ad set changes
	 * the wrap point of the pager.
	 */
	ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;	
	FragmentManager fm;
	AdverstisetmentFrgmentAdapter AdverstisetmentFrgmentAdapterObj;
	ListView grid;
	Timer timer;
	social fb; 
	TextView textvw;
	/**
	 * maincatObj is the list the adapter shows and the filter clears and refills; teampdata is the
	 * full list the filter reads from, kept as a separate list object so clearing one leaves the
	 * other intact.
	 */
	ArrayList<MainCatDetail> maincatObj,teampdata;
	EditText serchtxt;
	/**
	 * cat sends advertisement requests and service sends sub-category requests.
	 */
	Catageory cat,service;
	ViewPager viewPager_image;
	String cityName;
	private SlideMenu sliidemenu;
	private SlideMenuDoctor sliidemenuDoctor;
	UserEntry_WS services;		
	private Button btnhelp,drawerBtn;
	/**
	 * Part of every cache key and identifier key; the values 14, 15 and 16 also choose which set
	 * of help-text preferences init writes.
	 */
	Integer subcat;
	Bundle bundle;
	SharedPreferences sharedpreferences;
	TextView tvcity;
	Boolean loginAsDoctor;
	/**
	 * The update value for the current sub-category; a list reply is applied only when this is
	 * greater than the value stored for the city and sub-category.
	 */
	Integer new_identifier;
	String engText,hindiText,gujuText;
	String catname = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sub_cat);
		init();
		// Sends analytics hits queued on the device before this screen's name is recorded.
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(SubCat.this,"Sub category screen of "+catname);
	}

	@Override
	public void onClick(View v) {
		// init makes exactly one of the two menus visible,
		// based on LoginAsDoctor.
		if(sliidemenu.getVisibility()==View.VISIBLE){
			// Only drawerBtn registers this listener, so any click opens the menu that is
			// currently visible.
			sliidemenu.show();
		}else{
			if(sliidemenuDoctor.getVisibility()==View.VISIBLE){
				sliidemenuDoctor.show();
			}
		}
	}

	// initilized all objects
	private void init() {
		sharedpreferences=getSharedPreferences(Constant.SHARE_PREFRANCE, MODE_PRIVATE);
		fb=new social();
		cat=new Catageory();
		service=new Catageory();
		services = new UserEntry_WS();
		
		// Falls back to "Surat" when no city has been chosen yet.
		cityName=sharedpreferences.getString(Constant.Selected_City, "Surat");
		bundle = getIntent().getExtras();
		if (bundle != null) {
			subcat = bundle.getInt(BundleConastant.subCatId);
			catname = bundle.getString(BundleConastant.scrname);
			// The extra must be a decimal integer string, because Integer.parseInt throws
			// otherwise.
			new_identifier = Integer.parseInt(bundle.getString(Constant.UpdateStatusValue));
			engText = bundle.getString(BundleConastant.EngHelpText);
			hindiText = bundle.getString(BundleConastant.HindiHelpText);
			gujuText = bundle.getString(BundleConastant.GujaratiHelpText);
			
			// Only sub-categories 14, 15 and 16 store their three help texts, each under its own
			// key prefix, together with CATEGORY_TYPE; any other id stores none of these.
			switch (subcat) {
			case 14:
				SharedPreferences.Editor editor=sharedpreferences.edit();
				editor.putString("DocEngTxt", engText);
				editor.putString("DocHindiTxt", hindiText);
				editor.putString("DocGujuTxt", gujuText);
				editor.putInt("CATEGORY_TYPE", subcat);
				editor.commit();
				break;
			case 15:
				SharedPreferences.Editor editor1=sharedpreferences.edit();
				editor1.putString("HosEngTxt", engText);
				editor1.putString("HosHindiTxt", hindiText);
				editor1.putString("HosGujuTxt", gujuText);
				editor1.putInt("CATEGORY_TYPE", subcat);
				editor1.commit();
				break;
			case 16:
				SharedPreferences.Editor editor2=sharedpreferences.edit();
				editor2.putString("MedEngTxt", engText);
				editor2.putString("MedHindiTxt", hindiText);
				editor2.putString("MedGujuTxt", gujuText);
				editor2.putInt("CATEGORY_TYPE", subcat);
				editor2.commit();
				break;
			}
		}
		
		// Runs on every init, including the calls from saveCity and onResume, so the stored name
		// follows catname.
		SharedPreferences.Editor editor=sharedpreferences.edit();
		editor.putString(Constant.Main_Category_Name, catname);
		editor.commit();
		
		drawerBtn = (Button) findViewById(R.id.drawerbtn);		
		Typeface font3 = Typeface.createFromAsset(getAssets(), "fontawesome_webfont.ttf");
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);
		
		tvcity=(TextView)findViewById(R.id.tvcity);
		tvcity.setText(cityName);
		tvcity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				// MainView.cities stays null until a city list has been read.
				if (MainView.cities == null)
					return;
				PopupMenu popup = new PopupMenu(SubCat.this, tvcity);
				for(int i=0;i < MainView.cities.length;i++){
					// Item id i is the index into MainView.cities that the click handler uses to
					// get the city back; the title is trimmed but the looked-up value is not.
					popup.getMenu().add(0, i, 0, MainView.cities[i].toString().trim());
				}
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					public boolean onMenuItemClick(MenuItem item) {
						String cityName = MainView.cities[item.getItemId()];
						// This activity implements the dialog's changecity callback, saveCity, and
						// is passed in as its context.
						new ChangeCity_Dialog(SubCat.this, "Do you want to change city to "+cityName+"?", cityName).show();
						return true;
					}
				});
				popup.show();
			}
		});
		
		sliidemenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		sliidemenuDoctor.init(SubCat.this, 333);

		sliidemenu = (SlideMenu) findViewById(R.id.slideMenu);
		sliidemenu.init(SubCat.this, 333);
		
		// Kept in a field so onResume can compare it with the stored flag and rebuild the screen
		// if the role changed.
		loginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		if(loginAsDoctor){
			sliidemenuDoctor.setVisibility(View.VISIBLE);
			sliidemenu.setVisibility(View.GONE);
		}
		else{
			sliidemenuDoctor.setVisibility(View.GONE);
			sliidemenu.setVisibility(View.VISIBLE);
		}

		textvw = (TextView) findViewById(R.id.textvw);
		textvw.setText(catname);
		
		/**
		 * Text change listener for serch
		 */
		serchtxt = (EditText) findViewById(R.id.serchtxt);
		serchtxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Example: with "ca" typed and a full list of "Cardiology" and "Dental", the
				// trimmed length is 2, both names are long enough, and only "cardiology" contains
				// "ca", so the list shown becomes just Cardiology; empty text matches every name
				// and restores the whole list.
				String searchString = serchtxt.getText().toString().toLowerCase();
				int textLength = searchString.trim().length();
				if(!searchString.startsWith(" ")){
					if (searchString != null) {
						if (maincatObj != null) {
							// Cleared and refilled in place rather than replaced, because the
							// adapter was built on this same list object.
							maincatObj.clear();
							for (int index = 0; index < teampdata.size(); index++) {
								String Name = teampdata.get(index).getCategoryName().toLowerCase();
								// The length check uses the trimmed query, but contains uses the
								// untrimmed one, so trailing spaces must also match.
								if (textLength <= Name.length()) {
									if (Name.trim().toString().contains(searchString)) {
										maincatObj.add(teampdata.get(index));
									}
								}
							}
						}
						if (GridAdpObj != null) {
							GridAdpObj.notifyDataSetChanged();
						}
					}
				}
				else{
					Constant.showCustomToast(SubCat.this, "Please enter valid input");
					// Setting the text fires this listener again with an empty string, which puts
					// the full list back.
					serchtxt.setText("");
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		grid = (ListView) findViewById(R.id.subCat);
		viewPager_image = (ViewPager) findViewById(R.id.viewPager_image);
		// Only a toast; the cache loads below still run, and each request inside them checks the
		// connection again.
		if (!Constant.isNetworkConnected(SubCat.this)) {
			Constant.showCustomToast(SubCat.this, "No internet connection");
		}
		// Called with true so an empty or unreadable cache triggers a request; getError later
		// calls the same methods with false.
		getCachedAdsData(true);
		getCachedSubCategoryData(true);
	}

	private void getCachedAdsData(boolean refresh) {
		// When isAdsUpdated is set, cached ads are skipped and fetched on refresh. For city "Surat"
		// and sub-category 14 the cache key is "SUB_ADSurat_14". The key goes into a static field
		// that the later write also uses.
		if (!sharedpreferences.getBoolean(Constant.isAdsUpdated, false)) {
			DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
			try {
				InternalStorage.SUB_AD="SUB_AD"+cityName+"_"+subcat;
				// An IOException from the read is handled like an empty cache, while a
				// ClassNotFoundException is only logged and leaves an empty list with no request.
				DoctorProfileDetaillist = (ArrayList<DoctorProfileDetail>) InternalStorage.readObject(SubCat.this, InternalStorage.SUB_AD);
				if (DoctorProfileDetaillist.size()>0) {
					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(fm,DoctorProfileDetaillist);
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
					// Rotates the pager every 3 seconds.
					pageSwitcher(3);
				} else {
					if (refresh && Constant.isNetworkConnected(SubCat.this)) {
						cat.wsr_Advertise(SubCat.this, "1", String.valueOf(subcat), cityName);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				if (refresh && Constant.isNetworkConnected(SubCat.this)) {
					cat.wsr_Advertise(SubCat.this, "1", String.valueOf(subcat), cityName);
				}
				e.printStackTrace();
			}
		} else {
			if (refresh && Constant.isNetworkConnected(SubCat.this)) {
				cat.wsr_Advertise(SubCat.this, "1", String.valueOf(subcat), cityName);
			}
		}
	}

	private void getCachedSubCategoryData(boolean refresh) {
		// Fresh lists are assigned first so that, if the read throws, both fields hold empty
		// lists.
		maincatObj = new ArrayList<MainCatDetail>();
		teampdata = new ArrayList<MainCatDetail>();
		try {
			InternalStorage.SUB_CAT="SUB_CAT"+cityName+"_"+subcat;
			maincatObj = (ArrayList<MainCatDetail>) InternalStorage.readObject(SubCat.this, InternalStorage.SUB_CAT);
			// Read twice so that the shown list and the search source are distinct list objects,
			// which the in-place filter depends on.
			teampdata = (ArrayList<MainCatDetail>) InternalStorage.readObject(SubCat.this, InternalStorage.SUB_CAT);
			if (maincatObj.size()>0) {
				GridAdpObj = new SubCatAdpter(SubCat.this, maincatObj);
				grid.setAdapter(GridAdpObj);
				if (refresh && Constant.isNetworkConnected(SubCat.this)) {
					// A cached list is shown at once and, on refresh, refreshed with false; with
					// nothing cached the request is made with true.
					service.wsr_SubCat(SubCat.this, subcat, cityName,false);
				}
			} else {
				if (refresh && Constant.isNetworkConnected(SubCat.this)) {
					service.wsr_SubCat(SubCat.this, subcat, cityName,true);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			if (refresh && Constant.isNetworkConnected(SubCat.this)) {
				service.wsr_SubCat(SubCat.this, subcat, cityName,true);
			}
			e.printStackTrace();
		}
	}
	
	 public void pageSwitcher(int seconds) {
	        if (timer != null)
	            timer.cancel();
	        // The previous timer is cancelled first so only one task drives the pager, and each
	        // new RemindTask starts its counter at 0.
	        timer = new Timer(); // At this line a new Thread will be created
	        // With seconds = 3 the period is 3000 ms, and the zero delay makes the first tick run
	        // at once, moving the pager from page 0 to page 1.
	        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period
	        // in milliseconds
	    }

	 @Override
	 protected void onDestroy() {
	        super.onDestroy();
	        // Stops the timer thread so it no longer posts page changes after the activity is
	        // destroyed.
	        if (timer != null)
	            timer.cancel();
	    }
	 
	    // Advances the advertisement pager periodically
	    class RemindTask extends TimerTask {
	      /**
	       * Changed only inside the runnable posted to the UI thread, so it is never updated from
	       * two threads.
	       */
	      int counter=0;
	      @Override
	        public void run() {

	            // As the TimerTask run on a seprate thread from UI thread we have
	            // to call runOnUiThread to do work on UI thread.
	            runOnUiThread(new Runnable() {
	                public void run() {
	                    // With 3 ads the pager moves to 1, 2 and then back to 0.
	                    if (counter >= DoctorProfileDetaillist.size() - 1)
	                        counter = 0;
	                    else
	                        counter++;
	                    // call method to change image position
	                    viewPager_image.setCurrentItem(counter);
	                }
	            });
	        }
	    }
	
	/**
	 * Interface method for getting responce success from server
	 */
	@Override
	public void getResponse(Boolean status, JSONArray response,int calid) {
		// Call id 2 carries the sub-category list and 19 the advertisements; other ids are
		// ignored.
		switch (calid) {
		case 2:
			if (status) {
				// Example: for city Surat and sub-category 14 the key starts "Surat_14_"; the
				// default of -1 lets the first reply with any identifier of 0 or more through,
				// while a stored 5 rejects a new 5 but accepts a 6.
				Integer old_identifier = sharedpreferences.getInt(cityName+"_"+subcat+"_"+Constant.Sub_Cat_Identifier, -1);
				if (new_identifier > old_identifier) {
					SharedPreferences.Editor editor = sharedpreferences.edit();
					editor.putInt(cityName+"_"+subcat+"_"+Constant.Sub_Cat_Identifier, new_identifier);
					editor.commit();
					
					maincatObj = new ArrayList<MainCatDetail>();
					teampdata = new ArrayList<MainCatDetail>();
					// An entry that fails to parse is skipped and the rest are kept.
					for (int index = 0; index < response.length(); index++) {
						try {
							JSONObject jsonarrObj = response.getJSONObject(index);
							MainCatDetail main = new MainCatDetail();
							main.wsr_pharse(jsonarrObj);
							maincatObj.add(main);
							teampdata.add(main);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Exceptions from setting the adapter or writing the cache are caught and
					// dropped, so the identifier stays updated either way.
					try {
						GridAdpObj = new SubCatAdpter(SubCat.this, maincatObj);
						grid.setAdapter(GridAdpObj);
						// The key is rebuilt before writing because the static field is shared
						// with the other cache reads and may hold another key.
						InternalStorage.SUB_CAT="SUB_CAT"+cityName+"_"+subcat;
						Constant.writeObject(SubCat.this, InternalStorage.SUB_CAT, maincatObj);
					} catch (Exception e) {
					}
				}
			} else {
				Constant.showCustomToast(SubCat.this, "No data found");
			}
			break;
		case 19:
			if (status == true) {
				try {
					// The reply is expected as one object whose AdList array holds the ads; a
					// JSONException here skips the whole ad update.
					JSONObject jsonDataObj = response.getJSONObject(0);
					JSONArray jsonAdsObj = jsonDataObj.getJSONArray(Constant.AdList);
					DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
					for (int index = 0; index < jsonAdsObj.length(); index++) {
						try {
							JSONObject jsonarrAdvertiseObj = jsonAdsObj.getJSONObject(index);

							DoctorProfileDetail ad = new DoctorProfileDetail();
							ad.wsr_pharse(jsonarrAdvertiseObj);
							DoctorProfileDetaillist.add(ad);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(fm, DoctorProfileDetaillist);
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
					pageSwitcher(3);
					
					// Written after the pager is set, so the next visit can show these ads without
					// a request unless isAdsUpdated is set.
					InternalStorage.SUB_AD="SUB_AD"+cityName+"_"+subcat;
					Constant.writeObject(SubCat.this, InternalStorage.SUB_AD, DoctorProfileDetaillist);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			} else {
				Constant.showCustomToast(SubCat.this, "No data found");
			}
			break;
		}
	}

	@Override
	public void getError(String errorMessage, int calid) {
		switch (calid) {
		case 2:
			// Falls back to the cache path, which shows what is cached without sending the
			// request again.
			getCachedSubCategoryData(false);
			break;
		case 19:
			// Same as the list case: cached ads are shown if present, and no new request is sent.
			getCachedAdsData(false);
			break;
		}
	}

	/**
	 * Called when a row is tapped; it switches this screen to that sub-category in place,
	 * replacing the id, name, identifier and help texts, then repeats the refreshing ad and list
	 * loads of init. Unlike init, it writes no help texts or category name to preferences.
	 */
	public void Index(int position) {
		// The position refers to maincatObj, so after a search it indexes the filtered list the
		// user sees.
		subcat = maincatObj.get(position).getcatId();
		catname=maincatObj.get(position).getCategoryName();
		new_identifier = Integer.parseInt(maincatObj.get(position).getUpdateStatusValue());
		engText = maincatObj.get(position).getEngHelpText();
		hindiText = maincatObj.get(position).getHindiHelpText();
		gujuText = maincatObj.get(position).getGujaratiHelpText();
		textvw.setText(catname);
		GoogleAnalyticsDataUsage.sendScreenName(SubCat.this,"Sub category screen of "+catname);
		if (!sharedpreferences.getBoolean(Constant.isAdsUpdated, false)) {
			DoctorProfileDetaillist=new ArrayList<DoctorProfileDetail>();
			try {
				InternalStorage.SUB_AD="SUB_AD"+cityName+"_"+subcat;
				DoctorProfileDetaillist = (ArrayList<DoctorProfileDetail>) InternalStorage.readObject(SubCat.this, InternalStorage.SUB_AD);
				if (DoctorProfileDetaillist.size()>0) {
					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj = new AdverstisetmentFrgmentAdapter(fm,DoctorProfileDetaillist);
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
					pageSwitcher(3);
				} else {
					if (Constant.isNetworkConnected(SubCat.this)) {
						cat.wsr_Advertise(SubCat.this, "1", String.valueOf(subcat),cityName);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				if (Constant.isNetworkConnected(SubCat.this)) {
					cat.wsr_Advertise(SubCat.this, "1", String.valueOf(subcat),cityName);
				}
				e.printStackTrace();
			}
		} else {
			if (Constant.isNetworkConnected(SubCat.this)) {
				cat.wsr_Advertise(SubCat.this, "1",String.valueOf(subcat),cityName);
			}
		}
		
		// Both lists are replaced, so later search input filters the new sub-category's rows,
		// though the search text itself is not cleared.
		maincatObj = new ArrayList<MainCatDetail>();
		teampdata = new ArrayList<MainCatDetail>();
		try {
			InternalStorage.SUB_CAT="SUB_CAT"+cityName+"_"+subcat;
			maincatObj = (ArrayList<MainCatDetail>) InternalStorage.readObject(SubCat.this, InternalStorage.SUB_CAT);
			teampdata = (ArrayList<MainCatDetail>) InternalStorage.readObject(SubCat.this, InternalStorage.SUB_CAT);
			if(maincatObj.size()>0){
				GridAdpObj = new SubCatAdpter(SubCat.this, maincatObj);
				grid.setAdapter(GridAdpObj);
				if (Constant.isNetworkConnected(SubCat.this)) {
					service.wsr_SubCat(SubCat.this, subcat, cityName, false);
				}
			}else{
				 if(Constant.isNetworkConnected(SubCat.this)){
					 service.wsr_SubCat(SubCat.this, subcat, cityName, true);
				 }
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			if(Constant.isNetworkConnected(SubCat.this)){
				service.wsr_SubCat(SubCat.this, subcat, cityName, true);
			}
			e.printStackTrace();
		}
	}

	@Override
	public void SlideClose() {
		// Hides whichever menu is visible, and only when that menu is open.
		if(sliidemenu.getVisibility()==View.VISIBLE){
			if(sliidemenu.menuIsShown==true){
				sliidemenu.hide();
			}
		}else{
			if(sliidemenuDoctor.getVisibility()==View.VISIBLE){
				if(sliidemenuDoctor.menuIsShown==true){
					sliidemenuDoctor.hide();
				}
			}
		}
	}

	@Override
	public void FbConnection(int callid, JSONObject responce, String name) {
		switch (callid) {
		case 25:
			// A reply without an id sends the post again with the same name; a reply with an id is
			// reported as posted.
			String result = responce.optString("id", "");
			if (result.equalsIgnoreCase("")) {
				fb.fbsend(SubCat.this, name);
			} else {
				Constant.showCustomToast(SubCat.this, "Post successfully");
			}
			break;
		}
	}

	@Override
	public void ResponceData(String name, String mobileno, String age,String message, Integer callid, String picker,int postion) {
		switch (callid) {
		// Call id 1 sends a contact request and 2 sends feedback; any other id does nothing.
		case 1:
			services.wsr_ContactUs(SubCat.this, name, mobileno, age, message);
			break;
		case 2:
			services.wsr_SaveFeedBack(SubCat.this, name, mobileno, message);
			break;
		}
	}

	@Override
	public void saveCity(String cityName) {
		SharedPreferences.Editor editor=sharedpreferences.edit();
		this.cityName=cityName;
		editor.putString(Constant.Selected_City, this.cityName);
		// Committed before init because init reads cityName back from preferences and reloads ads
		// and the list under the new city's keys.
		editor.commit();
		init();
		GoogleAnalyticsDataUsage.sendData(SubCat.this, "Select city","User Selects city "+cityName, cityName);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
			Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
			String city=sharedpreferences.getString(Constant.Selected_City, "Surat");
			// Rebuilds the screen when the doctor-login flag or the saved city changed while the
			// activity was paused; cities that differ only in letter case count as the same.
			if(!loginAsDoctor.equals(isDoctor) || !city.equalsIgnoreCase(cityName)){
				init();
			}
	}
}
