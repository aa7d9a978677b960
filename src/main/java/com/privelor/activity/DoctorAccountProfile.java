/*
 * Shows a doctor's account profile as a page of text fields filled from server data. init reads
 * DrId and UserName from shared preferences, finds and styles the fields, and, only when both are
 * set and the network is up, registers this fragment with the host activity through DrAccount and
 * calls getUserProfileDetail. The public feelDrAccountData receives the parsed
 * DoctorAccountProfileDetails, stores them and copies each value to its field; the edit button
 * passes that same stored object to DoctorAccountEditProfile_Dialog. The slide menu is the doctor
 * menu found in the host activity's layout, not in this fragment's view.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.elrivia.dialog.DoctorAccountEditProfile_Dialog;
import com.elrivia.model.DoctorAccountProfileDetails;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuView;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DoctorAccountProfile extends Fragment implements View.OnClickListener,MenuView.sliderClose {

	private Button drawerBtn;
	private Button editBtn;
	private SlideMenuDoctor slidemenu;
	SharedPreferences sharedpreferences;
	Doctor_WS d_ws;
	/**
	 * Static, so every instance of this fragment shares it, and each init overwrites it from
	 * preferences.
	 */
	static String userName;
	String drId;
	EditText etusername, etclinic, etdoctor, etmail, etregistrationno,
			etusertype, etcategory, etspeciality, etreceptionno,
			etappoinmentno, etwhatsappno, etweburl, etfbid, etgplusid,
			ettwitterid;
	CheckBox cbisuseractive;
	ImageView ivprofile;

	/**
	 * Stays null until feelDrAccountData is called.
	 */
	DoctorAccountProfileDetails drAccountdetails;
	DoctorAccountEditProfile_Dialog drAccountEditProfile_Dialog;
	DrAccount drAccount;

	/**
	 * The host activity must implement this, because init casts getActivity() to it and would
	 * throw a ClassCastException otherwise.
	 */
	public interface DrAccount {
		public void drAccount(DoctorAccountProfile doctorAccountProfile);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.doctor_account_profile,container, false);
		init(rootView);

		return rootView;
	}

	@Override
	public void onClick(View arg0) {
		// The drawer button only opens the menu; SlideClose closes it.
		switch (arg0.getId()) {
		case R.id.drawerbtn:
			slidemenu.show();
			break;
		case R.id.btnedit:
			// The dialog gets the stored details object, which is null if no data has arrived yet.
			drAccountEditProfile_Dialog = new DoctorAccountEditProfile_Dialog(getActivity(), drAccountdetails);
			drAccountEditProfile_Dialog.show();
			break;
		}
	}

	private void init(View rootView) {
		sharedpreferences = getActivity().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		// Both keys default to null, which blocks the profile request in the check below.
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);

		d_ws = new Doctor_WS();
		etusername = (EditText) rootView.findViewById(R.id.etusername);
		etclinic = (EditText) rootView.findViewById(R.id.etclinic);
		etdoctor = (EditText) rootView.findViewById(R.id.etdoctor);
		etregistrationno = (EditText) rootView.findViewById(R.id.etregistrationno);
		etusertype = (EditText) rootView.findViewById(R.id.etusertype);
		etcategory = (EditText) rootView.findViewById(R.id.etcategory);
		etmail = (EditText) rootView.findViewById(R.id.etmail);
		etspeciality = (EditText) rootView.findViewById(R.id.etspeciality);
		// The reception number field is bound to the view with id etphone.
		etreceptionno = (EditText) rootView.findViewById(R.id.etphone);
		etappoinmentno = (EditText) rootView.findViewById(R.id.etappoinmentno);
		etwhatsappno = (EditText) rootView.findViewById(R.id.etwhatsappno);
		etweburl = (EditText) rootView.findViewById(R.id.etweburl);
		etfbid = (EditText) rootView.findViewById(R.id.etfbid);
		etgplusid = (EditText) rootView.findViewById(R.id.etgplusid);
		ettwitterid = (EditText) rootView.findViewById(R.id.ettwitterid);
		etusername.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etclinic.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etdoctor.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etregistrationno.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etusertype.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etcategory.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etmail.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etspeciality.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etreceptionno.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etappoinmentno.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etwhatsappno.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etweburl.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etfbid.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etgplusid.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		ettwitterid.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		
		ivprofile = (ImageView) rootView.findViewById(R.id.ivprofile);
		cbisuseractive = (CheckBox) rootView.findViewById(R.id.cbisuseractive);
		editBtn = (Button) rootView.findViewById(R.id.btnedit);
		editBtn.setTypeface(Constant.getFonts(getActivity(), "fontawesome_webfont.ttf"));

		editBtn.setOnClickListener(this);
		// Looked up on the activity rather than on rootView, so the host layout must contain
		// slideMenuDoctor.
		slidemenu = (SlideMenuDoctor) getActivity().findViewById(R.id.slideMenuDoctor);

		GoogleAnalytics.getInstance(getActivity().getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(getActivity(), userName + "'s Account Profile Fragment");

		if (!Constant.isNetworkConnected(getActivity()))
			Constant.showCustomToast(getActivity(), "No internet connection");

		// Without a doctor id, a user name or a network connection, no request is made and the
		// fields stay empty.
		if (drId != null && userName != null && Constant.isNetworkConnected(getActivity()))
		{
			// the host activity passes the loaded details back via feelDrAccountData
			drAccount = (DrAccount) getActivity();
			drAccount.drAccount(DoctorAccountProfile.this);
			// The fragment registers with the host before the request starts, so the host already
			// holds the target when the reply comes back.
			d_ws.getUserProfileDetail(getActivity(), drId);
		}
	}

	/**
	 * Public entry point the host calls with the loaded details; it must run after onCreateView,
	 * because the fields are bound in init.
	 */
	public void feelDrAccountData(DoctorAccountProfileDetails drDetailsObj)
	{
		this.drAccountdetails = drDetailsObj;
		feelDrAccountData();
	}

	
	private void feelDrAccountData() {
		// The user name comes from preferences, not from the server details.
		etusername.setText(userName);
		// Each value is turned into a trimmed string, and the literal text "null" (any case)
		// counts as absent, so that field keeps its current text.
		String clinicName = drAccountdetails.getClinicName().toString().trim();
		String FirstName = drAccountdetails.getFirstName().toString().trim();
		String MiddleName = drAccountdetails.getMiddleName().toString().trim();
		String LastName = drAccountdetails.getLastName().toString().trim();
		String RegistrationNo = drAccountdetails.getRegistrationNo().toString().trim();
		String userType = drAccountdetails.getUserType().toString().trim();
		String emailId = drAccountdetails.getEmailID().toString().trim();
		String speciality = drAccountdetails.getSpeciality().toString().trim();
		String phoneNo = drAccountdetails.getPhoneNo().toString().trim();
		String appoinmentNo = drAccountdetails.getSMSAppointmentNum().toString().trim();
		String whatsAppNo = drAccountdetails.getWhatsAppNum().toString().trim().trim();
		String webUrl = drAccountdetails.getWebURL().toString().trim();
		String fbId = drAccountdetails.getFbId().toString().trim();
		String gPlusId = drAccountdetails.getGplusId().toString().trim();
		String twitterId = drAccountdetails.getTwitterId().toString().trim();
		String categoryName = "";

		// join category names with ", ", the last one without separator
		if (drAccountdetails.getCatList().size() > 0) {
			int i;
			// The loop stops one short of the end so that the last name can be added without a
			// separator; ["Skin","Hair"] gives "Skin, Hair".
			for (i = 0; i < drAccountdetails.getCatList().size() - 1; i++) {
				String catStr = drAccountdetails.getCatList().get(i).getCategoryName().toString().trim();
				if (catStr != null && !catStr.equalsIgnoreCase("null"))
					categoryName += catStr + ", ";
			}

			// After the loop, i is the last index, or 0 for a one-item list.
			String catStr = drAccountdetails.getCatList().get(i).getCategoryName().toString().trim();
			if (catStr != null && !catStr.equalsIgnoreCase("null"))
				categoryName += catStr + "";
		}
		// The trim removes only the trailing space: ["Skin","null"] gives "Skin, " and then
		// "Skin,".
		etcategory.setText(categoryName.trim());

		if (clinicName != null && !clinicName.equalsIgnoreCase("null"))
			etclinic.setText(clinicName);

		String docName = "";
		// Name parts marked "null" are left out, so "A", "null", "Shah" gives "A Shah".
		if (FirstName != null && !FirstName.equalsIgnoreCase("null"))
			docName += FirstName + " ";
		if (MiddleName != null && !MiddleName.equalsIgnoreCase("null"))
			docName += MiddleName + " ";
		if (LastName != null && !LastName.equalsIgnoreCase("null"))
			docName += LastName;

		etdoctor.setText(docName.trim());

		if (RegistrationNo != null && !RegistrationNo.equalsIgnoreCase("null"))
			etregistrationno.setText(RegistrationNo);

		if (userType != null && !userType.equalsIgnoreCase("null"))
			etusertype.setText(userType);

		if (emailId != null && !emailId.equalsIgnoreCase("null"))
			etmail.setText(emailId);

		if (speciality != null && !speciality.equalsIgnoreCase("null"))
			etspeciality.setText(speciality);

		// A valid phone number is also saved under "PhoneNo" in preferences, so it can be read
		// outside this fragment.
		if (phoneNo != null && !phoneNo.equalsIgnoreCase("null")){
			etreceptionno.setText(phoneNo);
			SharedPreferences.Editor editor = sharedpreferences.edit();
			editor.putString("PhoneNo", phoneNo);
			editor.commit();
		}


		if (appoinmentNo != null && !appoinmentNo.equalsIgnoreCase("null"))
			etappoinmentno.setText(appoinmentNo);

		if (whatsAppNo != null && !whatsAppNo.equalsIgnoreCase("null"))
			etwhatsappno.setText(whatsAppNo);

		if (webUrl != null && !webUrl.equalsIgnoreCase("null"))
			etweburl.setText(webUrl);

		if (fbId != null && !fbId.equalsIgnoreCase("null"))
			etfbid.setText(fbId);

		if (gPlusId != null && !gPlusId.equalsIgnoreCase("null"))
			etgplusid.setText(gPlusId);

		if (twitterId != null && !twitterId.equalsIgnoreCase("null"))
			ettwitterid.setText(twitterId);

		// The photo is loaded asynchronously by the shared ImageLoader, using the display options
		// from DisplayImageOption.
		ImageLoader.getInstance().displayImage(
				drAccountdetails.getPhotoURL(), ivprofile,
				DisplayImageOption.getDisplayImage(),
				new AnimateFirstDisplayListener());
	}

	@Override
	public void SlideClose() {
		// Hides the doctor menu only when it is open, so calling this with the menu closed has no
		// effect.
		if (slidemenu.menuIsShown)
			slidemenu.hide();
	}

}
