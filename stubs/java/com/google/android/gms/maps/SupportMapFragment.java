// Stand-in for Google Maps Android API: a support fragment holding one GoogleMap; its view is a
// plain View, and a click on it reports the camera's current target to the map-click listener.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	public GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map.onMapClickListener != null) {
					map.onMapClickListener.onMapClick(map.cameraTarget);
				}
			}
		});
		return view;
	}
}
