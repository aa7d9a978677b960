/*
 * Lists news items by title and opens a MedicalNewsDialog with the tapped item's description. The
 * description is read from the list by position at tap time, so changes to the shared list between
 * bind and tap show up in the dialog.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.dialog.MedicalNewsDialog;
import com.elrivia.model.docotornewsmodel;
import com.privelor.activity.R;
import com.garlania.helper.Constant;

import java.util.ArrayList;

public class Medicanewsadpter extends BaseAdapter {

	ArrayList<docotornewsmodel> medicalObj;
	Context _mcontext;
	private LayoutInflater mInflater;
	public Medicanewsadpter(Context context, ArrayList<docotornewsmodel> medicals) {
		medicalObj= medicals;
		_mcontext=context;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {

		return medicalObj.size();
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	/**
	 * Runs only for newly inflated rows, so the font is set once per row view and kept when the
	 * row is recycled.
	 */
	public void intializefourth(View ConvertView, Holder holder) {

		holder.doctortxt =(TextView)ConvertView.findViewById(R.id.doctortxt);
		holder.doctortxt.setTypeface(Constant.getFonts(_mcontext,"OpenSans-Regular.ttf"));

	}


	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_medicalnews,null);	
			intializefourth(convertView, holder);
			convertView.setTag(holder);

		}
		else {
			holder = (Holder) convertView.getTag();
		}
		holder.doctortxt.setText(medicalObj.get(position).getTitle());
		// The whole row is clickable, and the listener is replaced on each bind so it uses this
		// call's position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context given to the constructor must be an Activity, or this cast throws
				// ClassCastException on the first tap.
				new MedicalNewsDialog((Activity)_mcontext,"medicalnews",medicalObj.get(position).getDescription()).show();
			}
		});
		return convertView;
	}

	public class Holder {

		TextView doctortxt,addresstxt,doctorsub,textprofile;
		ImageView imageview;
		Button callbtn,smsbtn,emailbtn,profilebtn,bookbtn;

	}



}
