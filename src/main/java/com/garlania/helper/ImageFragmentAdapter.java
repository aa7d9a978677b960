package com.garlania.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageFragmentAdapter extends FragmentPagerAdapter {

	int PAGE_COUNT;
	int flag = -1;
	ArrayList<String> exLsits;
	ArrayList<String> extitle;

	
	/**
	 * imageUrls and title are paired by index. The page count comes from imageUrls alone, so
	 * title must be at least as long or getItem throws IndexOutOfBoundsException.
	 */
	public ImageFragmentAdapter(FragmentManager fm, String[] imageUrls,String[] title) {
		super(fm);
		exLsits = new ArrayList<String>(Arrays.asList(imageUrls));
		extitle = new ArrayList<String>(Arrays.asList(title));
		PAGE_COUNT = exLsits.size();
	}

	@Override
	public Fragment getItem(int position) {

		ImageUrlFragment imageFragment = new ImageUrlFragment();
		Bundle data = new Bundle();

		data.putString(BundleConastant.ImageUrl, exLsits.get(position));
		data.putString(BundleConastant.Imagename, extitle.get(position));
		// The position travels with the page so a tap can tell the host which page to open zoomed.
		data.putInt(BundleConastant.pagenumber, position);
		imageFragment.setArguments(data);
		return imageFragment;

	}

	@Override
	public int getCount() {

		return PAGE_COUNT;
	}

}
