// Stand-in for Google Maps Android API: a map without tiles that keeps its markers, its camera
// target and zoom, and the click listener its fragment's view reports clicks to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	/** The markers on the map, in the order they were added. */
	public final List<Marker> markers = new ArrayList<Marker>();
	public LatLng cameraTarget = new LatLng(0, 0);
	public float cameraZoom = 2;

	OnMapClickListener onMapClickListener;

	GoogleMap() {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		onMapClickListener = listener;
	}

	public void clear() {
		markers.clear();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			cameraTarget = update.target;
		}
		if (update.zoom != null) {
			cameraZoom = update.zoom;
		}
		cameraZoom += update.zoomBy;
	}

	/** Moves at once: there is no animation to show. */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}
}
