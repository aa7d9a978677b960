/*
 * Lists subcategories as text rows and decides on each tap whether to go deeper in place or open
 * the doctor list. A row whose IsHaveSubCategory text parses as true is reported to the host
 * through GetLocationIndex with its position. Any other row starts DoctorList with the category's
 * id, name, update status and help texts.
 */
package com.garlania.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrivia.model.MainCatDetail;
import com.privelor.activity.DoctorList;
import com.privelor.activity.R;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;

import java.util.ArrayList;

public class SubCatAdpter extends BaseAdapter {
	private Context _mcontext;
	private LayoutInflater mInflater;
	ArrayList<MainCatDetail> maincatObjs;
	GetLocationIndex mCallbacks;

	public SubCatAdpter(Context context, ArrayList<MainCatDetail> maincatObj) {
		this._mcontext = context;
	    // The context must implement GetLocationIndex; otherwise this cast fails with
	    // ClassCastException when the adapter is built, not later on a tap.
	    this.	mCallbacks =(GetLocationIndex) context;

		this.mInflater = LayoutInflater.from(context);
		maincatObjs = maincatObj;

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
		holder.textview = (TextView) ConvertView.findViewById(R.id.doctortxt);
		holder.textview.setSelected(true);
	}
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_advanssearch,null);	
			intialize(convertView, holder);
			convertView.setTag(holder);
		}
		else {
			holder = (Holder) convertView.getTag();
		}
		holder.textview.setText(maincatObjs.get(position).getCategoryName());
		// Unlike the view lookup, the font is applied on every bind, recycled rows included.
		holder.textview.setTypeface(Constant.getFonts(_mcontext,"OpenSans-Regular.ttf"));
		holder.textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// parseBoolean accepts only "true" in any letter case, so null or any other text
				// sends the row to DoctorList.
				if(Boolean.parseBoolean(maincatObjs.get(position).getIsHaveSubCategory())){

					// categories with children are handled by the hosting screen
					mCallbacks.Index(position);

				}
				else{
					_mcontext.startActivity(new Intent(_mcontext, DoctorList.class)
					.putExtra(BundleConastant.subCatId, maincatObjs.get(position).getcatId())
					.putExtra(BundleConastant.scrname, maincatObjs.get(position).getCategoryName())
					.putExtra(Constant.UpdateStatusValue, maincatObjs.get(position).getUpdateStatusValue())
					.putExtra(BundleConastant.EngHelpText, maincatObjs.get(position).getEngHelpText())
					.putExtra(BundleConastant.HindiHelpText, maincatObjs.get(position).getHindiHelpText())
					.putExtra(BundleConastant.GujaratiHelpText, maincatObjs.get(position).getGujaratiHelpText()));
				}
			}
		});
		return convertView;
	}

	public class Holder {
		TextView textview;
	}
	/**
	 * Index receives only the tapped row's position, not the MainCatDetail, so the receiver looks
	 * the category up itself.
	 */
	public  interface GetLocationIndex {
		void Index(int position);	

	}
}
