/*
 * Binds a list of doctor appointment records to list rows, one record per row. getView inflates a
 * row layout only when the list hands it no view to recycle. It then lets intialize look up and
 * style that row's views once, and stores them in a Holder kept as the view's tag, so recycled
 * rows skip the lookups. Each call fills name, phone, message, date and fixed status from the
 * record at that position, and wires the view button to open a dialog for that record. The adapter
 * keeps the caller's list reference rather than a copy of it.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elrivia.dialog.AppointmentView_Dialog;
import com.elrivia.model.DoctorAppoinmentDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;

import java.util.ArrayList;

/**
 * <h1>DocAppoinmentListAdpt</h1> The <b>DocAppoinmentListAdpt</b> for perform
 * operation in (Show Appoinment list of requested doctor.)
 */
public class DocAppoinmentListAdpt extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	ArrayList<DoctorAppoinmentDetails> drAppoinmentObj;
	SharedPreferences sharedpreferences;
	String drId;

	/**
	 * The doctor id is read once from the app's private shared preferences; it is null when the
	 * "DrId" key was never written.
	 */
	public DocAppoinmentListAdpt(Activity activity,
			ArrayList<DoctorAppoinmentDetails> drAppoinmentObj) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.drAppoinmentObj = drAppoinmentObj;

		sharedpreferences = activity.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);

	}

	@Override
	public int getCount() {
		// The row count follows the list's current size on every call, so entries added to the
		// same list object show up after the next refresh.
		return drAppoinmentObj.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Runs only for a newly inflated row: it caches each child view in the holder and sets its
	 * font, so recycled rows keep this setup without repeating it.
	 */
	public void intialize(View ConvertView, Holder holder) {

		holder.tv1 = (TextView) ConvertView.findViewById(R.id.tv1);
		holder.tv2 = (TextView) ConvertView.findViewById(R.id.tv2);
		holder.tv3 = (TextView) ConvertView.findViewById(R.id.tv3);
		holder.tv4 = (TextView) ConvertView.findViewById(R.id.tv4);
		holder.tv5 = (TextView) ConvertView.findViewById(R.id.tv5);
		holder.tvname = (TextView) ConvertView.findViewById(R.id.tvname);
		holder.tvphone = (TextView) ConvertView.findViewById(R.id.tvphone);

		holder.tvmsg = (TextView) ConvertView.findViewById(R.id.tvmsg);
		holder.tvadate = (TextView) ConvertView.findViewById(R.id.tvadate);
		holder.tvastatus = (TextView) ConvertView.findViewById(R.id.tvastatus);

		holder.btnview = (Button) ConvertView.findViewById(R.id.btnview);

		holder.tv1.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tv2.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tv3.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tv4.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tv5.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

		holder.tvname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvphone.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

		holder.tvmsg.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvadate.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvastatus.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

		// A TextView only scrolls marquee-ellipsized text while selected, so these five are marked
		// selected once here.
		holder.tvname.setSelected(true);
		holder.tvphone.setSelected(true);
		holder.tvmsg.setSelected(true);
		holder.tvadate.setSelected(true);
		holder.tvastatus.setSelected(true);

		// The button alone gets the icon font; every text view above uses the regular one.
		holder.btnview.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));

	}

	public class Holder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tvname;
		TextView tvphone;
		TextView tvmsg;
		TextView tvadate;
		TextView tvastatus;
		Button btnview;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View view = convertView;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// attached; otherwise the holder saved in the tag is reused.
		if (view == null) {
			LayoutInflater inflator = mInflater;
			view = inflator.inflate(R.layout.doc_appoinment_list_adpt, null);
			intialize(view, holder);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		// Each text field falls back to "-" when the value is null or the literal text "null" in
		// any letter case (e.g. "NULL"). Every branch sets text, so a recycled row never keeps the
		// previous record's value.
		String name = drAppoinmentObj.get(position).getName();
		if (name != null && !name.equalsIgnoreCase("null")) {
			holder.tvname.setText(name);
		} else {
			holder.tvname.setText("-");
		}

		String phone = drAppoinmentObj.get(position).getPhoneNo();
		if (phone != null && !phone.equalsIgnoreCase("null")) {
			holder.tvphone.setText(phone);
		} else {
			holder.tvphone.setText("-");
		}

		String msg = drAppoinmentObj.get(position).getMessage();
		if (msg != null && !msg.equalsIgnoreCase("null")) {
			holder.tvmsg.setText(msg);
		} else {
			holder.tvmsg.setText("-");
		}

		String adate = drAppoinmentObj.get(position).getAppointmentDate();
		if (adate != null && !adate.equalsIgnoreCase("null")) {
			holder.tvadate.setText(adate);
		} else {
			holder.tvadate.setText("-");
		}

		// Only two states are shown: "Fixed" when the flag is true, "Not Fixed" in every other
		// case.
		if (drAppoinmentObj.get(position).getIsAppointmentFix() == true) {
			holder.tvastatus.setText("Fixed");
		} else {
			holder.tvastatus.setText("Not Fixed");
		}

		// The listener captures the final position, so the dialog gets the record bound to this
		// row at this time. Because it is reassigned on every bind, it replaces the listener left
		// on a recycled row.
		View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnview:
					new AppointmentView_Dialog(activity, drAppoinmentObj.get(position)).show();
					break;
				default:
					break;
				}
			}
		};

		holder.btnview.setOnClickListener(onclick);

		return view;
	}

}
