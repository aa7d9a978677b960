/*
 * Collects a patient's name, mobile number, review text and an optional photo for one doctor, then
 * uploads them through Catageory.wsr_uploadReview. init wires the views, pre-fills the phone from
 * shared preferences and registers this dialog as the click listener for every button and the
 * photo views. A photo arrives through photoPath as a file path, is shrunk and stored as Base64 in
 * encodedImage, and sendReview reads that field later. Sending and closing both end in
 * onBackPressed, which clears the form through reset before dismissing, so a reopened dialog
 * starts empty except for the phone.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class AddPatientReview_Dialog extends Dialog implements
		android.view.View.OnClickListener {

	Activity activity;
	Button btnsend, btnclose;
	ImageView ivreviewphoto;
	EditText etname, etphone, etreview, etimage;

	Catageory catgoryservice;
	/**
	 * Set only through setDoctorId and sent unchanged with the review and the analytics event, so
	 * the caller must set it before the user presses send.
	 */
	Integer doctorId;

	/**
	 * encodedImage stays null until photoPath accepts a picture and goes back to null in reset, so
	 * a review without a photo is uploaded with null; phoneNo keeps the stored number that reset
	 * puts back.
	 */
	String encodedImage, phoneNo;
	SharedPreferences sharedpreferences;

	public AddPatientReview_Dialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because window features can only be requested before the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.add_patient_review_dialog);

		init();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		reset();
		dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.etimage: 
		case R.id.ivreviewphoto:
			// Both the path field and the photo open the same system chooser for any image type.
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// Started on the host activity, so the result comes back to that activity's
			// onActivityResult with request code 1, not to this dialog.
			activity.startActivityForResult(
					Intent.createChooser(intent, "Select Picture"), 1);
			break;
		case R.id.btnsend:
			sendReview();
			break;
		case R.id.btnclose:
			onBackPressed();
			break;
		}
	}

	/**
	 * Accepts only paths ending in png, jpg or jpeg, in any case; a path with no dot is compared
	 * whole and so is rejected.
	 */
	public void photoPath(String file_path) {
		String targetPath = file_path;

		if (targetPath.substring(targetPath.lastIndexOf(".") + 1,
				targetPath.length()).equalsIgnoreCase("png")
				|| targetPath.substring(targetPath.lastIndexOf(".") + 1,
						targetPath.length()).equalsIgnoreCase("jpg")
				|| targetPath.substring(targetPath.lastIndexOf(".") + 1,
						targetPath.length()).equalsIgnoreCase("jpeg")) {

			File imgFile = new File(file_path);
			Bitmap bm;

			Bitmap bp1 = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			// A file that cannot be read or decoded counts as a photo of the wrong type.
			if (bp1 == null) {
				Constant.showCustomToast(activity, "Invalid photo type");
				return;
			}
			// The path is shown only after decoding succeeds, so a rejected file never appears in
			// the field.
			etimage.setText(file_path);

			int width = bp1.getWidth();
			int height = bp1.getHeight();
			int newWidth = 160;
			int newHeight = 200;

			// Each axis is scaled on its own, so every picture becomes exactly 160 by 200 and the
			// aspect ratio is not kept: 800x1000 scales by 0.2 on both axes, while 400x400 scales
			// by 0.4 and 0.5 and is stretched.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			bm = Bitmap.createBitmap(bp1, 0, 0, width, height, matrix, true);

			BitmapDrawable bmd = new BitmapDrawable(bm);
			ivreviewphoto = (ImageView) findViewById(R.id.ivreviewphoto);
			ivreviewphoto.setImageDrawable(bmd);
			ivreviewphoto.setScaleType(ImageView.ScaleType.CENTER);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The scaled bitmap, not the original file, is what gets uploaded, re-encoded as JPEG
			// at quality 100.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] byteArrayImage = baos.toByteArray();

			encodedImage = Base64.encodeToString(byteArrayImage,
					Base64.DEFAULT);
		} else {
			Constant.showCustomToast(activity, "Invalid photo type");
		}
	}

	/**
	 * Runs four gates in order: field validation, the Constant.isSameDigit phone check, the
	 * network check, and only then the upload.
	 */
	private void sendReview() {
		if (isValidate()) {
			if (!Constant.isSameDigit(activity, etphone.getText().toString()
					.trim())) {
				if (Constant.isNetworkConnected(activity)) {
					catgoryservice = new Catageory();
					catgoryservice.wsr_uploadReview(activity, etname.getText()
							.toString().trim(), etphone.getText().toString()
							.trim(), etreview.getText().toString().trim(),
							doctorId, encodedImage);

					GoogleAnalyticsDataUsage.sendData(activity,"Doctor Profile: Add Patient Review Dialog"
							, "User tried to add new patient review for Doctor Id: "+doctorId ,"Doctor Id: "+doctorId);

					// Closes through onBackPressed rather than dismiss so that reset clears the
					// form for the next opening.
					onBackPressed();
				} else
					Constant.showCustomToast(activity,
							"No internet connection, Please try again");
			} else {
				// Reached when Constant.isSameDigit returns true for the phone; the number stays
				// selected so the user can retype it.
				etphone.setError(Html
						.fromHtml("<font color='red'>Please enter valid mobile number</font>"));
				etphone.requestFocus();
				etphone.selectAll();
			}
		}
	}

	/**
	 * Stops at the first failing field, so only one error is shown at a time, in the order name,
	 * phone, review.
	 */
	private boolean isValidate() {
		boolean flag = true;
		String name = etname.getText().toString().trim();
		String phone = etphone.getText().toString().trim();
		String review = etreview.getText().toString().trim();
		etimage.getText().toString().trim();

		if (name != null && name.length() == 0) {
			etname.setError(Html
					.fromHtml("<font color='red'>Please enter your name</font>"));
			etname.requestFocus();
			flag = false;
		} else if (phone != null && phone.length() == 0) {
			etphone.setError(Html
					.fromHtml("<font color='red'>Please enter your mobile number</font>"));
			etphone.requestFocus();
			flag = false;
		} else if (phone.length() != 10) {
			etphone.setError(Html
					.fromHtml("<font color='red'>Mobile No. must be of 10 digit</font>"));
			etphone.requestFocus();
			flag = false;
		} else if (!phone.matches(Constant.mobileExpress)) {
			etphone.setError(Html
					.fromHtml("<font color='red'>Please enter valid mobile number</font>"));
			etphone.requestFocus();
			etphone.selectAll();
			flag = false;
		} else if (review != null && review.length() == 0) {
			etreview.setError(Html
					.fromHtml("<font color='red'>Please enter your review</font>"));
			etreview.requestFocus();
			flag = false;
		}

		return flag;
	}

	public void setDoctorId(Integer doctorID) {
		this.doctorId = doctorID;
	}

	private void init() {
		sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		// A doctor login takes the number stored under "PhoneNo", anyone else the one under
		// Constant.Phone_No; both default to an empty field.
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		String drPhone = sharedpreferences.getString("PhoneNo", "");
		String userPhone = sharedpreferences.getString(Constant.Phone_No, "");

		if(isDoctor) {
			phoneNo = drPhone;
		} else {
			phoneNo = userPhone;
		}

		etname = (EditText) this.findViewById(R.id.etname);
		etreview = (EditText) this.findViewById(R.id.etreview);
		etimage = (EditText) this.findViewById(R.id.etimage);

		ivreviewphoto = (ImageView) this.findViewById(R.id.ivreviewphoto);
		ivreviewphoto.setImageDrawable(null);
		
		etphone = (EditText) this.findViewById(R.id.etphone);
		etphone.setText(phoneNo);
		
		etphone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Warns on every keystroke past 10 characters but does not trim the text;
				// isValidate still rejects anything that is not exactly 10.
				if(s.toString().trim().length() > 10)
				{
					Constant.showCustomToast(activity, "Mobile no. should not exceed the limit of 10 digit");
				}
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btnsend = (Button) this.findViewById(R.id.btnsend);
		btnclose = (Button) this.findViewById(R.id.btnclose);

		btnclose
				.setTypeface(Constant.getFonts(activity,
						"fontawesome_webfont.ttf"));
		
		etimage.setOnClickListener(this);
		ivreviewphoto.setOnClickListener(this);
		btnsend.setOnClickListener(this);
		btnclose.setOnClickListener(this);

		GoogleAnalytics ga = GoogleAnalytics.getInstance(activity.getApplicationContext());
		ga.dispatchLocalHits();

		GoogleAnalyticsDataUsage.sendScreenName(activity,"Doctor Profile: Add Patient Review Dialog");
	}

	/**
	 * Called from onBackPressed after the system handling, and it drops the photo so it cannot
	 * carry over into the next review.
	 */
	private void reset() {
		etname.setText("");
		etname.requestFocus();
		// Restores the stored number instead of blanking it, matching the pre-fill done in init.
		etphone.setText(phoneNo);
		etreview.setText("");
		etimage.setText("");
		ivreviewphoto.setImageDrawable(null);
		encodedImage = null;
	}

}
