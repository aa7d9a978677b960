/*
 * Supplies city rows for a spinner-style list, each a RadioButton labelled with a city name in
 * OpenSans. Although declared as ArrayAdapter<String>, it reads every list entry as a
 * CityListModel. getDropDownView reuses getView, so the open list and the closed selection look
 * the same.
 */
package com.garlania.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.elrivia.model.CityListModel;
import com.privelor.activity.R;
import com.garlania.helper.Constant;

import java.util.ArrayList;

public class ChangeCityListAdapter extends ArrayAdapter<String> {

	Context _mcontext;
	private LayoutInflater mInflater;
	ArrayList cityObjs;
	CityListModel citymodelObj;
	boolean childisnullbb;

	/* Constructor Initilization */

	public ChangeCityListAdapter(Context context, int txtViewResourceId,
			ArrayList cityObj) {
		super(context, txtViewResourceId, cityObj);
		this._mcontext = context;
		this.cityObjs = cityObj;
	}

	public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
		return getView(position, cnvtView, prnt);
	}

	public class Holder {
		RadioButton rbtncityname;

	}

	public void intialize(View ConvertView, Holder holder) {
		holder.rbtncityname = (RadioButton) ConvertView
				.findViewById(R.id.rbtncityname);
	}

	/**
	 * Inflates custom_city afresh on every call and ignores the recycled child view. A list entry
	 * that is not a CityListModel makes the cast below throw ClassCastException.
	 */
	public View getView(int pos, View child, ViewGroup parent) {

		Holder holder = new Holder();
		View mySpinner = ((LayoutInflater) _mcontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.custom_city, null);

		mySpinner.setTag(holder);

		CityListModel city = (CityListModel) cityObjs.get(pos);
		holder.rbtncityname = (RadioButton) mySpinner
				.findViewById(R.id.rbtncityname);

		/* Typeface Set */
		holder.rbtncityname.setTypeface(Constant.getFonts(_mcontext,
				"OpenSans-Regular.ttf"));

		// Logs each bound city name at info level, once per getView call, including each dropdown
		// row.
		Log.i("City Name", "City" + city.getCityName());
		holder.rbtncityname.setText(city.getCityName());

		holder.rbtncityname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return mySpinner;

	}

}
