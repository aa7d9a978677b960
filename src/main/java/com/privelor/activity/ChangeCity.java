/*
 * Lets the user pick a city from a searchable list and saves the choice. init wires the views,
 * shows the doctor or the regular slide menu depending on the LoginAsDoctor preference, and calls
 * getCachedCityData, which shows the list stored under "City_list" and, when online, asks the
 * server for a fresh one. getResponse rebuilds and stores the list only when the server's
 * identifier is higher than the stored one, and getError redraws from the cache without sending
 * another request. Two lists are kept: tempCityListObj holds every city and cityListObj holds the
 * matches for the search text that the adapter shows. Tapping a name opens ChangeCity_Dialog,
 * whose saveCity callback stores the city and closes the screen.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.elrivia.dialog.ChangeCity_Dialog;
import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.Help_Dialog;
import com.elrivia.dialog.social;
import com.elrivia.model.CityListModel;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ChangeCity extends Activity implements View.OnClickListener,Webservices.webserviceAsync,ChangeCity_Dialog.changecity,FacebookUpload.FacebookResponce,MenuView.sliderClose,MenuViewDoctor.sliderCloseDr,CustomDialogClass.customCode
{
	Button drawerBtn,btnhelp;
	ListView cityList;
	SharedPreferences sharedpreferences;
	social fb;
	Constant constantObj;
	Catageory service;
	EditText serchtxt;
	/**
	 * City names copied from cityListObj, rebuilt before every setAdapter call so that list
	 * positions match the names on screen.
	 */
	String[] cities;
	private SlideMenuDoctor slideMenuDoctor;
	private SlideMenu slidemenu;
	/**
	 * Preference value seen by the last init, compared in onResume to notice a change of login
	 * type.
	 */
	Boolean loginAsDoctor;
	UserEntry_WS services;
	/**
	 * tempCityListObj is the full list the search filters from; cityListObj is cleared and
	 * refilled from it on each keystroke.
	 */
	ArrayList<CityListModel> cityListObj,tempCityListObj;
	/**
	 * Help texts from the server reply; they stay null until a successful reply arrives, and the
	 * help dialog shows whatever they hold.
	 */
	String engText,gujuText,hindiText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.changecity);
		init();
		
	}

	@Override
	public void onClick(View arg0) {

		switch(arg0.getId())
		{	
			case R.id.drawerbtn:
				// Opens whichever of the two menus init made visible; the other one is GONE.
				if(slidemenu.getVisibility()==View.VISIBLE)
					slidemenu.show();
				else if(slideMenuDoctor.getVisibility()==View.VISIBLE)
					slideMenuDoctor.show();
				break;
				
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, but then both values are equal, so init is not
		// run twice.
		Boolean loginAsDoctor1=sharedpreferences.getBoolean("LoginAsDoctor", false);
		// rebuild the screen when the login type changed meanwhile
		if(!loginAsDoctor.equals(loginAsDoctor1))
			init();
	}
	private void init()
	{
		// Every field is recreated here because onResume can call init again on a live screen.
		sharedpreferences=getSharedPreferences(Constant.SHARE_PREFRANCE,MODE_PRIVATE);
		fb=new social();
		constantObj=new Constant();
		service=new Catageory();
		services=new UserEntry_WS();
		cityList=(ListView)findViewById(R.id.ChangeCityList);
		drawerBtn=(Button)findViewById(R.id.drawerbtn);
		Typeface font3 = Typeface.createFromAsset(getAssets(), "fontawesome_webfont.ttf"); 
		
		drawerBtn.setTypeface(font3);
		drawerBtn.setOnClickListener(this);
		btnhelp=(Button)findViewById(R.id.btnhelp);
		btnhelp.setTypeface(font3);
		btnhelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Help_Dialog dilouge=new Help_Dialog(ChangeCity.this,"Change your city",engText,hindiText,gujuText);
				dilouge.show();
			}
		});
		
		serchtxt=(EditText)findViewById(R.id.serchtxt);
		serchtxt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Lowercasing both the query and each city name makes the match case-insensitive.
				String cityStr=serchtxt.getText().toString().toLowerCase();
				int cityLength = cityStr.trim().length();
				// A query with a leading space is rejected: the user gets a toast and the box is
				// cleared.
				if(!cityStr.startsWith(" "))
				{
					if(cityStr!=null)
					{
						if (cityListObj != null) {
							cityListObj.clear();

							for (int i = 0; i < tempCityListObj.size(); i++) {

								String city_nameSearch = tempCityListObj.get(i).getCityName().toLowerCase();
								
								// Compares the trimmed query length with the name length, so names
								// shorter than the query are skipped before the contains check.
								if(cityLength<=city_nameSearch.length())
								{
									// Matching is by substring, not by prefix: the query "bad"
									// keeps "Ahmedabad", because "ahmedabad" contains "bad".
									if(city_nameSearch.trim().toString().contains(cityStr))
										cityListObj.add(tempCityListObj.get(i));	
								}
							}
						}
					
					// Even when nothing matches, an empty array still gives an empty adapter, so
					// the old rows disappear.
					cities=new String[cityListObj.size()];
					for(int i=0;i<cityListObj.size();i++)
					{
						cities[i]=cityListObj.get(i).getCityName();
					}
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChangeCity.this,android.R.layout.simple_dropdown_item_1line,cities);
					cityList.setAdapter(adapter);
					}
				}
				else
				{
					Constant.showCustomToast(ChangeCity.this, "Please enter valid input");
					// setText("") fires this listener again with empty text, and an empty query
					// matches every name, so the full list comes back.
					serchtxt.setText("");
				}
			}
				
			
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		slideMenuDoctor = (SlideMenuDoctor) findViewById(R.id.slideMenuDoctor);
		slideMenuDoctor.init(ChangeCity.this, 333);
		slidemenu = (SlideMenu) findViewById(R.id.slideMenu);
		slidemenu.init(ChangeCity.this, 333);

		loginAsDoctor=sharedpreferences.getBoolean("LoginAsDoctor", false);
		if(loginAsDoctor)
		{
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);
		}else
		{
			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}
		
		
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The clicked item is the displayed name string from cities, so the dialog gets
				// exactly what the user saw.
				String cityName=cityList.getItemAtPosition(arg2).toString();
				ChangeCity_Dialog cd = new ChangeCity_Dialog(ChangeCity.this, "Do you want to change city to "+ cityName + "?",cityName);
				cd.show();
			}
		});
		
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(ChangeCity.this, "Change City Screen");

		if (!Constant.isNetworkConnected(ChangeCity.this))
			Constant.showCustomToast(ChangeCity.this, "No internet connection");
		
		// true allows a network request after the cached list is shown.
		getCachedCityData(true);
	}
	
	/**
	 * Shows the cached list at once and then, when refresh is set, asks the server for updates.
	 * Each list is read from storage separately, so the filtered list and the full list are
	 * independent objects.
	 */
	private void getCachedCityData(boolean refresh) {

		// Empty lists are kept if reading storage throws before the assignments below.
		cityListObj = new ArrayList<CityListModel>();
		tempCityListObj = new ArrayList<CityListModel>();
		try {
			cityListObj = (ArrayList<CityListModel>) InternalStorage.readObject(ChangeCity.this, "City_list");

			tempCityListObj = (ArrayList<CityListModel>) InternalStorage.readObject(ChangeCity.this, "City_list");

			// A cached list is shown at once; the request still runs so that a newer server
			// version can replace it.
			if (cityListObj.size() > 0) {
				cities = new String[cityListObj.size()];
				for(int i=0;i<cityListObj.size();i++)
				{
					cities[i]=cityListObj.get(i).getCityName();
				}
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						ChangeCity.this, android.R.layout.simple_dropdown_item_1line, cities);
				cityList.setAdapter(adapter);

				if (refresh && Constant.isNetworkConnected(ChangeCity.this))
					service.wsr_getCity(ChangeCity.this, false);

			} else {
				// With an empty cache the screen stays blank until getResponse fills it.
				if (refresh && Constant.isNetworkConnected(ChangeCity.this))
					service.wsr_getCity(ChangeCity.this, true);
			}
		} catch (ClassNotFoundException e) {
			// An unreadable class in storage leaves the empty lists and sends no request.
			e.printStackTrace();
		} catch (IOException e) {

			// no cached list yet, load it from the server
			if (refresh && Constant.isNetworkConnected(ChangeCity.this))
				service.wsr_getCity(ChangeCity.this, true);
			e.printStackTrace();
		}

	}


	@Override
	public void getResponse(Boolean status, JSONArray obj, int callId) {
		// Only callId 26 is handled; replies with other ids are ignored.
		switch(callId)
		{
		case 26:
			if(status)
			{
				try {
					JSONObject jsonDataObj = obj.getJSONObject(0);
					// The help texts are updated on every successful reply, even when the city
					// list is not newer.
					engText = jsonDataObj.getString("EngHelpText");
					hindiText = jsonDataObj.getString("HindiHelpText");
					gujuText = jsonDataObj.getString("GujaratiHelpText");
					Integer new_identifier = Integer.parseInt(jsonDataObj.getString(Constant.UpdateStatusValue));
					// A missing identifier reads as -1, so the first reply with identifier 0 or
					// more rebuilds the list; with 3 stored, a server value of 4 rebuilds it and 3
					// keeps the current one.
					Integer old_identifier = sharedpreferences.getInt(Constant.City_Identifier,-1);

					// only rebuild the list when the server has a newer version
					if (new_identifier > old_identifier) {
						JSONArray jsonCityObj = jsonDataObj.getJSONArray(Constant.CityList);
						cityListObj = new ArrayList<CityListModel>();
						tempCityListObj = new ArrayList<CityListModel>();

						for (int cityCount = 0; cityCount < jsonCityObj.length(); cityCount++)
						{
							JSONObject jsonarrObj;
							try {
								jsonarrObj = jsonCityObj.getJSONObject(cityCount);
								CityListModel city = new CityListModel();
								city.wsr_city(jsonarrObj);
								cityListObj.add(city);
								// The same model object goes into both lists, but the lists
								// themselves are separate, so filtering one leaves the other
								// intact.
								tempCityListObj.add(city);

							} catch (JSONException e)
							{
								// A malformed entry is skipped and the remaining cities are still
								// loaded.
								e.printStackTrace();
							}
						}
						cities=new String[cityListObj.size()];
						for(int cityz=0;cityz<cityListObj.size();cityz++)
						{
							cities[cityz]=cityListObj.get(cityz).getCityName();
						}
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(ChangeCity.this, android.R.layout.simple_dropdown_item_1line, cities);
						cityList.setAdapter(adapter);
						// Persisting under "City_list" lets the next getCachedCityData show this
						// list offline.
						Constant.writeObject(ChangeCity.this,
								"City_list", cityListObj);
						SharedPreferences.Editor editor = sharedpreferences.edit();
						// The new identifier is committed last, so a reply without a city list leaves
						// it unchanged.
						editor.putInt(Constant.City_Identifier,new_identifier);
						editor.commit();
					}
				} catch (Exception e) {

					// Any failure, including a non-numeric identifier or a missing key, ends up
					// here as a toast showing the exception text.
					Constant.showCustomToast(this, e.toString());
				}
			}else
				Constant.showCustomToast(this, "No city found");		
			break;
		}
	}

	@Override
	public void getError(String error, int callId) {
		switch(callId)
		{
		case 26:
			// When the request fails, the list falls back to the cached copy without asking again.
			getCachedCityData(false);
			break;
		}

	}

	@Override
	public void saveCity(String city) {
		SharedPreferences.Editor editor=sharedpreferences.edit();
		// The chosen name is stored under Selected_City, replacing any earlier choice.
		editor.putString(Constant.Selected_City, city);
		editor.commit();
		// finish does not end this method, so the analytics event below is still sent.
		finish();
		GoogleAnalyticsDataUsage.sendData(this, "Select city", "User Selects city " + city, city);
	}

	

	@Override
	public void SlideClose() {
		// Only the visible menu is checked, and hide is called only while it is open.
		if(slidemenu.getVisibility()==View.VISIBLE)
		{
			if(slidemenu.menuIsShown)
				slidemenu.hide();
		}else if(slideMenuDoctor.getVisibility()==View.VISIBLE)
		{
			if(slideMenuDoctor.menuIsShown)
				slideMenuDoctor.hide();
		}
	}

	@Override
	public void ResponceData(String name,String mobileno, String age,String message, Integer callid,String date,int selectedPosition) {
		// callid 1 sends the form to wsr_ContactUs and 2 to wsr_SaveFeedBack without the age;
		// other ids do nothing.
		switch(callid)
		{
		case 1:
			services.wsr_ContactUs(this,name,mobileno,age,message);
			break;
		case 2:
			services.wsr_SaveFeedBack(this,name,mobileno,message);
			break;	
		}		
	}

	@Override
	public void FbConnection(int code, JSONObject resp,String msg) {
		switch (code)
		{
		case 25:
			// A missing "id" key yields the empty default, which counts as a failed post.
			String id=resp.optString("id","");
			// no post id returned, so try posting again
			if (id.equalsIgnoreCase(""))
				fb.fbsend(this,msg);
			else
				Constant.showCustomToast(this,Constant.ToastMsgPostSuccess);
			break;
		}
	}
}
