/*
 * Shows a dialog with a list of video titles and opens the matching video when a title is tapped.
 * The two arrays given to the constructor are read by index in parallel: the row count comes from
 * the URL array and the row text comes from the title array. Tapping a row starts
 * FragmentYouVideoActivity with that row's URL in the "videourl" extra and sends an analytics
 * event. onCreate sets up the close button and the adapter, then flushes stored analytics hits and
 * records the screen name.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privelor.activity.FragmentYouVideoActivity;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.google.android.gms.analytics.GoogleAnalytics;

public class Youtube_dialog extends Dialog implements View.OnClickListener {

	/**
	 * The hosting activity, used for inflating rows, loading fonts, starting the video activity
	 * and analytics calls.
	 */
	public Activity c;
	public ListView listview;
	String[] videourl;
	String[] videotitle;
	Button btnclose;

	/**
	 * url[i] and title[i] describe the same video, so both arrays must keep the same order.
	 */
	public Youtube_dialog(Activity activity, String[] url, String[] title) {
		super(activity);	
		this.videourl = url;
		this.videotitle = title;
		this.c = activity;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.youtube_dialog);
		btnclose= (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(c, "fontawesome_webfont.ttf"));
		btnclose.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.subCat);
		SubCatAdpter adp = new SubCatAdpter();
		listview.setAdapter(adp);

		// Asks the analytics library to send locally stored hits before this screen view is
		// recorded.
		GoogleAnalytics.getInstance(c.getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(c, "Youtube Dialog");
	}
	
	public class SubCatAdpter extends BaseAdapter {

		private LayoutInflater mInflater;

		public SubCatAdpter() {
			mInflater = LayoutInflater.from(c);
		}
		public class Holder {
			TextView textview;
		}

		@Override
		public int getCount() {
			// The count comes from the URL array only, so the title array must be at least as
			// long: with 3 URLs and 2 titles, getView for position 2 throws
			// ArrayIndexOutOfBoundsException.
			return  videourl.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows read straight from the arrays by position, so no item object or stable id is
			// needed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		public void intialize(View ConvertView, Holder holder) {
			holder.textview = (TextView) ConvertView.findViewById(R.id.doctortxt);
			holder.textview.setSelected(true);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Holder holder;
			holder = new Holder();
			// Each call inflates a new row and ignores the recycled convertView, so the Holder set
			// as tag is written but never read back here.
			convertView = mInflater.inflate(R.layout.custom_advanssearch, null);
			convertView.setTag(holder);
			intialize(convertView, holder);
			holder.textview.setText(videotitle[position]);
			holder.textview.setTypeface(Constant.getFonts(c, "OpenSans-Regular.ttf"));
			
			// The listener captures the final position, so a tap opens the URL at the same index
			// as the title shown.
			holder.textview.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Intent myIntent = new Intent(c, FragmentYouVideoActivity.class);
					myIntent.putExtra("videourl",videourl[position]);
					c.startActivity(myIntent);
					 GoogleAnalyticsDataUsage.sendData(c,"Youtube Dialog","User requested to watch video ", videourl[position]);  

				}
			});
			
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		// Only the close button is handled; clicks from any other view id do nothing.
		switch (v.getId()) {
		
		case R.id.btnclose:
			dismiss();
			break;

		default:
			break;
		}
		
	}

	

}
