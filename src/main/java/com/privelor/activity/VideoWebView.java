/*
 * Shows a dialog fragment with a transparent window whose ViewPager pages through a string array
 * passed in the arguments. onCreateView inflates the layout and clears the background.
 * onActivityCreated then finds the pager in that view and attaches a MusicFragmentAdapter, or
 * shows a toast when no arguments were set.
 */
package com.privelor.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.MusicFragmentAdapter;

public class VideoWebView extends DialogFragment {
	View rootView;
	Bundle bundle;
	ViewPager viewPager_music;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.vedio_view, container, false);
		getDialog().getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		return rootView;
	}

	public void init() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// rootView is assigned in onCreateView, which the framework calls before
		// onActivityCreated.
		viewPager_music = (ViewPager) rootView
				.findViewById(R.id.viewPager_musicq);
		bundle = getArguments();
		if (bundle != null) {
			MusicFragmentAdapter pagerAdapter2 = new MusicFragmentAdapter(
					getChildFragmentManager(),
					bundle.getStringArray(BundleConastant.MusicList));
			viewPager_music.setAdapter(pagerAdapter2);
			// Opens on the first entry of the array.
			viewPager_music.setCurrentItem(0);
		} else
			Constant.showCustomToast(getActivity(), "No Video Exist");

	}

}
