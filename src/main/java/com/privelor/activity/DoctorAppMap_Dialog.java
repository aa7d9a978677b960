package com.privelor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.elrivia.model.Addresslist;
import com.elrivia.model.DoctorProfileDetail;
import com.garlania.helper.BundleConastant;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map of a doctor's clinics, started by DoctorProfile with the serialized DoctorProfileDetail under
 * BundleConastant.DoctorProfileDirection. Each address with coordinates gets a marker titled with
 * the address, and the camera opens on the first one.
 */
public class DoctorAppMap_Dialog extends FragmentActivity {

	GoogleMap googleMap;
	DoctorProfileDetail doctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_doctor_app_map_dialog);

		doctor = (DoctorProfileDetail) getIntent().getExtras()
				.getSerializable(BundleConastant.DoctorProfileDirection);
		SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mymap);
		googleMap = fm.getMap();

		// Same test as DoctorProfile.map(), which opens this screen only when at least one
		// address passes it, so first is never null below.
		LatLng first = null;
		for (Addresslist al : doctor.getAddresList()) {
			if (al.getLatitude().equalsIgnoreCase("") || al.getLatitude().equalsIgnoreCase("null")
					|| al.getLongitude().equalsIgnoreCase("") || al.getLongitude().equalsIgnoreCase("null")) {
				continue;
			}
			LatLng latLng = new LatLng(Double.parseDouble(al.getLatitude()),
					Double.parseDouble(al.getLongitude()));
			googleMap.addMarker(new MarkerOptions().position(latLng).title(al.getAddress()));
			if (first == null) {
				first = latLng;
			}
		}
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 15));
	}
}
