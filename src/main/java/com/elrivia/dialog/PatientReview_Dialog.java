/*
 * Shows a doctor's patient reviews or care-team members in a list, both read from one
 * DoctorProfileDetail passed in at construction. The code value picks which list adapter is
 * attached and whether the add button is visible. Both adapters read the profile's lists on every
 * getCount and getView call rather than holding their own copy. The add button hands the doctor's
 * user ID to a separate add-review dialog and shows it, and each opening of the dialog reports a
 * screen name to Google Analytics.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.model.DoctorProfileDetail;
import com.elrivia.model.ReviewList;
import com.elrivia.model.TeamList;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PatientReview_Dialog extends Dialog implements View.OnClickListener{
	Activity activity;
	String headerText;
	DoctorProfileDetail doctorProfile;
	/**
	 * Selects the list mode in onCreate: 0 shows reviews with the add button, 1 shows the team
	 * without it, and any other value leaves the list with no adapter. It must not be null,
	 * because the switch unboxes it.
	 */
	Integer code;
	TextView tvtitle;
	AddPatientReview_Dialog review_Dialog;
	ListView lvreviewlist;
	Button btnclose,btnadd;
	
	/**
	 * review_dialog may be null, in which case the add button does nothing. doctorProfile must not be
	 * null, because onCreate reads its full name.
	 */
	public PatientReview_Dialog(Activity activity,String title,Integer code,DoctorProfileDetail doctorProfile,AddPatientReview_Dialog review_dialog) {
		super(activity);
		this.activity=activity;
		this.headerText=title;
		this.code = code;
		this.doctorProfile=doctorProfile;
		this.review_Dialog=review_dialog;
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws when the
		// feature request comes after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.patient_review_dialog);
		tvtitle=(TextView) findViewById(R.id.textvw);
		tvtitle.setText(headerText);
		btnadd=(Button)findViewById(R.id.btnadd);
		// Both buttons use the icon font, so their labels come out as glyphs from that font.
		btnadd.setTypeface(Constant.getFonts(activity,"fontawesome_webfont.ttf"));
		btnadd.setOnClickListener(this);
		btnclose=(Button)findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity,"fontawesome_webfont.ttf"));
		btnclose.setOnClickListener(this);
		
		lvreviewlist=(ListView) findViewById(R.id.lvreviewlist);
		switch (code) {
		case 0:
			//ReViewList
			btnadd.setVisibility(View.VISIBLE);
			SubCatAdpter adapter=new SubCatAdpter();
			lvreviewlist.setAdapter(adapter);
			break;
		case 1:
			//TeamList
			btnadd.setVisibility(View.GONE);
			TeamListAdpter teamAdpt=new TeamListAdpter();
			lvreviewlist.setAdapter(teamAdpt);
			break;
		default:
			break;
		}
		
		// Sends any locally queued hits before the screen view is recorded. The screen name joins
		// the title and the doctor's full name, so a title of "Reviews" gives "Reviews screen for
		// " followed by that name.
		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits(); 
		GoogleAnalyticsDataUsage.sendScreenName(activity,headerText+" screen for "+doctorProfile.getFullname());		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btnclose:
			dismiss();
			break;
		case R.id.btnadd:
			addReview();
			break;
		}
	}

	private void addReview()
	{	
		// With no add-review dialog supplied, the click does nothing.
		if(review_Dialog!=null)
		{
			// The doctor ID is set before show() so the add dialog knows which doctor the new
			// review is for.
			review_Dialog.setDoctorId(doctorProfile.getUserID());
			review_Dialog.show();
		}
	}
	/**
	 * Adpter to show review List in Dialog.
	 */
	public class SubCatAdpter extends BaseAdapter
	{
		private LayoutInflater mInflater;
	
		/**
		 * The inflater comes from the owning activity, so rows use that activity's theme.
		 */
		public SubCatAdpter() 
		{
			mInflater = LayoutInflater.from(activity);
		}
	
		@Override
		public int getCount()
		{
			// The row count follows the profile's review list directly, so an empty list gives an
			// empty dialog.
			return doctorProfile.getReviewList().size();
		}

		@Override
		public Object getItem(int arg0)
		{
			// Returns no item object and a fixed id of 0, so list callbacks that use items or ids
			// get no per-row data.
			return null;
		}

		@Override
		public long getItemId(int arg0)
		{
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup viewGroup)
		{
			final Holder viewHolder = new Holder(); 
			// Builds a fresh row on every call and ignores the recycled view that is passed in;
			// inflating with a null parent means the root layout params in the row XML are not
			// applied.
			v = mInflater.inflate(R.layout.custom_reviewlist, null);
			v.setTag(viewHolder);
			viewHolder.tvdescription=(TextView) v.findViewById(R.id.tvdescription);
			viewHolder.tvreviewfrom=(TextView) v.findViewById(R.id.tvreviewfrom);
			viewHolder.ivphoto=(ImageView) v.findViewById(R.id.ivphoto);
			
			viewHolder.tvdescription.setTypeface(Constant.getFonts(activity, "Lohit-Gujarati.ttf"));
			viewHolder.tvreviewfrom.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
			
			// Row i shows review i, so the adapter relies on the list keeping the size that
			// getCount reported.
			final ReviewList reviewItem = doctorProfile.getReviewList().get(position);
			// The photo loads asynchronously through the shared ImageLoader, using the common
			// display options and a listener that animates the image the first time it is shown.
			ImageLoader.getInstance().displayImage(reviewItem.getPhotoURL(), viewHolder.ivphoto,DisplayImageOption.getDisplayImage(),new AnimateFirstDisplayListener());
			viewHolder.tvdescription.setText(reviewItem.getDescription());
			// The reviewer's name is shown after a dash, so a name "Ann" appears as "- Ann".
			viewHolder.tvreviewfrom.setText("- "+reviewItem.getName());
			return v;
		}
		 public class Holder
		 {
			ImageView ivphoto;
			TextView tvdescription,tvreviewfrom;
		 }
	}
	
	/**
	 * Adpter to show team List in Dialog.
	 */
	public class TeamListAdpter extends BaseAdapter
	{
		private LayoutInflater mInflater;
	
		public TeamListAdpter() 
		{
			mInflater = LayoutInflater.from(activity);
		}
	
		@Override
		public int getCount() 
		{
			// The row count tracks the profile's team list; an empty team shows no rows.
			return doctorProfile.getTeamList().size();
		}

		@Override
		public Object getItem(int arg0) 
		{
			return null;
		}

		@Override
		public long getItemId(int arg0) 
		{
			return 0;
		}

		@Override
		public View getView(final int position, View v, ViewGroup viewGroup) 
		{
			final Holder viewHolder = new Holder(); 
			// Each call inflates a new team row in the same way as the review adapter.
			v = mInflater.inflate(R.layout.custom_teamlist, null);
			v.setTag(viewHolder);
			viewHolder.tvdoctorname=(TextView) v.findViewById(R.id.tvdoctorname);
			viewHolder.tvspeciality=(TextView) v.findViewById(R.id.tvspeciality);
			viewHolder.ivphoto=(ImageView) v.findViewById(R.id.ivphoto);
			
			viewHolder.tvdoctorname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
			viewHolder.tvspeciality.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
			
			// Team member i fills row i with their photo, full name and speciality.
			final TeamList teamItem = doctorProfile.getTeamList().get(position);
			ImageLoader.getInstance().displayImage(teamItem.getPhotoURL(), viewHolder.ivphoto,DisplayImageOption.getDisplayImage(),new AnimateFirstDisplayListener());
			viewHolder.tvdoctorname.setText(teamItem.getFullName());
			viewHolder.tvspeciality.setText(teamItem.getSpeciality());
			return v;
		}
	
		public class Holder
		 {
			ImageView ivphoto;
			TextView tvdoctorname,tvspeciality;
		 }
	}
}
