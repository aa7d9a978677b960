/*
 * Shows the home screen: a grid of main categories and a rotating ad pager for the selected city,
 * plus a drawer that is either the doctor menu or the regular menu, chosen by a stored login flag.
 * initstate builds everything from SharedPreferences and runs again whenever the stored city or
 * role differs from what it last read. The grid and the ads are first loaded from internal-storage
 * caches and then requested from the server. Replies reach getResponse by call id, which rebuilds
 * the adapters and rewrites the caches, while getError falls back to the cache without a new
 * request. A Timer started by pageSwitcher turns the ad pages and is cancelled in onDestroy.
 */
package com.privelor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.widget.TextView;

import com.elrivia.dialog.ChangeCity_Dialog;
import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.RateApp_Dialog;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorProfileDetail;
import com.elrivia.model.MainCatDetail;
import com.garlania.adpter.MainCatAdpter;
import com.garlania.helper.AdverstisetmentFrgmentAdapter;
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
 * Each implemented interface is a callback set through which the web-service helpers and dialogs
 * created here report back; where several requests share one method, a call id tells them apart.
 */
public class MainCatActivity extends FragmentActivity implements
		View.OnClickListener, Webservices.webserviceAsync, CustomDialogClass.customCode,
		FacebookUpload.FacebookResponce, MenuView.sliderClose, MenuViewDoctor.sliderCloseDr, ChangeCity_Dialog.changecity {
	private SlideMenu slidemenu;
	private SlideMenuDoctor slideMenuDoctor;

	private Button drawerBtn;
	GridView grid;
	Catageory cat;
	 /**
	  * Role read by the last initstate; onResume compares it to the stored flag to detect a role
	  * change.
	  */
	 Boolean loginAsDoctor;
	UserEntry_WS service;
	/**
	 * Replaced with a new list on each cache read or server reply rather than edited in place.
	 */
	private ArrayList<MainCatDetail> maincatObj;
	/**
	 * Backing list for the ad pager, also read by RemindTask at each tick.
	 */
	ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;
	/**
	 * Static, so the help texts are shared across instances; filled from preferences when offline
	 * and from the server in getResponse case 1.
	 */
	static String engText,hindiText,gujuText;
	Animation localAnimation;
	ViewPager viewPager_image;
	AdverstisetmentFrgmentAdapter AdverstisetmentFrgmentAdapterObj;
	FragmentManager fm;
	/**
	 * Single ad timer; pageSwitcher cancels the old one before scheduling a new one, so ticks
	 * never stack.
	 */
	Timer timer;
	
	
	ArrayAdapter<String> adapter;

	
	private Button btnhelp;
	TextView tvcity;
	SharedPreferences sharedpreferences;
	/**
	 * City the screen was last built for, used in the ad cache key and the ad request; the "Surat"
	 * default is the same one onResume uses, so an unset value does not trigger a rebuild.
	 */
	String cityName;
	
	@SuppressLint("NewApi")
	MainCatAdpter GridAdpObj;
	social fb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		
		localAnimation = AnimationUtils.loadAnimation(this, R.anim.row_anim);
		// Must run before onResume, which reads sharedpreferences and loginAsDoctor, both set
		// here.
		initstate();
                
                // Send screen name to GA
                GoogleAnalytics.getInstance(
                getApplicationContext()).dispatchLocalHits(); 
                GoogleAnalyticsDataUsage.sendScreenName(MainCatActivity.this, "Main Category Screen");
                // Created here because onStart, which runs next, calls rateAppDialog.onStart.
                rateAppDialog = new  RateApp_Dialog(this);
                
	}

	@Override
	public void onClick(View v) {
		// Only the drawer button uses this listener; it opens whichever menu initstate made
		// visible, and exactly one of them is visible.
		if (slidemenu.getVisibility()==View.VISIBLE) {
			slidemenu.show();
		}else if (slideMenuDoctor.getVisibility()==View.VISIBLE) {
			slideMenuDoctor.show();
		}

	}
	RateApp_Dialog rateAppDialog;
        @Override
	protected void onResume() {
		super.onResume();
		// Read fresh on each resume, so a role change made on another screen is noticed here.
		Boolean LoginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
                
            String city=sharedpreferences.getString(Constant.Selected_City, "Surat");
		// Boolean.equals compares values, so only a real change in role, or a city that differs
		// ignoring case, rebuilds the screen.
		if (!loginAsDoctor.equals(LoginAsDoctor) || !city.equalsIgnoreCase(cityName)) {
			// the values are different
			initstate();
		}
                
                rateAppDialog.showIfNeeded(this);
		RateApp_Dialog.ConditionTrigger conditionTrigger=new RateApp_Dialog.ConditionTrigger() {							
							@Override
							public boolean shouldShow() {
								return false;
							}
						};
                
                // The trigger installed here always answers false.
                rateAppDialog.setConditionTrigger(conditionTrigger);
	}
	@Override
	protected void onStart() {
		super.onStart();
		rateAppDialog.onStart();
	}
	/**
	 * Rebuilds the whole screen from stored preferences; it is called from onCreate, from onResume
	 * on a role or city change, and from saveCity, so each call recreates the helpers, looks up
	 * the views again and reinstalls the listeners.
	 */
	private void initstate() {

		
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		
		cityName = sharedpreferences.getString(Constant.Selected_City, "Surat");
		viewPager_image=(ViewPager)findViewById(R.id.viewPager_image);
		fb = new social();
		cat = new Catageory();
		service = new UserEntry_WS();
		
	
		grid = (GridView) findViewById(R.id.gridView1);

	

		drawerBtn = (Button) findViewById(R.id.drawerbtn);
		
		// The drawer button's label is drawn with this icon font from assets.
		Typeface font3 = Typeface.createFromAsset(getAssets(),
				"fontawesome_webfont.ttf");
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);
		tvcity=(TextView)findViewById(R.id.tvcity);
		tvcity.setText(cityName);
		
		tvcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainView.cities stays null until a city list has been read.
                if (MainView.cities == null)
                    return;
                //Creating the instance of PopupMenu  
                PopupMenu popup = new PopupMenu(MainCatActivity.this, tvcity);  
      
                //registering popup with OnMenuItemClickListener  
                
              for(int i = 0;i<MainView.cities.length;i++){
  			  // The item id is the array index, so onMenuItemClick can map it straight back; for
  			  // example, the third city gets id 2.
  			  popup.getMenu().add(0,i,0, MainView.cities[i].toString().trim());
  		  }
              popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {  
                    public boolean onMenuItemClick(MenuItem item) {  
                        final String cityName = MainView.cities[item.getItemId()] ;
                        // The change is not applied here; this activity is passed to the dialog
                        // and implements its saveCity callback.
                        new ChangeCity_Dialog(MainCatActivity.this, "Do you want to change city to "+cityName+"?",cityName).show();
                        return true;  
                    }  
              });  
      
              popup.show();//showing popup menu  
            }
        });//closing the setOnClickListener method  
		
		

		
		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(this, 333);
		slidemenu = (SlideMenu) findViewById(R.id.slideMenu);
		slidemenu.init(this, 333);

		// Exactly one drawer is visible afterwards, and onClick and SlideClose pick the menu by
		// this visibility.
		loginAsDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		if (loginAsDoctor) {
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);
		}else {
			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}
		// Offline, the help texts fall back to the copies saved by getResponse case 1, or to "No
		// text found" if none were saved.
		if (!Constant.isNetworkConnected(this)) {
			Constant.showCustomToast(this, "No internet connection");
			
			engText = sharedpreferences.getString("MainCatEngTxt", "No text found");
			hindiText = sharedpreferences.getString("MainCatHindiTxt", "No text found");
			gujuText = sharedpreferences.getString("MainCatGujuTxt", "No text found");
		}
		// Passing true lets each loader ask the server; getError reloads with false, so a failed
		// request is not repeated in a loop.
		getCachedAdsData(true);
		getCachedMainCategoryData(true);
	}
	

	/**
	 * Cached ads are keyed by city, such as "Surat_1_0". They are read only while the isAdsUpdated
	 * flag is false. An empty list or an unreadable file falls back to a server request, and only
	 * when online and refresh is set. When the flag is true the cache is skipped and the server is
	 * asked on refresh.
	 */
	private void getCachedAdsData(boolean refresh){
		if (!sharedpreferences.getBoolean(Constant.isAdsUpdated, false)) {
			
			DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();
			try {
				// SUB_AD is a shared static key; its "1" and "0" parts match the arguments sent to
				// wsr_Advertise, and case 19 rebuilds the same key before writing.
				InternalStorage.SUB_AD = cityName + "_"
						+ "1" + "_" + "0";
				DoctorProfileDetaillist = (ArrayList<DoctorProfileDetail>) InternalStorage
						.readObject(this, InternalStorage.SUB_AD);

              

				if (DoctorProfileDetaillist.size() > 0) {

					

					fm = getSupportFragmentManager();
					AdverstisetmentFrgmentAdapterObj=new AdverstisetmentFrgmentAdapter(fm, DoctorProfileDetaillist);
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
					// Cached ads start rotating at once, and no server request is made in this
					// branch.
					pageSwitcher(3);
					
				} else {
					if (refresh && Constant.isNetworkConnected(this)) {
						cat.wsr_Advertise(
								this,"1",
								 "0",
								 cityName);
					}
				}
			} catch (ClassNotFoundException e) {
				// A ClassNotFoundException is only logged, and no server request follows.
				e.printStackTrace();
			} catch (IOException e) {
				// An IOException from the read is handled like an empty cache.
				if (refresh && Constant.isNetworkConnected(this)) {
					cat.wsr_Advertise(
							this,"1",
							 "0",
							 cityName);
				}
				e.printStackTrace();
			}
		} else {
			if (refresh && Constant.isNetworkConnected(this)) {
				cat.wsr_Advertise(
						this,"1",
						 "0",
						 cityName);
			}
		}

	}
	/**
	 * A cached grid is shown at once and still refreshed when online and refresh is set. The
	 * second argument is false when cached data is on screen and true when nothing is.
	 */
	private void getCachedMainCategoryData(boolean refresh){
		
		maincatObj = new ArrayList<MainCatDetail>();
		try {
			maincatObj = (ArrayList<MainCatDetail>) InternalStorage
					.readObject(this, "Main_cat");

			if (maincatObj.size() > 0) {

				GridAdpObj = new MainCatAdpter(this, maincatObj);
				grid.setAdapter(GridAdpObj);
				if (refresh && Constant.isNetworkConnected(this)) {
					service.wsr_maincat(this,false);
				}
			} else {
				if (refresh && Constant.isNetworkConnected(this)) {
					service.wsr_maincat(this,true);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// As with the ads, a failed read is treated like an empty cache, so the request asks
			// for the full load.
			if (refresh && Constant.isNetworkConnected(this)) {
				service.wsr_maincat(this,true);
			}
			e.printStackTrace();
		}
	}
	public void pageSwitcher(int seconds) {
		// Cancelling first keeps a single timer running when both the cache and a server reply
		// start the pager.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		// With seconds set to 3, the first tick fires at once and then every 3000 ms on the
		// timer's own thread.
		timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // no delay, period in milliseconds
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ticks that would otherwise keep posting page changes after the activity is gone.
		if (timer != null)
			timer.cancel();
	}
	
	/**
	 * Moves the ad pager one page per tick. With 3 ads the pages run 1, 2, 0, 1 and so on, because
	 * the counter goes back to 0 once it reaches the last page.
	 */
	class RemindTask extends TimerTask {
		int counter = 0;
		@Override
		public void run() {
			// The tick arrives on the Timer's background thread, and the ViewPager may only be
			// touched on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reads the list field at each tick, so a list replaced by a later reply is
					// used; with one ad, size minus one is 0 and the counter stays at 0.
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

	@Override
	public void getResponse(Boolean status, JSONArray jsonResponce,
			int callId) {
		// callId 1 carries the main categories with the help texts, 19 the ad list, and 22 a
		// status reply with error codes.
		switch (callId) {

		case 1:

			if (status) {
				JSONObject jsonDataObj;
				try {
					jsonDataObj = jsonResponce.getJSONObject(0);
					
					// Help texts are saved on every successful reply, before the identifier check
					// and whatever its result.
					engText = jsonDataObj.getString("EngHelpText");
					hindiText = jsonDataObj.getString("HindiHelpText");
					gujuText = jsonDataObj.getString("GujaratiHelpText");
					Editor edit = sharedpreferences.edit();
		        	edit.putString("MainCatEngTxt", engText);
		        	edit.putString("MainCatHindiTxt", hindiText);
		        	edit.putString("MainCatGujuTxt", gujuText);

					edit.commit();
					
					
					Integer new_identifier = Integer.parseInt(jsonDataObj.getString(Constant.UpdateStatusValue));
				
					Integer old_identifier = sharedpreferences.getInt(
							Constant.Main_Cat_Identifier, -1);

					// Rebuilds only for a newer identifier: with 4 stored, a server value of 5
					// rebuilds and 4 leaves the cached grid; the -1 default lets a first reply
					// with identifier 0 or more rebuild.
					if (new_identifier > old_identifier) {

						Editor editor = sharedpreferences.edit();
						// The identifier is saved before the categories are parsed.
						editor.putInt(Constant.Main_Cat_Identifier, new_identifier);
						editor.commit();

						JSONArray jsonCatObj = jsonDataObj
								.getJSONArray(Constant.ParentCategory);

						maincatObj = new ArrayList<MainCatDetail>();
						for (int index = 0; index < jsonCatObj.length(); index++) {
							// A bad entry is logged and skipped, so the grid can have fewer items
							// than the array.
							try {
								JSONObject jsonarrObj = jsonCatObj
										.getJSONObject(index);
								MainCatDetail main = new MainCatDetail();
								main.wsr_pharse(jsonarrObj);
								maincatObj.add(main);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						GridAdpObj = new MainCatAdpter(this, maincatObj);
						grid.setAdapter(GridAdpObj);

						// Overwrites the cache that getCachedMainCategoryData reads on the next
						// start.
						Constant.writeObject(this, "Main_cat", maincatObj);

					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			} else {
				
				Constant.showCustomToast(this, "No data found");
	
			}
			
			break;
		case 19:

			if (status) {
				JSONObject jsonDataObj;
				
				try {
					jsonDataObj = jsonResponce.getJSONObject(0);
					
					JSONArray jsonAdsObj = jsonDataObj.getJSONArray(Constant.AdList);

					DoctorProfileDetaillist = new ArrayList<DoctorProfileDetail>();

					for (int index = 0; index < jsonAdsObj.length(); index++) {
						// Bad ad entries are skipped the same way, so the pager may show fewer ads
						// than the server listed.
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
					AdverstisetmentFrgmentAdapterObj=new AdverstisetmentFrgmentAdapter(fm, DoctorProfileDetaillist);
					viewPager_image.setAdapter(AdverstisetmentFrgmentAdapterObj);
					// Restarts the rotation with the new list; pageSwitcher cancels any timer
					// started from the cache.
					pageSwitcher(3);
					
					InternalStorage.SUB_AD = cityName + "_"
							+ "1" + "_" + "0";


					// Cached under the current city, so later starts in that city show these ads
					// before any request.
					Constant.writeObject(this, InternalStorage.SUB_AD,
							DoctorProfileDetaillist);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				
			} else {
			
				Constant.showCustomToast(this, "No data found");

				
			}
			break;
			 case 22:
         	if (status) {
         		Constant.showCustomToast(this,"Successfully updated");
         	}
         	else{
         		try {
         			// Known failure codes map to a message, and any other code shows nothing.
         			if (jsonResponce.get(0).toString().equalsIgnoreCase("01")) {
						Constant.showCustomToast(this, "Updation error to db.");
					}
         			else if (jsonResponce.get(0).toString().equalsIgnoreCase("02")) {
         				Constant.showCustomToast(this, "Mobile number is not registered");
					}
         			else if (jsonResponce.get(0).toString().equalsIgnoreCase("03")) {
         				Constant.showCustomToast(this, "Mobile number is not activated/verified");
					}
         			else if (jsonResponce.get(0).toString().equalsIgnoreCase("04")) {
         				Constant.showCustomToast(this, "Old password is wrong");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
         		
         	}
         	break;
		default:
			break;
		}

	}

	@Override
	public void getError(String error, int callId) {
		// Falls back to the cache with refresh false, so no new request is sent, and a cache miss
		// leaves the view as it is.
		switch (callId) {
		case 1:
			getCachedMainCategoryData(false);
			break;
		case 19:
			getCachedAdsData(false);
			break;
		default:
			break;
		}

	}

	@Override
	public void ResponceData(String name, String mobileno, String age,
			String message, Integer callid, String picker, int postion) {
		// callid 1 sends a contact message with age, 2 sends feedback without it; picker and
		// postion are not used.
		switch (callid) {
		case 1:
			service.wsr_ContactUs(this, name, mobileno, age, message);
			break;
		case 2:
			service.wsr_SaveFeedBack(this, name, mobileno, message);
			break;
		default:
			break;
		}

	}

	@Override
	public void SlideClose() {
		// Hides only the visible menu, and only when it is open.
		if (slidemenu.getVisibility()==View.VISIBLE) {
			if (slidemenu.menuIsShown) {
				slidemenu.hide();
			}
		} else if (slideMenuDoctor.getVisibility()==View.VISIBLE) {
			if (slideMenuDoctor.menuIsShown) {
				slideMenuDoctor.hide();
			}
		}

	}

	@Override
	public void FbConnection(int id, JSONObject jsonObj, String status) {
		switch (id) {
		case 25:
			// optString returns "" for a missing id too, so a reply without an id calls fbsend
			// again with the same status, while any id counts as posted.
			if (jsonObj.optString("id","").equalsIgnoreCase("")) {
				fb.fbsend(this, status);
			} else {
				Constant.showCustomToast(this,"Post successfully");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void saveCity(String cityName) {
		Editor edit = sharedpreferences.edit();
		// The city is stored before initstate, which reads it back from preferences; commit writes
		// synchronously, so that read sees the new city and the ads reload under its key.
		this.cityName = cityName;
		edit.putString(Constant.Selected_City, this.cityName);

		edit.commit();
		initstate();
    	GoogleAnalyticsDataUsage.sendData(MainCatActivity.this, "Select city", "User Selects city "+ cityName, cityName);
		
	}

}
