/*
 * Shows main categories as image tiles whose pictures are loaded through the Universal Image
 * Loader, and turns a tap on a tile into navigation. Each tap reads the tapped MainCatDetail again
 * by position and routes on its category id. A few fixed ids start dedicated screens, and every
 * other id either opens the subcategory screen or shows a toast. The help texts in three languages
 * go as extras to every screen started here.
 */
package com.garlania.adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elrivia.model.MainCatDetail;
import com.privelor.activity.GetJobCat;
import com.privelor.activity.R;
import com.privelor.activity.SubCat;
import com.privelor.activity.emergancy;
import com.privelor.activity.medicalnews;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MainCatAdpter extends BaseAdapter {
	private Context _mcontext;
	private LayoutInflater mInflater;
	ArrayList<MainCatDetail> arr;

	public MainCatAdpter(Context context, ArrayList<MainCatDetail> arrlist) {
		this._mcontext = context;
		this.mInflater = LayoutInflater.from(context);
		arr = arrlist;
	}

	public int getCount() {
		return arr.size();
	}

	public Object getItem(int position) {
		return arr.get(position);
	}

	/**
	 * Returns the category id rather than the position, so item ids come from the data and not
	 * from the tile's place in the list.
	 */
	public long getItemId(int position) {
		return arr.get(position).getcatId();
	}

	public void intialize(View ConvertView, Holder holder) {
		holder.imageview = (ImageView) ConvertView.findViewById(R.id.imageView1);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		// Only newly inflated tiles look up the ImageView; recycled tiles get their holder back
		// from the tag set here.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_imageicon, null);
			intialize(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The image request is issued on every bind, recycled tiles included, so each tile is
		// pointed at the current position's image.
		ImageLoader.getInstance().displayImage(arr.get(position).getImage(), holder.imageview,DisplayImageOption.getDisplayImage(),new AnimateFirstDisplayListener());
		holder.imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// some category ids open their own screens, the rest go to the subcategory list
				switch (arr.get(position).getcatId()) {
				// Ids 25, 26 and 30 all open medicalnews and differ only in the MedicalNews extra:
				// 25 sends "1", 26 sends "2" and 30 sends "3".
				case 25:
					_mcontext.startActivity(new Intent(_mcontext, medicalnews.class)
					.putExtra(BundleConastant.MedicalNews, "1")
					.putExtra(Constant.UpdateStatusValue, arr.get(position).getUpdateStatusValue())
					.putExtra(BundleConastant.EngHelpText, arr.get(position).getEngHelpText())
					.putExtra(BundleConastant.HindiHelpText, arr.get(position).getHindiHelpText())
					.putExtra(BundleConastant.GujaratiHelpText, arr.get(position).getGujaratiHelpText()));
					break;							
				case 30:
					_mcontext.startActivity(new Intent(_mcontext, medicalnews.class)
					.putExtra(BundleConastant.MedicalNews, "3")
					.putExtra(Constant.UpdateStatusValue, arr.get(position).getUpdateStatusValue())
					.putExtra(BundleConastant.EngHelpText, arr.get(position).getEngHelpText())
					.putExtra(BundleConastant.HindiHelpText, arr.get(position).getHindiHelpText())
					.putExtra(BundleConastant.GujaratiHelpText, arr.get(position).getGujaratiHelpText()));
					break;
				case 26:
					_mcontext.startActivity(new Intent(_mcontext, medicalnews.class)
					.putExtra(BundleConastant.MedicalNews, "2")
					.putExtra(Constant.UpdateStatusValue, arr.get(position).getUpdateStatusValue())
					.putExtra(BundleConastant.EngHelpText, arr.get(position).getEngHelpText())
					.putExtra(BundleConastant.HindiHelpText, arr.get(position).getHindiHelpText())
					.putExtra(BundleConastant.GujaratiHelpText, arr.get(position).getGujaratiHelpText()));
					break;
				// Id 20 opens emergancy with the help texts alone, without the update status value
				// the other branches add.
				case 20:
					_mcontext.startActivity(new Intent(_mcontext, emergancy.class)
					.putExtra(BundleConastant.EngHelpText, arr.get(position).getEngHelpText())
					.putExtra(BundleConastant.HindiHelpText, arr.get(position).getHindiHelpText())
					.putExtra(BundleConastant.GujaratiHelpText, arr.get(position).getGujaratiHelpText()));
					break;				
				// Id 31 opens GetJobCat and passes the category name under scrname, but not the
				// category id.
				case 31:
					_mcontext.startActivity(new Intent(_mcontext, GetJobCat.class)
					.putExtra(BundleConastant.scrname ,arr.get(position).getCategoryName())
					.putExtra(Constant.UpdateStatusValue, arr.get(position).getUpdateStatusValue())
					.putExtra(BundleConastant.EngHelpText, arr.get(position).getEngHelpText())
					.putExtra(BundleConastant.HindiHelpText, arr.get(position).getHindiHelpText())
					.putExtra(BundleConastant.GujaratiHelpText, arr.get(position).getGujaratiHelpText()));
					break;
				default:
					// Boolean.parseBoolean yields true only for the text "true" in any letter
					// case. So "True" opens SubCat, while "yes", "1" or null fall through to the
					// toast.
					if(Boolean.parseBoolean(arr.get(position).getIsHaveSubCategory())){	
						// This is the only branch that sends the category id, under subCatId,
						// along with the name, update status and help texts.
						_mcontext.startActivity(new Intent(_mcontext, SubCat.class)
						.putExtra(BundleConastant.subCatId, arr.get(position).getcatId())
						.putExtra(BundleConastant.scrname ,arr.get(position).getCategoryName())
						.putExtra(Constant.UpdateStatusValue, arr.get(position).getUpdateStatusValue())
						.putExtra(BundleConastant.EngHelpText, arr.get(position).getEngHelpText())
						.putExtra(BundleConastant.HindiHelpText, arr.get(position).getHindiHelpText())
						.putExtra(BundleConastant.GujaratiHelpText, arr.get(position).getGujaratiHelpText()));
					}
					else{	Constant.showCustomToast(_mcontext, "No subcategory found");

					}break;
				}
			}
		});
		return convertView;
	}

	public class Holder {
		ImageView imageview;
	}
}
