/*
 * Supplies a grid with one TouchImageView per string in the supplied list and hands each string to
 * the shared Universal Image Loader instance, which does the loading and caching. The list is held
 * by reference, so its size at each getCount call decides how many cells the grid asks for.
 */
package com.garlania.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privelor.activity.R;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ortiz.touch.TouchImageView;

import java.util.List;

public class FreeGridSelectorAdpter extends BaseAdapter {

	static Context _mcontext;
	List<String> ImgResources=null;

	private LayoutInflater mInflater;	
	public FreeGridSelectorAdpter(Context context,List<String> ImgResource){	
		_mcontext=context;
		ImgResources=ImgResource;
		mInflater = LayoutInflater.from(context);
	}	

	private void intialize(View ConvertView, MenuViewHolder holder)	
	{	

		holder.ImageView_item=(TouchImageView)ConvertView.findViewById(R.id.gridView);	

	}	


	public int getCount() {
		return ImgResources.size();
	}	

	public Object getItem(int position) {
		return null;
	}	

	public long getItemId(int position) {
		return 0;
	}	

	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {  
		MenuViewHolder holder = new MenuViewHolder();	


		// A new layout and holder are built on every call, so the convertView passed in is
		// replaced and no holder is stored as a tag.
		convertView = mInflater.inflate(R.layout.custom_layout_gridselector, null);
		intialize(convertView, holder);
		ImageLoader.getInstance().displayImage(ImgResources.get(position), holder.ImageView_item,DisplayImageOption.getDisplayImage(),new AnimateFirstDisplayListener());


		return convertView;
	}	


	class MenuViewHolder {
		TouchImageView ImageView_item;	
	}



}
