/*
 * Displays a doctor's appointment requests as read-only list rows showing name, age, phone,
 * message, created date and appointment date. getView inflates doc_appoinment_adpt only when no
 * recycled view is given. It keeps the looked-up TextViews, already set to OpenSans, in a Holder
 * stored as the view's tag, then writes each field from drAppoinmentObj at that position. Each
 * field falls back to "-" when it is missing, and the rows set no click handling.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.model.DoctorAppoinmentDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;

import java.util.ArrayList;

public class DocAppoinmentAdpt extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	ArrayList<DoctorAppoinmentDetails> drAppoinmentObj;
	SharedPreferences sharedpreferences;
	String drId;

	/* Constructor Initilization */

	public DocAppoinmentAdpt(Activity activity,
			ArrayList<DoctorAppoinmentDetails> drAppoinmentObj) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.drAppoinmentObj = drAppoinmentObj;
		sharedpreferences = activity.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
	}

	/* Initilization of BaseAdapter */
	public int getCount() {
		return drAppoinmentObj.size();
	}

	/**
	 * getItem returns null and getItemId returns 0 for every position, so the AdapterView's item
	 * lookups don't yield appointments; data comes only from drAppoinmentObj by index.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public class Holder {
		TextView tv1, tv2, tv3, tv4, tv5, tv6, tvname, tvage, tvphone, tvmsg,
				tvcdate, tvadate;

	}

	/**
	 * Called once per newly inflated view, so the view lookups and font assignments are not
	 * repeated when a row is recycled.
	 */
	public void intialize(View ConvertView, Holder holder) {
		holder.tv1 = (TextView) ConvertView.findViewById(R.id.tv1);
		holder.tv2 = (TextView) ConvertView.findViewById(R.id.tv2);
		holder.tv3 = (TextView) ConvertView.findViewById(R.id.tv3);
		holder.tv4 = (TextView) ConvertView.findViewById(R.id.tv4);
		holder.tv5 = (TextView) ConvertView.findViewById(R.id.tv5);
		holder.tv6 = (TextView) ConvertView.findViewById(R.id.tv6);
		holder.tvname = (TextView) ConvertView.findViewById(R.id.tvname);
		holder.tvage = (TextView) ConvertView.findViewById(R.id.tvage);
		holder.tvphone = (TextView) ConvertView.findViewById(R.id.tvphone);
		holder.tvmsg = (TextView) ConvertView.findViewById(R.id.tvmsg);
		holder.tvcdate = (TextView) ConvertView.findViewById(R.id.tvcdate);
		holder.tvadate = (TextView) ConvertView.findViewById(R.id.tvadate);

		holder.tv1.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv2.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv3.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv4.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv5.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tv6.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvname.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvage.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvphone.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvmsg.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvcdate.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvadate.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));

	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.doc_appoinment_adpt, null);
			intialize(convertView, holder);
			convertView.setTag(holder);
		} else {
			// A recycled view already carries its Holder in the tag, and the new Holder made above
			// is then discarded.
			holder = (Holder) convertView.getTag();
		}

		String name = drAppoinmentObj.get(position).getName();
		if (name != null && !name.equalsIgnoreCase("null")) {
			holder.tvname.setText(name);
		} else {
			holder.tvname.setText("-");
		}

		// Age is turned into text before the check, and if getAge yields a null object,
		// String.valueOf renders it as "null". So an age of 34 shows "34", while 0 or a null age
		// shows "-".
		String age = String.valueOf(drAppoinmentObj.get(position).getAge());
		if (age != null && !age.equalsIgnoreCase("null")
				&& !age.equalsIgnoreCase("0")) {
			holder.tvage.setText(age);
		} else {
			holder.tvage.setText("-");
		}

		String phone = drAppoinmentObj.get(position).getPhoneNo();
		if (phone != null && !phone.equalsIgnoreCase("null")) {
			holder.tvphone.setText(phone);
		} else {
			holder.tvphone.setText("-");
		}

		// As with the other text fields, null or the literal "null" in any letter case is replaced
		// by "-", so that word never reaches the screen.
		String msg = drAppoinmentObj.get(position).getMessage();
		if (msg != null && !msg.equalsIgnoreCase("null")) {
			holder.tvmsg.setText(msg);
		} else {
			holder.tvmsg.setText("-");
		}

		String cdate = drAppoinmentObj.get(position).getCreatedDate();
		if (cdate != null && !cdate.equalsIgnoreCase("null")) {
			holder.tvcdate.setText(cdate);
		} else {
			holder.tvcdate.setText("-");
		}

		String adate = drAppoinmentObj.get(position).getAppointmentDate();
		if (adate != null && !adate.equalsIgnoreCase("null")) {
			holder.tvadate.setText(adate);
		} else {
			holder.tvadate.setText("-");
		}

		// Every TextView is overwritten on each bind, so a recycled view keeps nothing from the
		// row it showed before.
		return convertView;
	}

}
