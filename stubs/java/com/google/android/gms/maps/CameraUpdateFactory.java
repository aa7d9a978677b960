// Stand-in for Google Maps Android API: makes the camera changes the app asks for.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, null, 0);
	}

	public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new CameraUpdate(latLng, zoom, 0);
	}

	public static CameraUpdate zoomBy(float amount) {
		return new CameraUpdate(null, null, amount);
	}
}
