/*
 * Shows one web page inside a pager. onCreate reads the URL from the fragment arguments and
 * reports the screen to analytics. onCreateView then inflates the helppager layout, enables
 * JavaScript on its WebView and loads that URL. Arguments must be set before the fragment is
 * created, as MusicFragmentAdapter does, or getArguments returns null and onCreate throws.
 */
package com.garlania.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privelor.activity.R;
import com.google.android.gms.analytics.GoogleAnalytics;

public class MusicUrlFragment extends Fragment {
	int mCurrentPage;
	TextView lblPositive, txtDetails;
	LinearLayout layoutPositive;
	View v;
	String imageurl;
	WebView layoutWebView;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// When the key is absent the default is used, and onCreateView passes the value to loadUrl
		// unchanged.
		imageurl = data.getString(BundleConastant.ImageUrl, "");

		GoogleAnalytics.getInstance(getActivity().getApplicationContext())
		.dispatchLocalHits();
GoogleAnalyticsDataUsage.sendScreenName(getActivity(),
		"Music Fragment Screen");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.helppager, container, false);
		layoutWebView = (WebView) v.findViewById(R.id.layoutWebView);
		WebSettings webSettings = layoutWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		layoutWebView.setVisibility(View.VISIBLE);
		layoutWebView.getSettings().setJavaScriptEnabled(true);
		layoutWebView.loadUrl(imageurl);
		return v;
	}
}
