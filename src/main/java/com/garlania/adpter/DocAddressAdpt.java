/*
 * Lists a doctor's saved addresses. Each row shows a Home or Office label, the address, phone,
 * state and city, with edit and delete buttons. The constructor reads DrId from shared preferences
 * once. getView binds each row through a Holder cached as the view's tag and wires one shared
 * click listener to both buttons. Edit starts DoctorAddressEditProfile_Dialog with the row's
 * address object as an extra; delete opens a CustomDialog_whatsup built from the doctor id and the
 * row's address id.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorAddressEditProfile_Dialog;
import com.elrivia.model.DoctorAddressProfileDetails;
import com.privelor.activity.R;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;

import java.util.ArrayList;

public class DocAddressAdpt extends BaseAdapter {

	private Activity activity;
	private LayoutInflater mInflater;
	ArrayList<DoctorAddressProfileDetails> drAddressObj;
	SharedPreferences sharedpreferences;
	String drId;
	FragmentManager myFm;

	/* Constructor Initilization */

	public DocAddressAdpt(Activity activity,
			ArrayList<DoctorAddressProfileDetails> drAddressObj,
			FragmentManager myFm) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.drAddressObj = drAddressObj;
		sharedpreferences = activity.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		// DrId is read only once, here, and is null when the preference is absent, in which case
		// delete taps do nothing.
		drId = sharedpreferences.getString("DrId", null);
		this.myFm = myFm;
	}

	/* Initilization of BaseAdapter */
	public int getCount() {
		return drAddressObj.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public class Holder {
		TextView tv1, tv2, tv3, tv4, tv5, tvname, tvaddress, tvphone, tvstate,
				tvcity;
		Button btnedit, btndelete;
	}

	/**
	 * Runs only for newly inflated views; the two buttons get the fontawesome icon font while
	 * every text label gets OpenSans.
	 */
	public void intialize(View ConvertView, Holder holder) {
		holder.tv1 = (TextView) ConvertView.findViewById(R.id.tv1);
		holder.tv2 = (TextView) ConvertView.findViewById(R.id.tv2);
		holder.tv3 = (TextView) ConvertView.findViewById(R.id.tv3);
		holder.tv4 = (TextView) ConvertView.findViewById(R.id.tv4);
		holder.tv5 = (TextView) ConvertView.findViewById(R.id.tv5);
		holder.tvname = (TextView) ConvertView.findViewById(R.id.tvname);
		holder.tvaddress = (TextView) ConvertView.findViewById(R.id.tvaddress);
		holder.tvphone = (TextView) ConvertView.findViewById(R.id.tvphone);
		holder.tvstate = (TextView) ConvertView.findViewById(R.id.tvstate);
		holder.tvcity = (TextView) ConvertView.findViewById(R.id.tvcity);
		holder.btnedit = (Button) ConvertView.findViewById(R.id.btnedit);
		holder.btndelete = (Button) ConvertView.findViewById(R.id.btndelete);

		/* Typeface Set */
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
		holder.tvname.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvaddress.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvphone.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvstate.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		holder.tvcity.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));

		holder.tvaddress.setSelected(true);

		holder.btnedit.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		holder.btndelete.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));

	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		// A view is inflated and its Holder filled only when no recycled view is offered;
		// otherwise the Holder stored in its tag is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.doc_address, null);
			intialize(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		String type;
		// Only an address type of exactly 1 reads "Home"; any other value, such as 0 or 2, reads
		// "Office".
		if (drAddressObj.get(position).getAddressType() == 1) {
			type = "Home";
		} else {
			type = "Office";
		}

		holder.tvname.setText(type);

		String address = drAddressObj.get(position).getAddress();
		// A null field or the literal text "null" in any letter case shows "-" instead.
		if (address != null && !address.equalsIgnoreCase("null")) {
			holder.tvaddress.setText(address);
		} else {
			holder.tvaddress.setText("-");
		}

		String phone = drAddressObj.get(position).getPhoneNo();
		if (phone != null && !phone.equalsIgnoreCase("null")) {
			holder.tvphone.setText(phone);
		} else {
			holder.tvphone.setText("-");
		}

		String state = drAddressObj.get(position).getState();
		if (state != null && !state.equalsIgnoreCase("null")) {
			holder.tvstate.setText(state);
		} else {
			holder.tvstate.setText("-");
		}

		String city = drAddressObj.get(position).getCity();
		if (city != null && !city.equalsIgnoreCase("null")) {
			holder.tvcity.setText(city);
		} else {
			holder.tvcity.setText("-");
		}

		// One listener serves both buttons and picks the action by view id. It captures the final
		// position and is set again on every bind, so a recycled row always acts on its current
		// address.
		OnClickListener onclick = new OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.btnedit:
					activity.startActivity(new Intent(activity,
							DoctorAddressEditProfile_Dialog.class).putExtra(
							BundleConastant.DoctorAddress,
							drAddressObj.get(position)));
					break;

				case R.id.btndelete:
					// String.valueOf never returns null, so the check below depends in practice
					// only on drId. The dialog receives the fixed code 13 together with the two
					// ids.
					String addId = String.valueOf(drAddressObj.get(position)
							.getAddressID());

					if (drId != null && addId != null) {
						new CustomDialog_whatsup(activity, 13, drId, addId)
								.show();
					}
					break;

				default:
					break;
				}

			}

		};
		holder.btnedit.setOnClickListener(onclick);
		holder.btndelete.setOnClickListener(onclick);

		return convertView;
	}

}
