/*
 * Lists job categories as text rows. When a row's text is tapped, it passes that category's job
 * list back to the hosting context through the subjobCatAdpter callback, and the host decides what
 * to show with those jobs.
 */
package com.garlania.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.model.JobCategory;
import com.elrivia.model.JobList;
import com.privelor.activity.R;
import com.garlania.helper.Constant;

import java.util.ArrayList;

public class JobCatAdpter extends BaseAdapter {

	private Context _mcontext;

	private LayoutInflater mInflater;
	subjobCatAdpter mCallbacks;
	ArrayList<JobCategory> maincatObjs;
	public JobCatAdpter(Context context, ArrayList<JobCategory> jobcatgeoryObj) {
		this._mcontext = context;
		this.mInflater = LayoutInflater.from(context);
		// The context must implement subjobCatAdpter, or this cast throws ClassCastException when
		// the adapter is built.
		mCallbacks= (subjobCatAdpter)context; 
		maincatObjs = jobcatgeoryObj;


	}

	public int getCount() {

		return maincatObjs.size();
	}

	public Object getItem(int position) {

		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	public void intialize(View ConvertView, Holder holder) {

		holder.textview =(TextView)ConvertView.findViewById(R.id.doctortxt);
		holder.textview.setTypeface(Constant.getFonts(_mcontext,"OpenSans-Regular.ttf"));


	}


	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		// New rows look up their views and get the font once, then keep the holder as the tag so
		// recycled rows reuse it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_advanssearch,null);	
			intialize(convertView, holder);
			convertView.setTag(holder);

		}
		else {
			holder = (Holder) convertView.getTag();
		}
		holder.textview.setText(maincatObjs.get(position).getCategoryName());
		// The listener is replaced on every bind so it captures this call's position, not the one
		// the recycled row showed before.
		holder.textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				mCallbacks.setJobdta(maincatObjs.get(position).getJoblistObj());

			}
		});
		return convertView;
	}

	public class Holder {

		TextView textview;
	}

	public  interface subjobCatAdpter {
		void setJobdta(ArrayList<JobList> JobDta);


	}
}
