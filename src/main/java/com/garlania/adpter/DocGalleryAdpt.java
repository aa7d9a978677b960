/*
 * Binds a doctor's gallery entries to list rows, where each entry is either an image or a video.
 * Each row shows type, media, title, cover-photo and active flags, plus edit and delete buttons.
 * getView inflates a row only when no recycled view is given, sets up its views once through
 * intialize and keeps them in a Holder tag for reuse. A content type id of 1 loads the image
 * through the shared ImageLoader; any other id shows a play-video link that starts the video
 * screen. Edit opens an edit dialog with the entry and the whole list; delete opens a dialog
 * carrying the stored doctor id and the entry's content id.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorGalleryEdit_Dialog;
import com.elrivia.model.DoctorGalleryDetails;
import com.privelor.activity.FragmentYouVideoActivity;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * <h1>DocGalleryAdpt</h1> The <b>DocGalleryAdpt</b> for perform operation in
 * (Show the Gallery(Video,Image) list of Doctor.)
 */
public class DocGalleryAdpt extends BaseAdapter {
	private Activity activity;
	private LayoutInflater mInflater;
	ArrayList<DoctorGalleryDetails> drGalleryObj;
	SharedPreferences sharedpreferences;
	String drId;

	public DocGalleryAdpt(Activity activity, ArrayList<DoctorGalleryDetails> drGalleryObj) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		this.drGalleryObj = drGalleryObj;

		// The doctor id comes from private shared preferences and is null if never stored; the
		// delete button then opens nothing.
		sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE,
				Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
	}

	@Override
	public int getCount() {
		return drGalleryObj.size();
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
	 * Runs once per inflated row, caching the child views and their fonts in the holder so
	 * recycled rows skip this work.
	 */
	public void intialize(View ConvertView, Holder holder) {
		holder.tv1 = (TextView) ConvertView.findViewById(R.id.tv1);
		holder.tv2 = (TextView) ConvertView.findViewById(R.id.tv2);
		holder.tv3 = (TextView) ConvertView.findViewById(R.id.tv3);
		holder.tv4 = (TextView) ConvertView.findViewById(R.id.tv4);
		holder.tv5 = (TextView) ConvertView.findViewById(R.id.tv5);

		holder.tvctype = (TextView) ConvertView.findViewById(R.id.tvctype);
		holder.tvcurl = (TextView) ConvertView.findViewById(R.id.tvcurl);
		holder.tvtitle = (TextView) ConvertView.findViewById(R.id.tvtitle);
		holder.tviscphoto = (TextView) ConvertView.findViewById(R.id.tviscphoto);
		holder.tvisactive = (TextView) ConvertView.findViewById(R.id.tvisactive);

		holder.ivcphoto = (ImageView) ConvertView.findViewById(R.id.ivcphoto);

		holder.btnedit = (Button) ConvertView.findViewById(R.id.btnedit);
		holder.btndelete = (Button) ConvertView.findViewById(R.id.btndelete);

		holder.tv1.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tv2.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tv3.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tv4.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tv5.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvctype.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvcurl.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvtitle.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tviscphoto.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		holder.tvisactive.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

		holder.tvtitle.setSelected(true);
		
		// Both buttons use the icon font, while every text view above uses the regular one.
		holder.btnedit.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		holder.btndelete.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
	}

	public class Holder {
		TextView tv1;
		TextView tv2;
		TextView tv3;
		TextView tv4;
		TextView tv5;
		TextView tvctype;
		TextView tvcurl;
		TextView tvtitle;
		TextView tviscphoto;
		TextView tvisactive;
		ImageView ivcphoto;
		Button btnedit;
		Button btndelete;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();
		View view = convertView;
		// With no view to recycle, a row is inflated and its holder set as the tag; otherwise the
		// tag's holder is reused.
		if (view == null) {
			LayoutInflater inflator = mInflater;
			view = inflator.inflate(R.layout.doc_gallery_adpt, null);
			intialize(view, holder);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		// Visibility is set both ways in each branch because a recycled row may have shown the
		// other type. For example, a row first bound to a video and then to a type-1 entry hides
		// the link and shows the image.
		if (drGalleryObj.get(position).getContentTypeId() == 1) { // 1 = Image
			holder.tvctype.setText("Image");
			holder.tvcurl.setVisibility(View.GONE);
			holder.ivcphoto.setVisibility(View.VISIBLE);
			// The loader fills the ImageView from the entry's URL using the shared options from
			// DisplayImageOption; each bind starts a new request for the row's current entry.
			ImageLoader.getInstance().displayImage(drGalleryObj.get(position).getContentURL(),
					holder.ivcphoto, DisplayImageOption.getDisplayImage(),
					new AnimateFirstDisplayListener());
		} else { // otherwise video
			holder.tvctype.setText("Video");
			holder.ivcphoto.setVisibility(View.GONE);
			holder.tvcurl.setVisibility(View.VISIBLE);
			final String url = drGalleryObj.get(position).getContentURL();

			// Only a non-null value that is not the text "null" gets the blinking link. Clicking
			// it opens the video screen with the URL in the "videourl" extra. Without one, a
			// recycled row's blink and link are taken away.
			if (url != null && !url.equalsIgnoreCase("null")) {
				holder.tvcurl.setText("Play video");
				holder.tvcurl.startAnimation(Constant.blinkAnimation());
				holder.tvcurl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent myIntent = new Intent(activity, FragmentYouVideoActivity.class);
						myIntent.putExtra("videourl", url);
						activity.startActivity(myIntent);
					}
				});
			} else {
				holder.tvcurl.setText("-");
				holder.tvcurl.clearAnimation();
				holder.tvcurl.setOnClickListener(null);
			}
		}

		
		
		// A null title or the text "null" in any letter case shows "-", and every branch sets
		// text, so recycled rows never keep an old title.
		String title = drGalleryObj.get(position).getTitle();
		if (title != null && !title.equalsIgnoreCase("null")) {
			holder.tvtitle.setText(title);
		} else {
			holder.tvtitle.setText("-");
		}

		// Declared as Boolean, so the comparison unboxes it; a null flag would throw a
		// NullPointerException instead of showing "False". The same holds for isActive below.
		final Boolean isCPhoto = drGalleryObj.get(position).getIsCoverPhoto();
		if (isCPhoto == true) {
			holder.tviscphoto.setText("True");
		} else {
			holder.tviscphoto.setText("False");
		}

		Boolean isActive = drGalleryObj.get(position).getIsActive();
		if (isActive == true) {
			holder.tvisactive.setText("True");
		} else {
			holder.tvisactive.setText("False");
		}

		// One listener serves both buttons and branches on the clicked view's id. It captures the
		// final position, so either action targets the entry bound to this row at this time.
		View.OnClickListener onclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btnedit:
					// Besides the entry and its content type id, the dialog receives the full
					// gallery list the adapter shows.
					new DoctorGalleryEdit_Dialog(activity, drGalleryObj.get(position),
							drGalleryObj, drGalleryObj.get(position).getContentTypeId()).show();
					break;
				case R.id.btndelete:
					String contentId = String.valueOf(drGalleryObj.get(position)
							.getUserContentId());
					// No delete dialog opens without a stored doctor id; otherwise the dialog is
					// built with the fixed argument 16 and both ids.
					if (drId != null && contentId != null) {
						new CustomDialog_whatsup(activity, 16,drId,contentId).show();
					}
					break;
				default:
					break;
				}
			}
		};

		holder.btnedit.setOnClickListener(onclick);
		holder.btndelete.setOnClickListener(onclick);

		return view;
	}

}
