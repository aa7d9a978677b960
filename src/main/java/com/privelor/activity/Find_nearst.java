/*
 * Tapping Find takes the last known GPS fix, or the network fix if there is none, and sends the
 * chosen category with the coordinates through FragmentWS.wsr_Nearest. getResponse then rebuilds
 * doctorList and the list adapter from the GetNearestUsers reply. CustomDialogClass returns a
 * row's booking form to ResponceData, and its position indexes doctorList, so a new search in
 * between would point it at another provider.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.model.DoctorProfileDetail;
import com.garlania.adpter.DocotorListAdpter;
import com.garlania.helper.Constant;
import com.garlania.webservice.FragmentWS;
import com.garlania.webservice.Webservices;
import com.garlania.webservice.WsCallId.WebCallID;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Lists the providers of the chosen kind (names in place_type_name, category ids in place_type)
 * nearest to the device's last known location, nearest first; a row's book button asks that
 * provider for an appointment.
 */
public class Find_nearst extends Activity implements Webservices.webserviceAsync, CustomDialogClass.customCode {

	Spinner sprPlaceType;
	Button btnFind;
	ListView grid;
	ArrayList<DoctorProfileDetail> doctorList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_nearest);
		sprPlaceType = (Spinner) findViewById(R.id.spr_place_type);
		sprPlaceType.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
				getResources().getStringArray(R.array.place_type_name)));
		grid = (ListView) findViewById(R.id.listView1);
		btnFind = (Button) findViewById(R.id.btn_find);
		btnFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// A last known fix is cached and may be old; no fresh update is requested. It is
				// null when that provider has no fix yet.
				Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location == null)
					location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (location == null) {
					Constant.showCustomToast(Find_nearst.this, "Location not found, Please try again");
					return;
				}
				// The spinner position indexes both arrays, so place_type and place_type_name must
				// be the same length and in the same order; position 2 sends the third category
				// id.
				new FragmentWS().wsr_Nearest(Find_nearst.this,
						getResources().getStringArray(R.array.place_type)[sprPlaceType.getSelectedItemPosition()],
						location.getLatitude(), location.getLongitude());
			}
		});
	}

	@Override
	public void getResponse(Boolean status, JSONArray response, int callId) {
		// The appointment request's reply leaves the list as it is.
		if (callId != WebCallID.GetNearestUsers.getTypeCode())
			return;
		// Each reply builds a new list. An item whose parsing throws JSONException is logged and
		// skipped, so the other rows still show.
		doctorList = new ArrayList<DoctorProfileDetail>();
		for (int i = 0; i < response.length(); i++) {
			try {
				doctorList.add(new DoctorProfileDetail().wsr_pharse(response.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		grid.setAdapter(new DocotorListAdpter(this, doctorList));
		if (doctorList.size() == 0)
			Constant.showCustomToast(this, "No data found");
	}

	@Override
	public void ResponceData(String name, String mobileno, String age, String message, Integer callid, String date, int postion) {
		SharedPreferences sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE, MODE_PRIVATE);
		// The caller's own phone number is read from preferences, under "PhoneNo" for a doctor and
		// Constant.Phone_No otherwise, or an empty string if it is not stored.
		new FragmentWS().wsr_Appointment(this, sharedpreferences.getString(
				sharedpreferences.getBoolean("LoginAsDoctor", false) ? "PhoneNo" : Constant.Phone_No, ""),
				doctorList.get(postion).getUserID(), name, mobileno, age, message, date);
	}

	@Override
	public void getError(String description, int callId) {
		// Failures of either call, search or appointment, show the same no-data toast, whatever
		// the description holds.
		Constant.showCustomToast(this, Constant.ToastMsgNoData);
	}
}
