/*
 * Supplies a pager with one MusicUrlFragment per constructor URL. The page count is fixed at
 * construction, and getItem passes each page's index and URL in the fragment's arguments.
 */
package com.garlania.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class MusicFragmentAdapter extends FragmentPagerAdapter {
	int flag = -1, PAGE_COUNT;
	ArrayList<String> exLsits;

	public MusicFragmentAdapter(FragmentManager fm, String[] musicUrls) {
		super(fm);
		// Copied into a new ArrayList, so later changes to the caller's array do not reach the
		// pages; a null array throws here.
		exLsits = new ArrayList<String>(Arrays.asList(musicUrls));
		PAGE_COUNT = exLsits.size();
	}

	@Override
	public Fragment getItem(int arg0) {
		MusicUrlFragment musicFragment = new MusicUrlFragment();

		Bundle data = new Bundle();
		data.putInt("current_page", arg0);
		data.putString(BundleConastant.ImageUrl, exLsits.get(arg0));
		musicFragment.setArguments(data);
		return musicFragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
