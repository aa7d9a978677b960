/*
 * Shows one profile as an advertisement header: photo, a name line, a subtitle line, and call and
 * up/down buttons. The profile arrives as a Serializable argument under BundleConastant.advertise,
 * put there per page by AdverstisetmentFrgmentAdapter; onCreate reads it and onCreateView depends
 * on it. A tap on the header or cover image opens DoctorProfile with the profile, and the call
 * button shows an address dialog or dials directly. In AdvanceSearch the up/down button is shown,
 * and after a call or up/down tap the host activity is asked through HideAdvertise to hide the
 * advertisement.
 */
package com.garlania.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.dialog.DocAddDetailsDialog;
import com.elrivia.model.DoctorProfileDetail;
import com.privelor.activity.AdvanceSearch;
import com.privelor.activity.DoctorProfile;
import com.privelor.activity.MainView;
import com.privelor.activity.R;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class AdverstisetmentFrgment extends Fragment implements
		android.view.View.OnClickListener {

	View v;
	/**
	 * Set only from the arguments in onCreate; onCreateView reads it without a null check, so
	 * arguments are required.
	 */
	DoctorProfileDetail docotordetailObj;
	ImageView doctor_image;
	TextView doctornametxt, degreetxt;
	LinearLayout lltop;
	Button callbtn, btnupdown;
	HideAdvertise hideAd;
	SharedPreferences sharedpreferences;
	/**
	 * Viewer's phone number, handed to Constant.call along with the profile's own number.
	 */
	String phoneNo;
	ImageView layoutImageView;

	public AdverstisetmentFrgment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		v = inflater.inflate(R.layout.advertise_header, container, false);

		sharedpreferences = getActivity().getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);

		Boolean isDoctor = sharedpreferences.getBoolean(
				"LoginAsDoctor", false);

		String drPhone = sharedpreferences.getString("PhoneNo",
				"");

		String userPhone = sharedpreferences.getString(Constant.Phone_No,
				"");

		// LoginAsDoctor picks the "PhoneNo" key, otherwise Constant.Phone_No; a missing key gives
		// an empty string.
		if (isDoctor) {

			phoneNo = drPhone;

		} else {

			phoneNo = userPhone;

		}

		doctor_image = (ImageView) v.findViewById(R.id.doctor_image);

		ImageLoader.getInstance().displayImage(
				docotordetailObj.getPhotoURL(), doctor_image,
				DisplayImageOption.getDisplayRoundedImage(),
				new AnimateFirstDisplayListener());

		doctornametxt = (TextView) v.findViewById(R.id.doctornametxt);

		doctornametxt.setTypeface(Constant.getFonts(getActivity(),
				"OpenSans-Regular.ttf"));

		// Marks the view selected, which a marquee-scrolling TextView needs before it scrolls.
		doctornametxt.setSelected(true);

		degreetxt = (TextView) v.findViewById(R.id.degreetxt);

		degreetxt.setTypeface(Constant.getFonts(getActivity(),
				"OpenSans-Regular.ttf"));

		degreetxt.setSelected(true);

		callbtn = (Button) v.findViewById(R.id.callbtn);

		callbtn.setTypeface(Constant.getFonts(getActivity(),
				"fontawesome_webfont.ttf"));

		btnupdown = (Button) v.findViewById(R.id.btnupdown);

		btnupdown.setTypeface(Constant.getFonts(getActivity(),
				"fontawesome_webfont.ttf"));

		btnupdown.startAnimation(Constant.blinkAnimation());

		// Type "2" puts the person first: full name over clinic or, failing that, speciality; with
		// no usable first name, clinic over speciality. A value counts only when non-null,
		// non-empty and not the text "null" in any case; a line that no branch sets keeps the
		// layout's text.
		if (docotordetailObj.getUserTypeId().equalsIgnoreCase("2")) {
			if (docotordetailObj.getFirstName() != null
					&& !docotordetailObj.getFirstName().equalsIgnoreCase("")
					&& !docotordetailObj.getFirstName().equalsIgnoreCase(
							"null")) {
				doctornametxt.setText(docotordetailObj.getFirstName()
						+ " " + docotordetailObj.getMiddleName() + " "
						+ docotordetailObj.getLastName());

				if (docotordetailObj.getClinicName() != null
						&& !docotordetailObj.getClinicName().equalsIgnoreCase("")
						&& !docotordetailObj.getClinicName()
								.equalsIgnoreCase("null")) {

					degreetxt.setText(docotordetailObj.getClinicName());

				} else if (docotordetailObj.getSpeciality() != null
						&& !docotordetailObj.getSpeciality()
						.equalsIgnoreCase("")
						&& !docotordetailObj.getSpeciality()
								.equalsIgnoreCase("null")) {

					degreetxt.setText(docotordetailObj.getSpeciality());

				}

			} else {

				if (docotordetailObj.getClinicName() != null
						&& !docotordetailObj.getClinicName().equalsIgnoreCase("")
						&& !docotordetailObj.getClinicName()
								.equalsIgnoreCase("null")) {

					doctornametxt.setText(docotordetailObj.getClinicName());

					if (docotordetailObj.getSpeciality() != null
							&& !docotordetailObj.getSpeciality()
							.equalsIgnoreCase("")
							&& !docotordetailObj.getSpeciality()
									.equalsIgnoreCase("null")) {

						degreetxt
								.setText(docotordetailObj.getSpeciality());

					}

				}

			}
		} else {

			// Other types put the clinic first, with the full name or else speciality below it;
			// with no clinic, full name over speciality.
			if (docotordetailObj.getClinicName() != null
					&& !docotordetailObj.getClinicName().equalsIgnoreCase("")
					&& !docotordetailObj.getClinicName().equalsIgnoreCase(
							"null")) {
				doctornametxt.setText(docotordetailObj.getClinicName());

				if (docotordetailObj.getFirstName() != null
						&& !docotordetailObj.getFirstName().equalsIgnoreCase("")
						&& !docotordetailObj.getFirstName()
								.equalsIgnoreCase("null")) {

					degreetxt.setText(docotordetailObj.getFirstName()
							+ " " + docotordetailObj.getMiddleName() + " "
							+ docotordetailObj.getLastName());

				} else if (docotordetailObj.getSpeciality() != null
						&& !docotordetailObj.getSpeciality()
						.equalsIgnoreCase("")
						&& !docotordetailObj.getSpeciality()
								.equalsIgnoreCase("null")) {

					degreetxt.setText(docotordetailObj.getSpeciality());

				}

			} else {

				if (docotordetailObj.getFirstName() != null
						&& !docotordetailObj.getFirstName().equalsIgnoreCase("")
						&& !docotordetailObj.getFirstName()
								.equalsIgnoreCase("null")) {
					doctornametxt.setText(docotordetailObj.getFirstName()
							+ " " + docotordetailObj.getMiddleName() + " "
							+ docotordetailObj.getLastName());

					if (docotordetailObj.getSpeciality() != null
							&& !docotordetailObj.getSpeciality()
							.equalsIgnoreCase("")
							&& !docotordetailObj.getSpeciality()
									.equalsIgnoreCase("null")) {

						degreetxt
								.setText(docotordetailObj.getSpeciality());

					}

				}

			}

		}

		lltop = (LinearLayout) v.findViewById(R.id.lltop);

		// Only AdvanceSearch shows the up/down button, and its visibility later decides in onClick
		// whether the host is asked to hide the advertisement.
		if (getActivity() instanceof AdvanceSearch) {

			btnupdown.setVisibility(View.VISIBLE);

		} else {

			btnupdown.setVisibility(View.GONE);

		}

		// In MainView the cover photo is loaded into its view, which starts hidden, and the header
		// height is fixed to R.dimen.ads_height.
		if (getActivity() instanceof MainView) {

			layoutImageView = (ImageView) v
					.findViewById(R.id.layoutImageView);

			ImageLoader.getInstance().displayImage(
					docotordetailObj.getUserCoverPhoto(),
					layoutImageView,
					DisplayImageOption.getDisplayImage(),
					new AnimateFirstDisplayListener());

			layoutImageView.setOnClickListener(this);
			layoutImageView.setVisibility(View.GONE);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(
							R.dimen.ads_height));

			lltop.setLayoutParams(params);

		}

		lltop.setOnClickListener(this);
		callbtn.setOnClickListener(this);
		btnupdown.setOnClickListener(this);

		// Sends analytics hits queued on the device, then records this screen with the profile's
		// full name.
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(getActivity()
				.getApplicationContext());
		analytics.dispatchLocalHits();

		GoogleAnalyticsDataUsage
				.sendScreenName(
						getActivity(),
						"Advertisement Fragment Screen of "
								+ docotordetailObj.getFullname());

		return v;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set by AdverstisetmentFrgmentAdapter.getItem with one profile under
		// BundleConastant.advertise.
		Bundle data = getArguments();

		if (data != null) {
			docotordetailObj = new DoctorProfileDetail();

			docotordetailObj = (DoctorProfileDetail) data
					.getSerializable(BundleConastant.advertise);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onClick(View v) {

		// Header and cover taps return before the hide step below; call and up/down taps reach it;
		// any other id returns.
		switch (v.getId()) {

		case R.id.btnupdown:
			break;

		case R.id.lltop:
		case R.id.layoutImageView:

			getActivity().startActivity(
					new Intent(getActivity(), DoctorProfile.class)
							.putExtra(BundleConastant.DoctorProfile,
									docotordetailObj));

			return;

		case R.id.callbtn:

			// With saved addresses the user picks one in DocAddDetailsDialog; otherwise the
			// profile's number is dialled, with its user id and the viewer's phoneNo.
			if (docotordetailObj.getAddresList().size() > 0) {

				DocAddDetailsDialog addDialog = new DocAddDetailsDialog(
						getActivity(), docotordetailObj);
				addDialog.show();

			} else {

				Constant.call(getActivity(), docotordetailObj
						.getPhoneNo().toString(), docotordetailObj
						.getUserID(), phoneNo, true, null);

			}

			break;

		default:
			return;
		}

		// the advertise is hidden only when its up/down button is shown
		if (btnupdown.getVisibility() == View.VISIBLE) {
			// The host must implement HideAdvertise whenever the up/down button is visible, as in
			// AdvanceSearch, or this cast throws ClassCastException.
			hideAd = (HideAdvertise) getActivity();
			hideAd.hideAdvertise(getActivity());
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// displayedImages is static, so destroying any one of these fragments empties it for every
		// other user of AnimateFirstDisplayListener.
		AnimateFirstDisplayListener.displayedImages.clear();
	}

	/**
	 * Implemented by an activity that can hide the advertisement; it is called with that same
	 * activity.
	 */
	public interface HideAdvertise {

		void hideAdvertise(FragmentActivity activity);

	}
}
