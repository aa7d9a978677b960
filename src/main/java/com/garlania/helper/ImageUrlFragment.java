/*
 * Shows one pager page. onCreate reads the image URL, caption and page number from the arguments
 * Bundle, which ImageFragmentAdapter fills, and sends a screen-view hit. onCreateView then
 * inflates R.layout.helppager, sets the caption and loads the image through the shared
 * ImageLoader. When the host is DoctorProfile, a tap on the image passes the page number to the
 * host's clicktozoom and records an event.
 */
package com.garlania.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privelor.activity.DoctorProfile;
import com.privelor.activity.R;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageUrlFragment extends Fragment {
	LinearLayout layoutPositive;
	TextView lblPositive, txtDetails, imagetxt;
	ImageView layoutImageView;
	View v;
	String imageurl, Imagename;
	int mCurrentPage;
	setimage setimageinf = null;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// getArguments must be non-null, so the fragment has to be created with setArguments, as
		// ImageFragmentAdapter.getItem does; missing keys fall back to the defaults given.
		Bundle data = getArguments();

		// Only a DoctorProfile host is cast to setimage, and the cast throws ClassCastException if
		// DoctorProfile does not implement it; any other host leaves setimageinf null.
		if (getActivity() instanceof DoctorProfile) {

			setimageinf = (setimage) getActivity();
		}
		imageurl = data.getString(BundleConastant.ImageUrl, "");
		Imagename = data.getString(BundleConastant.Imagename, "");
		mCurrentPage = data.getInt(BundleConastant.pagenumber, 0);

		// google analytics
		GoogleAnalytics.getInstance(getActivity().getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(getActivity(), "Image Fragment Screen");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.helppager, container, false);
		imagetxt = (TextView) v.findViewById(R.id.imagetxt);

		imagetxt.setVisibility(View.VISIBLE);

		imagetxt.setText(Imagename);

		layoutImageView = (ImageView) v.findViewById(R.id.layoutImageView);
		ImageLoader.getInstance().displayImage(imageurl, layoutImageView, DisplayImageOption.getDisplayImage(),
				new AnimateFirstDisplayListener());

		layoutImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The same host check as in onCreate guards this call, so setimageinf is not null
				// here.
				if (getActivity() instanceof DoctorProfile) {
					setimageinf.clicktozoom(mCurrentPage);
					// google analytics
					GoogleAnalyticsDataUsage.sendData(getActivity(), "Image Fragment Screen", "User requested to watch image ", imageurl);
				}
			}
		});

		return v;
	}

	public interface setimage {

		public void clicktozoom(int pageno);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// displayedImages is reached through the class, so every fragment shares it; destroying
		// any page empties it for all pages.
		AnimateFirstDisplayListener.displayedImages.clear();
	}
}
