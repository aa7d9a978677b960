/*
 * Binds help messages to list rows and lays each one out by sender. Messages flagged as from the
 * user show the stored user name and align right; all others show "Admin" and align left. getView
 * inflates a row only when no recycled view exists, caches its views in a viewHolder tag via
 * intialize, then fills the message text and created date, using "-" as the fallback for each.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.model.DoctorHelpDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;

import java.util.ArrayList;

/**
 * <h1>DoctorHelpAdpt</h1> The <b>DoctorHelpAdpt</b> for perform operation in
 * (Show the Doctor help list.)
 */
public class DoctorHelpAdpt extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	ArrayList<DoctorHelpDetails> drHelpObj;
	SharedPreferences sharedpreferences;
	String drId, userName;

	/**
	 * User name and doctor id are read once from private shared preferences; each is null if its
	 * key was never stored.
	 */
	public DoctorHelpAdpt(Activity activity, ArrayList<DoctorHelpDetails> drHelpObj) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.drHelpObj = drHelpObj;

		sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);

	}

	@Override
	public int getCount() {
		return drHelpObj.size();
	}

	/**
	 * Items are the list elements themselves, and each id is simply the row position.
	 */
	@Override
	public Object getItem(int position) {
		return drHelpObj.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Runs once per inflated row, caching the child views and setting the regular font on the four
	 * text views.
	 */
	public void intialize(View ConvertView, viewHolder holder) {

		holder.tvadmin = (TextView) ConvertView.findViewById(R.id.tvadmin);
		holder.tvdoctor = (TextView) ConvertView.findViewById(R.id.tvdoctor);
		holder.tvquery = (TextView) ConvertView.findViewById(R.id.tvquery);
		holder.tvdate = (TextView) ConvertView.findViewById(R.id.tvdate);

		holder.llquery = (LinearLayout) ConvertView.findViewById(R.id.llquery);

		holder.tvadmin.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvdoctor.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

		holder.tvquery.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvdate.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

	}

	public class viewHolder {

		TextView tvadmin;
		TextView tvdoctor;
		TextView tvquery;
		TextView tvdate;

		LinearLayout llquery;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		View view = convertView;

		if (view == null) {
			LayoutInflater inflator = mInflater;
			view = inflator.inflate(R.layout.doctor_help_adpt, null);
			holder = new viewHolder();
			intialize(view, holder);
			view.setTag(holder);
		} else {
			holder = (viewHolder) view.getTag();
		}
		// Both sender views get their visibility in each branch, so a recycled row that showed the
		// other sender now shows only the current one. Gravity is reset in the same way.
		if (drHelpObj.get(position).getIsFromUser() == true) {
			holder.tvadmin.setVisibility(View.GONE);
			holder.tvdoctor.setVisibility(View.VISIBLE);
			holder.tvdoctor.setText(userName);
			holder.llquery.setGravity(Gravity.RIGHT);
		} else {
			holder.tvdoctor.setVisibility(View.GONE);
			holder.tvadmin.setVisibility(View.VISIBLE);
			holder.tvadmin.setText("Admin");
			holder.llquery.setGravity(Gravity.LEFT);
		}

		// Message and date each show "-" when null or the text "null" in any letter case, and
		// every branch sets text for recycled rows.
		String query = drHelpObj.get(position).getMessage();
		if (query != null && !query.equalsIgnoreCase("null")) {
			holder.tvquery.setText(query);
		} else {
			holder.tvquery.setText("-");
		}

		String date = drHelpObj.get(position).getCreatedDate();
		if (date != null && !date.equalsIgnoreCase("null")) {
			holder.tvdate.setText(date);
		} else {
			holder.tvdate.setText("-");
		}

		return view;
	}

}
