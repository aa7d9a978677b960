/*
 * Shows a search form for the tab number stored in preferences: speciality plus area (1), doctor
 * (2) or clinic (3). The suggestion adapters are taken from AdvanceSearch's static fields. Picking
 * a suggestion, pressing the keyboard search key or tapping the button all call performSearch.
 * performSearch validates the visible fields and checks the network, then sends the trimmed text,
 * tab and city to AdvanceSearchWS.wsr_Serch and logs an analytics event for the tab.
 */
package com.privelor.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.elrivia.model.DoctorProfileDetail;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.AdvanceSearchWS;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

public class Search extends Fragment {

	ArrayList<DoctorProfileDetail> doctorList;
	DoctorProfileDetail doctorprofiledetailObj;
	// autocompletetextview initialization
	AutoCompleteTextView searchauto;
	AutoCompleteTextView areaauto;
	// button initialization
	Button Adsearchbtn;
	static ArrayAdapter<String> catAdpt, areaAdpt;

	/**
	 * Read once in init, defaulting to "Surat", and sent with every search.
	 */
	String cityName;
	/**
	 * Read once in init. It chooses which fields are set up here and which analytics event
	 * performSearch sends.
	 */
	Integer tabId;

	AdvanceSearchWS advance;

	SharedPreferences sharedpreferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.search, container, false);
		init(rootView);
		return rootView;
	}

	// init method for init view and set view
	private void init(View rootView) {
		sharedpreferences = getActivity().getSharedPreferences(
				Constant.SHARE_PREFRANCE, android.content.Context.MODE_PRIVATE);
		searchauto = (AutoCompleteTextView) rootView
				.findViewById(R.id.searchauto);
		areaauto = (AutoCompleteTextView) rootView.findViewById(R.id.areaauto);
		Adsearchbtn = (Button) rootView.findViewById(R.id.Adsearchbtn);

		// get selected city
		cityName = sharedpreferences.getString(Constant.Selected_City, "Surat");
		// get selected tab
		tabId = sharedpreferences.getInt("ADVANCE_SEARCH_SELECTED_TAB", 1);
		// A stored tab outside 1–3 matches no case. Then no adapters or field listeners are set
		// and the area field keeps its layout visibility, but the button still calls
		// performSearch.
		switch (tabId) {
		case 1:
			// set tab by Speciality
			areaauto.setVisibility(View.VISIBLE);

			searchauto.setText("");
			areaauto.setText("");
			searchauto.setHint(getResources().getString(
					R.string.hint_speciality));
			areaauto.setHint(getResources().getString(R.string.hint_area));
			// A threshold of 1 shows suggestions after the first typed character.
			searchauto.setThreshold(1);
			searchauto.setAdapter(AdvanceSearch.catNameAdpt);
			areaauto.setThreshold(1);
			areaauto.setAdapter(AdvanceSearch.areaNameAdpt);

			// google analytics
			GoogleAnalytics.getInstance(getActivity().getApplicationContext())
					.dispatchLocalHits();
			GoogleAnalyticsDataUsage.sendScreenName(getActivity(),
					"Advance Search: Speciality Screen");

			// Choosing a suggestion searches right away, without needing the button.
			searchauto
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							performSearch();
						}
					});

			areaauto
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int posion, long arg3) {
							performSearch();
						}
					});

			searchauto
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView arg0,
								int actionId, KeyEvent event) {
							// Returning true consumes the keyboard's search action. Other actions
							// return false so the default handling still runs.
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								performSearch();
								return true;
							}
							return false;
						}
					});

			areaauto
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView arg0,
								int actionId, KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								performSearch();
								return true;
							}
							return false;
						}
					});
			break;

		case 2:
			// set tab by doctor
			areaauto.setVisibility(View.GONE);

			searchauto.setText("");
			searchauto.setHint(getResources()
					.getString(R.string.hint_doctor));
			searchauto.setThreshold(1);
			searchauto.setAdapter(AdvanceSearch.docNameAdpt);

			// google analytics
			GoogleAnalytics.getInstance(getActivity().getApplicationContext())
					.dispatchLocalHits();
			GoogleAnalyticsDataUsage.sendScreenName(getActivity(),
					"Advance Search: Doctor Screen");

			searchauto
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							performSearch();
						}
					});

			searchauto
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView arg0,
								int actionId, KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								performSearch();
								return true;
							}
							return false;
						}
					});
			break;

		case 3:
			// set tab by clinic
			areaauto.setVisibility(View.GONE);

			searchauto.setText("");
			searchauto.setHint(getResources().getString(
					R.string.hint_clinic));
			searchauto.setThreshold(1);
			searchauto.setAdapter(AdvanceSearch.clinicNameAdpt);

			// google analytics
			GoogleAnalytics.getInstance(getActivity().getApplicationContext())
					.dispatchLocalHits();
			GoogleAnalyticsDataUsage.sendScreenName(getActivity(),
					"Advance Search: Clinic Screen");

			searchauto
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							performSearch();
						}
					});

			searchauto
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {
						@Override
						public boolean onEditorAction(TextView arg0,
								int actionId, KeyEvent event) {
							if (actionId == EditorInfo.IME_ACTION_SEARCH) {
								performSearch();
								return true;
							}
							return false;
						}
					});
			break;
		}

		// adv search btn click
		Adsearchbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performSearch();
			}
		});
	}

	// search btn click method and call web-service
	protected void performSearch() {
		// check validation for edit-text
		if (validate()) {
			// check internet access
			if (Constant.isNetworkConnected(getActivity())) {
				// call web-service for
				// search
				advance = new AdvanceSearchWS();
				// Both fields are trimmed before sending. On tabs 2 and 3 the area argument is
				// whatever the hidden field holds.
				advance.wsr_Serch(getActivity(), searchauto.getText()
						.toString().trim(), areaauto.getText().toString()
						.trim(), tabId, cityName);
				// google analytics
				switch (tabId) {
				case 1:
					GoogleAnalyticsDataUsage
							.sendData(
									getActivity(),
									"Advance Search: Speciality",
									"User tried to advanced search for "
											+ "Seciality: "
											+ searchauto.getText().toString()
													.trim()
											+ " And Area: "
											+ areaauto.getText().toString()
													.trim(),
									"via Speciality Search Tab");
					break;
				case 2:
					GoogleAnalyticsDataUsage
							.sendData(
									getActivity(),
									"Advance Search: Doctor",
									"User tried to advanced search for "
											+ "Doctor: "
											+ searchauto.getText().toString()
													.trim(),
									"via Doctor Search Tab");
					break;
				case 3:
					GoogleAnalyticsDataUsage
							.sendData(
									getActivity(),
									"Advance Search: Clinic",
									"User tried to advanced search for "
											+ "Clinic: "
											+ searchauto.getText().toString()
													.trim(),
									"via Clinic Search Tab");
					break;
				}
			} else {
				Constant.showCustomToast(getActivity(),
						"No internet connection, Please try again");
			}
		} else {
			Constant.showCustomToast(getActivity(),
					"Please fill the blank field");
		}
	}

	// check validation
	public boolean validate() {

		String searchString = searchauto.getText().toString().trim();
		String areaString = areaauto.getText().toString().trim();
		boolean status = false;

		// searchString can't be null after toString, so only emptiness matters. Example: "  "
		// trims to "" and fails.
		if (searchString != null && searchString.length() == 0) {
			status = false;
		} else {
			// The area field counts only while visible. Example: tab 2 with text "cardio" passes
			// even though the area is empty.
			if (areaauto.getVisibility() == View.VISIBLE) {
				if (areaString != null && areaString.length() == 0) {
					status = false;
				} else {
					status = true;
				}
			} else {
				status = true;
			}
		}

		return status;
	}

}
