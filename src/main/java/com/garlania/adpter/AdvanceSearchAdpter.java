/*
 * Feeds a list of DoctorProfileDetail records to an AdapterView, with one row per record showing
 * the doctor's first name. getView inflates custom_advanssearch only when no recycled view is
 * offered and keeps its TextView in a Holder stored as the view's tag. It then fills the text from
 * doctorList. Tapping a row starts the DoctorProfile activity with that record as an extra, unless
 * the record's applied package equals 1.
 */
package com.garlania.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.model.DoctorProfileDetail;
import com.privelor.activity.DoctorProfile;
import com.privelor.activity.R;
import com.garlania.helper.BundleConastant;

import java.util.ArrayList;

public class AdvanceSearchAdpter extends BaseAdapter {
	
	Context _mcontext;
	ArrayList<DoctorProfileDetail> doctorList;
	
	private LayoutInflater mInflater;
	/* Constructor Initilization */

	public AdvanceSearchAdpter(Context context,ArrayList<DoctorProfileDetail> doctorList){
		this.doctorList = doctorList;
		this._mcontext = context;
		mInflater = LayoutInflater.from(context);
	}

	/* Initilization of BaseAdapter */
	public int getCount() {
		return doctorList.size();
	}

	/**
	 * Returns null for every position, and getItemId returns 0, so row data can only be reached
	 * through doctorList by index.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public class Holder {
		TextView textview;
		
	}

	public void intialize(View ConvertView, Holder holder) {
		holder.textview = (TextView) ConvertView.findViewById(R.id.doctortxt);
	}
	
public View getView(final int position, View convertView, ViewGroup parent) {
		
		Holder holder = new Holder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_advanssearch, null);
			intialize(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		holder.textview.setText(doctorList.get(position).getFirstName());
	
		
		 // A new listener is set on every bind, so a recycled view always opens the record at its
		 // current position rather than the one it showed before.
		 OnClickListener onclick = new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!doctorList.get(position).getAppliedPackage().equals(1)) {
						_mcontext.startActivity(new Intent(_mcontext,DoctorProfile.class) .putExtra(BundleConastant.DoctorProfile,  doctorList.get(position)));										
					}


				}
			};
			convertView.setOnClickListener(onclick);
		
		
		return convertView;
	}
}
