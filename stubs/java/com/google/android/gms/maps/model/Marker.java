// Stand-in for Google Maps Android API: a marker placed on a map, keeping its position and title.
package com.google.android.gms.maps.model;

public class Marker {

	public final LatLng position;
	public final String title;

	public Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
	}
}
