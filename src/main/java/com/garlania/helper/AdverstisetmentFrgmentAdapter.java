package com.garlania.helper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elrivia.model.DoctorProfileDetail;

import java.util.ArrayList;

/**
 * One AdverstisetmentFrgment per profile. The page count is fixed when the adapter is built, so
 * later changes to the list do not change getCount.
 */
public class AdverstisetmentFrgmentAdapter extends FragmentPagerAdapter {

	ArrayList<DoctorProfileDetail> DoctorProfileDetaillist;
	int PAGE_COUNT;
	int flag = -1;

	public AdverstisetmentFrgmentAdapter(FragmentManager fm,
			ArrayList<DoctorProfileDetail> DoctorProfileDetail) {
		super(fm);

		DoctorProfileDetaillist = DoctorProfileDetail;
		PAGE_COUNT = DoctorProfileDetaillist.size();
	}

	@Override
	public Fragment getItem(int position) {

		AdverstisetmentFrgment AdverstisetmentFrgmentobj = new AdverstisetmentFrgment();
		Bundle data = new Bundle();
		// This key must match the one AdverstisetmentFrgment reads in onCreate.
		data.putSerializable(BundleConastant.advertise,
				DoctorProfileDetaillist.get(position));
		AdverstisetmentFrgmentobj.setArguments(data);

		return AdverstisetmentFrgmentobj;
	}

	// Pages are kept under their profile's id, so an adapter built for another list (another city)
	// does not show the pages kept for the previous one.
	@Override
	public long getItemId(int position) {
		return DoctorProfileDetaillist.get(position).getUserID();
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;

	}

}
