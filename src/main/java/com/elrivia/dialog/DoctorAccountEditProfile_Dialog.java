/*
 * Loads a doctor's stored account details into editable fields, lets the user pick a new profile
 * photo, checks the form and sends the changes through the Doctor_WS helper. The host Activity
 * must implement DrAccountEditClose: the constructor casts it, and init passes this dialog back to
 * it before filling the fields. The image chooser is started on the Activity, so its result
 * (request code 1) is delivered to the Activity, not to this dialog. photoPath stores the scaled
 * photo as Base64 text in encodedImage, and save later sends that text along with the field
 * values. The doctor id and user name are read from shared preferences in init.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.model.DoctorAccountProfileDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class DoctorAccountEditProfile_Dialog extends Dialog implements
		View.OnClickListener {

	SharedPreferences sharedpreferences;
	Doctor_WS d_ws;
	/**
	 * Both are read in init with a null default; a missing UserName makes the analytics strings
	 * contain the text "null", because string concatenation turns null into "null".
	 */
	String drId, userName;
	/**
	 * Stays null until photoPath decodes a picture, and save sends it as it is, so an update
	 * without a newly picked photo passes null here.
	 */
	String encodedImage;

	EditText etclinic, etfname, etmname, etlname, etregistrationno,
			etmail, etspeciality, etreceptionno, etappoinmentno,
			etwhatsappno, etweburl, etfbid, etgplusid, ettwitterid,
			etprofile, etqualification, etusertype, etcategory;
	/**
	 * These labels only get the fontawesome typeface in init; no other method here reads or
	 * changes them.
	 */
	TextView tvclinic, tvdoctor, tvmail, tvappoinmentno,
			tvwhatsappno, tvweburl, tvfbid, tvgplusid, tvtwitterid;
	ImageView ivprofile;
	Button btnsave, btncancel, btnclose;
	DoctorAccountProfileDetails drAccountdetails;
	/**
	 * The host Activity cast to the callback interface; it is the same object as activity.
	 */
	DrAccountEditClose drAccountEditClose;
	Activity activity;

	/**
	 * The Activity must implement DrAccountEditClose, or the cast throws ClassCastException while
	 * the dialog is being built.
	 */
	public DoctorAccountEditProfile_Dialog(Activity a,
			DoctorAccountProfileDetails drAccountdetails) {
		super(a);
		activity = a;
		drAccountEditClose = (DrAccountEditClose) a;
		this.drAccountdetails = drAccountdetails;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_account_edit_profile_dialog);
		// init looks up views, so it must run after setContentView; before that, findViewById
		// finds none of them.
		init();
	}

	private void init() {
		sharedpreferences = activity.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		// One web-service helper is created per onCreate and reused by every save.
		d_ws = new Doctor_WS();

		tvclinic = (TextView) findViewById(R.id.tvclinic);
		tvdoctor = (TextView) findViewById(R.id.tvfname);
		tvmail = (TextView) findViewById(R.id.tvmail);
		tvappoinmentno = (TextView) findViewById(R.id.tvappoinmentno);
		tvwhatsappno = (TextView) findViewById(R.id.tvwhatsappno);
		tvweburl = (TextView) findViewById(R.id.tvweburl);
		tvfbid = (TextView) findViewById(R.id.tvfbid);
		tvgplusid = (TextView) findViewById(R.id.tvgplusid);
		tvtwitterid = (TextView) findViewById(R.id.tvtwitterid);

		etclinic = (EditText) findViewById(R.id.etclinic);
		etfname = (EditText) findViewById(R.id.etfname);
		etmname = (EditText) findViewById(R.id.etmname);
		etlname = (EditText) findViewById(R.id.etlname);
		etregistrationno = (EditText) findViewById(R.id.etregistrationno);
		etmail = (EditText) findViewById(R.id.etmail);
		etspeciality = (EditText) findViewById(R.id.etspeciality);
		etreceptionno = (EditText) findViewById(R.id.etphone);
		etappoinmentno = (EditText) findViewById(R.id.etappoinmentno);
		etwhatsappno = (EditText) findViewById(R.id.etwhatsappno);
		etweburl = (EditText) findViewById(R.id.etweburl);
		etfbid = (EditText) findViewById(R.id.etfbid);
		etgplusid = (EditText) findViewById(R.id.etgplusid);
		ettwitterid = (EditText) findViewById(R.id.ettwitterid);
		etprofile = (EditText) findViewById(R.id.etprofile);
		etqualification = (EditText) findViewById(R.id.etqualification);
		etusertype = (EditText) findViewById(R.id.etusertype);
		etcategory = (EditText) findViewById(R.id.etcategory);

		etclinic.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etfname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etmname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etlname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etregistrationno.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etmail.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etspeciality.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etreceptionno.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etappoinmentno.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etwhatsappno.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etweburl.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etfbid.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etgplusid
				.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		ettwitterid.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etprofile.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etqualification.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etusertype
				.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etcategory.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));

		tvclinic.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		tvdoctor.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		tvmail.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		tvappoinmentno.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		tvwhatsappno.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		tvweburl.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		tvfbid.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		tvgplusid.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		tvtwitterid.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));

		btnsave = (Button) findViewById(R.id.btnsave);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		ivprofile = (ImageView) findViewById(R.id.ivprofile);

		etprofile.setOnClickListener(this);
		ivprofile.setOnClickListener(this);
		btnsave.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		btnclose.setOnClickListener(this);

		// Asks the analytics library to send any hits it has queued, before the screen-name hit
		// below is recorded.
		GoogleAnalytics.getInstance(activity.getApplicationContext())
				.dispatchLocalHits();
		// The screen name is built from userName. After this, the dialog hands itself to the host
		// through the callback and then fills the fields, so the host already holds the dialog
		// while the fields are being filled.
		GoogleAnalyticsDataUsage.sendScreenName(activity, userName
				+ "'s Account Edit Profile Screen.");

		/** Interface Initialization **/
		drAccountEditClose.drAccountEditClose(
				DoctorAccountEditProfile_Dialog.this);

		/** Feel Doctor Account data **/
		feelDrAccountData();

	}

	/**
	 * The host receives the dialog once, from init, during each onCreate.
	 */
	public interface DrAccountEditClose {
		void drAccountEditClose(DoctorAccountEditProfile_Dialog dialog);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnsave:
			save();
			break;
		case R.id.btncancel:
		// Cancel and close both dismiss without saving, so any edits in the fields are dropped.
		case R.id.btnclose:
			DoctorAccountEditProfile_Dialog.this.dismiss();
			break;
		// Tapping the path field or the photo opens the same system chooser, limited to image MIME
		// types.
		case R.id.etprofile:
		case R.id.ivprofile:
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Request code 1 comes back in the Activity's onActivityResult, because the chooser is
			// launched from the Activity.
			activity.startActivityForResult(Intent.createChooser(intent,
					"Select Picture"), 1);
			break;
		}
	}
	
	/**
	 * Accepts a path only if the text after its last dot is png, jpg or jpeg, ignoring case:
	 * "/pics/me.JPG" yields "JPG", which matches "jpg". A path with no dot makes lastIndexOf
	 * return -1, so the whole path is compared. A null path throws NullPointerException.
	 */
	public void photoPath(String file_path){
		if (file_path.substring(file_path.lastIndexOf(".") + 1,
				file_path.length()).equalsIgnoreCase("png")
				|| file_path.substring(file_path.lastIndexOf(".") + 1,
						file_path.length()).equalsIgnoreCase("jpg")
				|| file_path.substring(file_path.lastIndexOf(".") + 1,
						file_path.length()).equalsIgnoreCase("jpeg")) {
			File imgFile = new File(file_path);
			Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			// A file that cannot be read or decoded counts as a photo of the wrong type.
			if (bitmap == null) {
				Constant.showCustomToast(activity, "Invalid photo type");
				return;
			}
			// The path is shown only after decoding succeeds, so a failed decode leaves the
			// earlier path and photo in place.
			etprofile.setText(file_path);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// Width and height are scaled separately to about 160 by 200, so the aspect ratio is
			// not kept. For example, an 800x600 picture gives scaleWidth 0.2 and scaleHeight
			// 0.333…, which comes out near 160x200.
			int newWidth = 160;
			int newHeight = 200;
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
					height, matrix, true);
			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			ivprofile.setImageDrawable(bmd);
			// CENTER draws the already resized bitmap at its own size inside the view, without
			// scaling it again.
			ivprofile.setScaleType(ImageView.ScaleType.CENTER);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The picture is always stored as JPEG at quality 100, even when the source is PNG, so
			// any transparency is lost. Base64.DEFAULT also inserts line breaks in the encoded
			// text.
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] imageBytes = baos.toByteArray();
			encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);

		} else
			Constant.showCustomToast(activity, "Invalid photo type");

	}

	/**
	 * This method used to feel Doctor account data
	 **/
	@SuppressWarnings("unchecked")
	private void feelDrAccountData() {

		// toString() is called on every getter result, so each value must be non-null here. Below,
		// text equal to "null" in any letter case counts as absent, and its field keeps the text
		// it already had.
		String clinic = drAccountdetails.getClinicName().toString()
				.trim();
		String firstName = drAccountdetails.getFirstName().toString()
				.trim();
		String middleName = drAccountdetails.getMiddleName().toString()
				.trim();
		String lastName = drAccountdetails.getLastName().toString()
				.trim();
		String registrationNo = drAccountdetails.getRegistrationNo()
				.toString().trim();
		String userType = drAccountdetails.getUserType().toString().trim();
		String emailID = drAccountdetails.getEmailID().toString().trim();
		String speciality = drAccountdetails.getSpeciality().toString()
				.trim();
		String phoneNo = drAccountdetails.getPhoneNo().toString().trim();
		String smsAppointmentNum = drAccountdetails.getSMSAppointmentNum()
				.toString().trim();
		String whatsAppNum = drAccountdetails.getWhatsAppNum().toString()
				.trim();
		String webURL = drAccountdetails.getWebURL().toString().trim();
		String fbId = drAccountdetails.getFbId().toString().trim();
		String gplusId = drAccountdetails.getGplusId().toString().trim();
		String twitterId = drAccountdetails.getTwitterId().toString()
				.trim();
		String qualification = drAccountdetails.getQualification().toString()
				.trim();

		// Joins category names with ", ". Every entry except the last gets a trailing separator,
		// and the last one is appended bare. For example, ["Dental","null","Ortho"] gives "Dental,
		// Ortho". An empty list leaves the field empty.
		String category = "";

		/** Set Category **/
		if (drAccountdetails.getCatList().size() != 0) {
			for (int j = 0; j < drAccountdetails.getCatList().size() - 1; j++) {
				String catName = drAccountdetails.getCatList()
						.get(j).getCategoryName().toString().trim();
				if (catName != null && !catName.equalsIgnoreCase("null")) {
					category += (catName + ", ");
				}
			}

			// The last entry is read apart from the loop so that no separator follows it. If it is
			// "null", the trim below removes the trailing space but keeps the comma:
			// ["Dental","null"] gives "Dental,".
			String catName = drAccountdetails.getCatList()
					.get(drAccountdetails.getCatList().size() - 1)
					.getCategoryName().toString().trim();
			if (catName != null && !catName.equalsIgnoreCase("null")) {
				category += catName;
			}
		}
		etcategory.setText(category.trim());
		
		if (clinic != null && !clinic.equalsIgnoreCase("null"))
			etclinic.setText(clinic);
		if (firstName != null && !firstName.equalsIgnoreCase("null"))
			etfname.setText(firstName);
		if (middleName != null && !middleName.equalsIgnoreCase("null"))
			etmname.setText(middleName);
		if (lastName != null && !lastName.equalsIgnoreCase("null"))
			etlname.setText(lastName);
		if (registrationNo != null && !registrationNo.equalsIgnoreCase("null"))
			etregistrationno.setText(registrationNo);
		if (userType != null && !userType.equalsIgnoreCase("null"))
			etusertype.setText(userType);
		if (emailID != null && !emailID.equalsIgnoreCase("null"))
			etmail.setText(emailID);
		if (speciality != null && !speciality.equalsIgnoreCase("null"))
			etspeciality.setText(speciality);
		if (phoneNo != null && !phoneNo.equalsIgnoreCase("null"))
			etreceptionno.setText(phoneNo);
		if (smsAppointmentNum != null
				&& !smsAppointmentNum.equalsIgnoreCase("null"))
			etappoinmentno.setText(smsAppointmentNum);
		if (whatsAppNum != null && !whatsAppNum.equalsIgnoreCase("null"))
			etwhatsappno.setText(whatsAppNum);
		if (webURL != null && !webURL.equalsIgnoreCase("null"))
			etweburl.setText(webURL);
		if (fbId != null && !fbId.equalsIgnoreCase("null"))
			etfbid.setText(fbId);
		if (gplusId != null && !gplusId.equalsIgnoreCase("null"))
			etgplusid.setText(gplusId);
		if (twitterId != null && !twitterId.equalsIgnoreCase("null"))
			ettwitterid.setText(twitterId);
		if (qualification != null && !qualification.equalsIgnoreCase("null"))
			etqualification.setText(qualification);
		
		// Shows the stored photo from its URL through the shared image loader. This does not set
		// encodedImage; only photoPath does.
		ImageLoader.getInstance().displayImage(drAccountdetails.getPhotoURL(), ivprofile,
				DisplayImageOption.getDisplayImage(),
				new AnimateFirstDisplayListener());
	}

	/** Update Profile **/
	private void save() {
		// Nothing is sent unless validation passes and the device has a connection. The dialog
		// stays open after the call.
		if (isValidate()) {
			if (Constant.isNetworkConnected(activity)) {
				// The argument order matters to the helper: clinic, first, middle and last name,
				// registration, speciality, mail, reception number, appointment number, WhatsApp
				// number, web URL, photo, then the three social IDs and qualification. User type
				// and category are not sent.
				d_ws.userUpdateProfile(activity, drId, etclinic.getText()
						.toString().trim(), etfname.getText().toString().trim(),
						etmname.getText().toString().trim(), etlname.getText()
								.toString().trim(), etregistrationno.getText()
								.toString().trim(), etspeciality.getText()
								.toString().trim(), etmail.getText().toString()
								.trim(), etreceptionno.getText().toString()
								.trim(), etappoinmentno.getText().toString()
								.trim(), etwhatsappno.getText().toString()
								.trim(), etweburl.getText().toString().trim(),
						encodedImage, etfbid.getText().toString().trim(),
						etgplusid.getText().toString().trim(), ettwitterid
								.getText().toString().trim(), etqualification
								.getText().toString().trim());

				// The analytics event is recorded right after the call is made; this method does
				// not check whether the update succeeded.
				GoogleAnalyticsDataUsage.sendData(activity,
						"Doctor Account Edit Profile Dialog", userName
								+ " updated his/her profile.", "Doctor Id: "
								+ drId);
			} else {
				Constant.showCustomToast(activity,
						"No internet connection, Please try again");
			}
		}
	}

	/** Validate clinic/name, registration no., mail ID and mobile no. **/
	private boolean isValidate() {
		// Both branches are else-if chains, so only the first failing rule is reported and
		// focused, and flag is set to false at most once.
		boolean flag = true;
		String clinic = etclinic.getText().toString().trim(), firstNm = etfname
				.getText().toString().trim();
		String registration = etregistrationno.getText().toString().trim();
		String mail = etmail.getText().toString().trim();
		String mobile = etreceptionno.getText().toString().trim();

		// An empty clinic name makes the first name required. With a clinic name given, the first
		// name is not checked at all. Both branches then apply the same checks, in order:
		// registration, mail, then mobile.
		if (clinic != null && clinic.length() == 0) {
			if (firstNm != null && firstNm.length() == 0) {
				Constant.showCustomToast(activity,
						"Please either enter Clinic Name or First Name");
				etclinic.requestFocus();
				flag = false;
			} else if (registration != null && registration.length() == 0) {
				etregistrationno.setError(Html
						.fromHtml("<font color='red'>Please enter Registration No.</font>"));
				etregistrationno.requestFocus();
				flag = false;
			} else if (mail != null && mail.length() == 0) {
				etmail.setError(Html
						.fromHtml("<font color='red'>Please enter your Mail ID</font>"));
				etmail.requestFocus();
				flag = false;
			} else if (!mail.matches(Constant.emailExpress)) {
				etmail.setError(Html
						.fromHtml("<font color='red'>Please enter your valid Mail ID</font>"));
				etmail.requestFocus();
				etmail.selectAll();
				flag = false;
			} else if (mobile != null && mobile.length() == 0) {
				etreceptionno.setError(Html
						.fromHtml("<font color='red'>Please enter your Mobile No.</font>"));
				etreceptionno.requestFocus();
				flag = false;
			} else if (mobile.length() != 10) {
				etreceptionno
						.setError(Html
								.fromHtml("<font color='red'>Mobile No. must be of 10 digit</font>"));
				etreceptionno.requestFocus();
				etreceptionno.selectAll();
				flag = false;
			} else if (!mobile.matches(Constant.mobileExpress)) {
				etreceptionno
						.setError(Html
								.fromHtml("<font color='red'>Please enter valid Mobile No.</font>"));
				etreceptionno.requestFocus();
				etreceptionno.selectAll();
				flag = false;
			} else if (Constant.isSameDigit(activity, mobile)) {
				etreceptionno
						.setError(Html
								.fromHtml("<font color='red'>Please enter your valid Mobile No.</font>"));
				etreceptionno.requestFocus();
				etreceptionno.selectAll();
				flag = false;
			}
		} else if (registration != null && registration.length() == 0) {
			etregistrationno.setError(Html
					.fromHtml("<font color='red'>Please enter Registration No.</font>"));
			etregistrationno.requestFocus();
			flag = false;
		} else if (mail != null && mail.length() == 0) {
			etmail.setError(Html
					.fromHtml("<font color='red'>Please enter your Mail ID</font>"));
			etmail.requestFocus();
			flag = false;
		} else if (!mail.matches(Constant.emailExpress)) {
			etmail.setError(Html
					.fromHtml("<font color='red'>Please enter your valid Mail ID</font>"));
			etmail.requestFocus();
			etmail.selectAll();
			flag = false;
		} else if (mobile != null && mobile.length() == 0) {
			etreceptionno.setError(Html
					.fromHtml("<font color='red'>Please enter your Mobile No.</font>"));
			etreceptionno.requestFocus();
			flag = false;
		} else if (mobile.length() != 10) {
			etreceptionno
					.setError(Html
							.fromHtml("<font color='red'>Mobile No. must be of 10 digit</font>"));
			etreceptionno.requestFocus();
			etreceptionno.selectAll();
			flag = false;
		} else if (!mobile.matches(Constant.mobileExpress)) {
			etreceptionno
					.setError(Html
							.fromHtml("<font color='red'>Please enter valid Mobile No.</font>"));
			etreceptionno.requestFocus();
			etreceptionno.selectAll();
			flag = false;
		} else if (Constant.isSameDigit(activity, mobile)) {
			etreceptionno
					.setError(Html
							.fromHtml("<font color='red'>Please enter your valid Mobile No.</font>"));
			etreceptionno.requestFocus();
			etreceptionno.selectAll();
			flag = false;
		}

		// Returns true only when every check in the chosen branch passed.
		return flag;
	}
}
