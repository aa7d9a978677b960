/*
 * Adds or edits one doctor address through a form with a map. init loads the doctor id and user
 * name from shared preferences, binds the views and spinners, and wires a map tap that writes
 * latitude and longitude into the form. If the launching intent carries a
 * DoctorAddressProfileDetails under BundleConastant.DoctorAddress, the screen switches to update
 * mode and fills the form from it. save checks the fields and the network, then passes the form
 * values to Doctor_WS.setUserAddress. getResponse handles request code 37, and on success it sets
 * the static shouldRefresh flag and closes the screen.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivia.model.DoctorAddressProfileDetails;
import com.privelor.activity.R;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Doctor_WS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DoctorAddressEditProfile_Dialog extends FragmentActivity implements View.OnClickListener, Webservices.webserviceAsync {

	EditText etaddress, etphone, etarea, etcity, etcountry, etzipcode,
			etlatitude, etlongitude, etsearch;
	Button btnsave, btncancel, btnback, btnsearch;
	GoogleMap googleMap;
	TextView tvphone, tvtime1, tvtime2, textvw;
	EditText ettime1, ettime2;
	Spinner spaddtype, spstate;
	DoctorAddressProfileDetails drAddressProfileDetails;
	LatLng latLng;
	String userName;
	ArrayAdapter<CharSequence> spAdpt;
	/**
	 * addId stays null when adding a new address; save fills it from the loaded details only in
	 * update mode.
	 */
	String addId, drId;
	MarkerOptions markerOptions;
	/**
	 * Becomes true only when the intent held address details; it decides both the analytics event
	 * and whether addId is sent.
	 */
	Boolean isUpdate;
	Activity activity;
	Doctor_WS d_ws;
	SharedPreferences sharedpreferences;
	/**
	 * Set to true after a successful save so that other screens can read it; nothing in this class
	 * sets it back to false.
	 */
	public static Boolean shouldRefresh = false;

	/**
	 * Starts in add mode; init may switch it to update mode once the intent extras are read.
	 */
	public DoctorAddressEditProfile_Dialog() {
		addId = null;
		isUpdate = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Keeps the soft keyboard closed when the screen opens, even though the form starts with
		// editable fields.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_address_edit_profile_dialog);
		init();
	}

	/**
	 * Preferences are read first, because userName is used in the analytics screen name and drId
	 * is sent by save.
	 */
	private void init() {
		activity = this;
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		d_ws = new Doctor_WS();
		textvw = (TextView) findViewById(R.id.textvw);
		tvphone = (TextView) findViewById(R.id.tvphone);
		tvtime1 = (TextView) findViewById(R.id.tvtime1);
		tvtime2 = (TextView) findViewById(R.id.tvtime2);
		etaddress = (EditText) findViewById(R.id.etaddress);
		etphone = (EditText) findViewById(R.id.etphone);
		etarea = (EditText) findViewById(R.id.etarea);
		etcity = (EditText) findViewById(R.id.etcity);
		etcountry = (EditText) findViewById(R.id.etcountry);
		etzipcode = (EditText) findViewById(R.id.etzipcode);
		ettime1 = (EditText) findViewById(R.id.ettime1);
		ettime2 = (EditText) findViewById(R.id.ettime2);
		etsearch = (EditText) findViewById(R.id.etsearch);
		etlatitude = (EditText) findViewById(R.id.etlatitude);
		etlongitude = (EditText) findViewById(R.id.etlongitude);
		textvw.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etaddress.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etphone.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etarea.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etcity.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etcountry.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etzipcode.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		ettime1.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		ettime2.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etlatitude.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etlongitude.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etsearch.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvphone.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		tvtime1.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		tvtime2.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		spstate = (Spinner) findViewById(R.id.spstate);
		// The spAdpt field is reused, so after init it holds the address-type adapter;
		// feelDrAddressData builds both adapters again to look up positions.
		spAdpt = ArrayAdapter.createFromResource(activity, R.array.states,
				android.R.layout.simple_spinner_item);
		spAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spstate.setAdapter(spAdpt);
		spaddtype = (Spinner) findViewById(R.id.spaddtype);
		spAdpt = ArrayAdapter.createFromResource(activity, R.array.add_type,
				android.R.layout.simple_spinner_item);
		spAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spaddtype.setAdapter(spAdpt);
		btnsave = (Button) findViewById(R.id.btnsave);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnback = (Button) findViewById(R.id.btnback);
		btnback.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		btnsearch = (Button) findViewById(R.id.btnsearch);
		btnsearch.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		btnsearch.setOnClickListener(this);
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.addmap);
		googleMap = fm.getMap();
		// Tapping the map clears the old marker and puts one at the tapped point, then writes the
		// coordinates into the fields that save sends. For example, a tap at 19.07, 72.87 gives
		// the marker title "19.07 : 72.87".
		googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng lats) {
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(lats);
				markerOptions
						.title((new StringBuilder(String.valueOf(lats.latitude)))
								.append(" : ").append(lats.longitude)
								.toString());
				etlatitude.setText(String.valueOf(lats.latitude));
				etlongitude.setText(String.valueOf(lats.longitude));
				googleMap.clear();
				googleMap.addMarker(markerOptions);
				googleMap.moveCamera(CameraUpdateFactory.newLatLng(lats));
				googleMap.animateCamera(CameraUpdateFactory.newLatLng(lats));
			}

		});
		textvw.setText("Add new Address Profile");
		btnsave.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		btnback.setOnClickListener(this);
		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(activity, userName
				+ "'s Address Add/Edit Profile Screen");
		// If there are extras but no serialized details under the key, isUpdate stays false and
		// the screen stays in add mode.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			drAddressProfileDetails = new DoctorAddressProfileDetails();
			drAddressProfileDetails = (DoctorAddressProfileDetails) bundle
					.getSerializable(BundleConastant.DoctorAddress);
			if (drAddressProfileDetails != null) {
				isUpdate = true;
				if (isUpdate) {
					feelDrAddressData();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel and back both go through onBackPressed; search starts a geocoding task only when
		// the trimmed text is not empty.
		switch (v.getId()) {
		case R.id.btnsave:
			save();
			break;

		case R.id.btncancel:
		case R.id.btnback:
			onBackPressed();
			break;

		case R.id.btnsearch:
			String location = etsearch.getText().toString().trim();
			if (location != null && location.length() != 0) {
				new GeocoderTask().execute(location);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Copies the loaded details into the form in update mode. Each value is trimmed, and a field
	 * is filled only when the value is not the literal text "null" in any letter case, so such
	 * values leave the field blank.
	 */
	private void feelDrAddressData() {
		textvw.setText("Edit Address Profile");
		String address = drAddressProfileDetails.getAddress().toString()
				.trim();
		String phone = drAddressProfileDetails.getPhoneNo().toString().trim();
		String area = drAddressProfileDetails.getArea().toString().trim();
		String city = drAddressProfileDetails.getCity().toString().trim();
		String country = drAddressProfileDetails.getCountry().toString().trim();
		String zipcode = drAddressProfileDetails.getZipCode().toString().trim();
		String time1 = drAddressProfileDetails.getTimeInterval1().toString()
				.trim();
		String time2 = drAddressProfileDetails.getTimeInterval2().toString()
				.trim();
		String lati = drAddressProfileDetails.getLatitude().toString().trim();
		String longi = drAddressProfileDetails.getLongitude().toString().trim();
		String addtype = "";
		// The numeric address type is mapped back to a spinner label: 1 becomes "Home" and any
		// other value becomes "Office".
		if (drAddressProfileDetails.getAddressType() == 1)
			addtype = "Home";
		else
			addtype = "Office";
		String state = drAddressProfileDetails.getState().toString().trim();
		spAdpt = ArrayAdapter.createFromResource(activity, R.array.add_type,
				android.R.layout.simple_spinner_item);
		spAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spaddtype.setAdapter(spAdpt);
		if (!addtype.equals(null)) {
			// The spinner is selected by finding the label's position in the freshly built
			// adapter; the state spinner below works the same way.
			int spinnerPostion = spAdpt.getPosition(addtype);
			spaddtype.setSelection(spinnerPostion);
		}
		spAdpt = ArrayAdapter.createFromResource(activity, R.array.states,
				android.R.layout.simple_spinner_item);
		spAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spstate.setAdapter(spAdpt);
		if (!state.equals(null)) {
			int spinnerPostion = spAdpt.getPosition(state);
			spstate.setSelection(spinnerPostion);
		}
		if (address != null && !address.equalsIgnoreCase("null"))
			etaddress.setText(address);
		if (phone != null && !phone.equalsIgnoreCase("null"))
			etphone.setText(phone);
		if (area != null && !area.equalsIgnoreCase("null"))
			etarea.setText(area);
		if (city != null && !city.equalsIgnoreCase("null"))
			etcity.setText(city);
		if (country != null && !country.equalsIgnoreCase("null"))
			etcountry.setText(country);
		if (zipcode != null && !zipcode.equalsIgnoreCase("null"))
			etzipcode.setText(zipcode);
		if (time1 != null && !time1.equalsIgnoreCase("null"))
			ettime1.setText(time1);
		if (time2 != null && !time2.equalsIgnoreCase("null"))
			ettime2.setText(time2);
		if (lati != null && !lati.equalsIgnoreCase("null"))
			etlatitude.setText(lati);
		if (longi != null && !longi.equalsIgnoreCase("null"))
			etlongitude.setText(longi);
		// The map is updated only when both coordinate fields ended up non-empty. A "null"
		// latitude leaves its field empty, so this block is skipped.
		if (!etlatitude.getText().toString().trim().equalsIgnoreCase("")
				&& !etlongitude.getText().toString().trim()
						.equalsIgnoreCase("")) {
			googleMap.clear();
			latLng = new LatLng(Double.parseDouble(lati),
					Double.parseDouble(longi));
			markerOptions = new MarkerOptions();
			markerOptions.position(latLng);
			markerOptions.title((new StringBuilder(String
					.valueOf(latLng.latitude))).append(" : ")
					.append(latLng.longitude).toString());
			googleMap.addMarker(markerOptions);
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
			// The zoom by 4 is requested before the final recentre, so the camera ends on the
			// saved point.
			googleMap.animateCamera(CameraUpdateFactory.zoomBy(4F));
			googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
		}
	}

	/**
	 * Runs validation first and the network check second, so a form with errors shows its error
	 * even when offline. In update mode, addId is taken from the loaded details; otherwise it
	 * stays null for a new address.
	 */
	private void save() {
		if (isValidate()) {
			if (Constant.isNetworkConnected(activity)) {
				String addtype = "";
				if (isUpdate) {
					addId = String.valueOf(drAddressProfileDetails
							.getAddressID());
					GoogleAnalyticsDataUsage.sendData(activity,
									"Doctor Address Add/Edit Profile Screen",
									userName + " updated his/her address.",
									"Address Id: " + addId);
				} else
					GoogleAnalyticsDataUsage.sendData(activity,
									"Doctor Address Add/Edit Profile Screen",
									userName + " added his/her new address.",
									"Doctor Id: " + drId);
				// Address type code sent to the service: "1" for Home, "2" otherwise
				if (spaddtype.getSelectedItem().toString().trim()
						.equalsIgnoreCase("Home"))
					addtype = "1";
				else
					addtype = "2";
				// Argument order: address id, doctor id, address, type code, area, city, state
				// label, latitude, longitude, phone, then the two time intervals.
				d_ws.setUserAddress(activity, addId, drId,
						etaddress.getText().toString().trim(), addtype, etarea
								.getText().toString().trim(), etcity.getText()
								.toString().trim(), spstate.getSelectedItem()
								.toString().trim(), etlatitude.getText()
								.toString().trim(), etlongitude.getText()
								.toString().trim(), etphone.getText()
								.toString().trim(), ettime1.getText()
								.toString().trim(), ettime2.getText()
								.toString().trim());
			} else
				Constant.showCustomToast(activity,
						"No internet connection, Please try again");
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one problem is reported
	 * at a time. For example, if area and city are both empty, only area gets the error. Text
	 * fields show an inline error and take focus, while the spinners report through a toast.
	 */
	private boolean isValidate() {
		boolean flag = true;
		String address = etaddress.getText().toString().trim();
		String area = etarea.getText().toString().trim();
		String city = etcity.getText().toString().trim();
		String country = etcountry.getText().toString().trim();
		String addtype = spaddtype.getSelectedItem().toString().trim();
		String state = spstate.getSelectedItem().toString().trim();
		if (address != null && address.length() == 0) {
			etaddress.setError(Html
					.fromHtml("<font color='red'>Please enter Address</font>"));
			etaddress.requestFocus();
			flag = false;
		} else if (area != null && area.length() == 0) {
			etarea.setError(Html
					.fromHtml("<font color='red'>Please enter Area</font>"));
			etarea.requestFocus();
			flag = false;
		} else if (city != null && city.length() == 0) {
			etcity.setError(Html
					.fromHtml("<font color='red'>Please enter City</font>"));
			etcity.requestFocus();
			flag = false;
		} else if (country != null && country.length() == 0) {
			etcountry.setError(Html
					.fromHtml("<font color='red'>Please enter Country</font>"));
			etcountry.requestFocus();
			flag = false;
		} else if (addtype != null && addtype.length() == 0) {
			Constant.showCustomToast(activity, "Please Select Address Type");
			flag = false;
		} else if (addtype.equalsIgnoreCase("Select Address Type")) {
			Constant.showCustomToast(activity, "Please Select Address Type");
			flag = false;
		} else if (state != null && state.length() == 0) {
			Constant.showCustomToast(activity, "Please Select Your State");
			flag = false;
		} else if (state.equalsIgnoreCase("Select Your State")) {
			Constant.showCustomToast(activity, "Please Select Your State");
			flag = false;
		}
		return flag;
	}

	/**
	 * The first element of the response is a status code. With flag true, only "00" confirms
	 * success, shows a toast, marks shouldRefresh and closes the screen. With flag false, "01",
	 * "02" and "03" each show a message, and any other code shows nothing. JSON errors are only
	 * printed.
	 */
	@Override
	public void getResponse(Boolean flag, JSONArray response, int requestCode) {
		switch (requestCode) {

		case 37:
			if (flag) {
				try {
					if (response.get(0).toString().equalsIgnoreCase("00")) {
						Constant.showCustomToast(this,
								"Operation done successfully");
						shouldRefresh = true;
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (response.get(0).toString().equalsIgnoreCase("01"))
						Constant.showCustomToast(this,
								"Address not found to update");
					else if (response.get(0).toString().equalsIgnoreCase("02"))
						Constant.showCustomToast(this,
								"User does not exist in database");
					else if (response.get(0).toString().equalsIgnoreCase("03"))
						Constant.showCustomToast(this,
								"Database Error, Please try again");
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
	public void getError(String error, int requestCode) {

	}

	/**
	 * Looks up typed place names on a background thread, then updates the map on the UI thread in
	 * onPostExecute.
	 */
	private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {

		@Override
		protected List<Address> doInBackground(String... locationName) {
			Geocoder geocoder = new Geocoder(activity);
			List<Address> addresses = null;

			try {
				// Asks for at most 5 matches for the first string passed to execute; an
				// IOException leaves the result null.
				addresses = geocoder.getFromLocationName(locationName[0], 5);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return addresses;
		}

		@Override
		protected void onPostExecute(List<Address> addresses) {

			// An empty or null result shows a toast. The map is cleared in every case, so a failed
			// search also removes the previous marker.
			if (addresses == null || addresses.size() == 0) {
				Constant.showCustomToast(activity, "No Location found");
			}
			googleMap.clear();
			if (addresses == null) {
				return;
			}

			for (int i = 0; i < addresses.size(); i++) {
				Address address = addresses.get(i);
				latLng = new LatLng(address.getLatitude(),
						address.getLongitude());
				String addressText = String.format("%s, %s",
						address.getMaxAddressLineIndex() > 0 ? address
								.getAddressLine(0) : "",
						address.getCountryName());
				markerOptions = new MarkerOptions();
				markerOptions.position(latLng);
				markerOptions.title((new StringBuilder(String
						.valueOf(latLng.latitude))).append(" : ")
						.append(latLng.longitude).toString());
				googleMap.addMarker(markerOptions);
				// Only the first match fills the coordinate fields and moves the camera. Every
				// match still gets a marker.
				if (i == 0) {
					etlatitude.setText(String.valueOf(latLng.latitude));
					etlongitude.setText(String.valueOf(latLng.longitude));
					googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
					googleMap.animateCamera(CameraUpdateFactory.zoomBy(4F));
					googleMap
							.animateCamera(CameraUpdateFactory.newLatLng(latLng));
				}
			}
		}

	}

}
