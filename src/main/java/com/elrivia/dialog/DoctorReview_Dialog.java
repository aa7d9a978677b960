/*
 * Shows a dialog whose code picks the mode: 1 adds a review, 2 edits one, and 3 shows one
 * read-only with an edit button. init reads the stored doctor id and user name, sets fonts and
 * listeners, then the switch on code sets visibility and editability and fills the form from
 * drReviewObj for codes 2 and 3. Tapping the photo field hands the dialog to the host through
 * ReviewReturn and opens an image chooser. photoPath then scales the chosen picture, shows it and
 * keeps it as Base64 JPEG. save validates the name and description, sends everything to
 * Doctor_WS.setUserReview and dismisses.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivia.model.DoctorReviewDetails;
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

public class DoctorReview_Dialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Host activity cast to ReviewReturn; both constructors throw ClassCastException if the
	 * activity does not implement it.
	 */
	ReviewReturn rReturn;

	public interface ReviewReturn {
		void reviewReturn(DoctorReview_Dialog rDialog);
	}

	Button btnsave, btncancel, btnclose, btnedit;

	TextView textvw, tvname, tvphone, tv5, tvcdate, tvisvisible;
	EditText etname, etdescription, etphone, etimage;
	ImageView ivimage;
	CheckBox cbisvisible;
	LinearLayout llbottom, lldate;

	SharedPreferences sharedpreferences;
	/**
	 * encodedImage is null until photoPath decodes a file; after that it holds the scaled picture
	 * as Base64 JPEG.
	 */
	String encodedImage = null, drId, userName;
	/**
	 * Only the code 2 branch sets this to true; passing a review object alone does not.
	 */
	Boolean isUpdate = false;
	String reviewId = "0";
	DoctorReviewDetails drReviewObj;

	/**
	 * Unboxed by the switch in init, so a null code throws NullPointerException. Values other than
	 * 1, 2 and 3 leave the layout as inflated.
	 */
	Integer code;
	Activity activity;

	Doctor_WS d_ws;

	public DoctorReview_Dialog(Activity context, Integer code) {
		super(context);
		activity = context;
		this.code = code;
		rReturn = (ReviewReturn) context;
	}

	/**
	 * Used with code 2 or 3; both of those branches read drReviewObj, so it must not be null.
	 */
	public DoctorReview_Dialog(Activity context, Integer code,
			DoctorReviewDetails drReviewObj) {
		super(context);
		activity = context;
		this.code = code;
		this.drReviewObj = drReviewObj;
		rReturn = (ReviewReturn) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_review_dialog);
		init();
	}

	private void init() {
		sharedpreferences = activity.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);

		d_ws = new Doctor_WS();

		textvw = (TextView) findViewById(R.id.textvw);
		tvname = (TextView) findViewById(R.id.tvname);
		tvphone = (TextView) findViewById(R.id.tvphone);
		tvisvisible = (TextView) findViewById(R.id.tvisvisible);
		tv5 = (TextView) findViewById(R.id.tv5);
		tvcdate = (TextView) findViewById(R.id.tvcdate);
		cbisvisible = (CheckBox) findViewById(R.id.cbisvisible);
		etname = (EditText) findViewById(R.id.etname);
		etdescription = (EditText) findViewById(R.id.etdescription);
		etphone = (EditText) findViewById(R.id.etphone);
		etimage = (EditText) findViewById(R.id.etimage);
		btnsave = (Button) findViewById(R.id.btnsave);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnclose = (Button) findViewById(R.id.btnclose);
		btnedit = (Button) findViewById(R.id.btnedit);
		lldate = (LinearLayout) findViewById(R.id.lldate);
		llbottom = (LinearLayout) findViewById(R.id.llbottom);

		textvw.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etphone.setTypeface(Constant
				.getFonts(activity, "OpenSans-Regular.ttf"));
		etimage.setTypeface(Constant
				.getFonts(activity, "OpenSans-Regular.ttf"));
		tv5.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvcdate.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvisvisible.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		btnsave.setTypeface(Constant
				.getFonts(activity, "OpenSans-Regular.ttf"));
		btncancel.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etdescription.setTypeface(Constant.getFonts(activity, "Lohit-Gujarati.ttf"));

		tvname.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		tvphone.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		btnclose.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));
		btnedit.setTypeface(Constant
				.getFonts(activity, "fontawesome_webfont.ttf"));

		ivimage = (ImageView) findViewById(R.id.ivimage);

		etimage.setOnClickListener(this);
		btnsave.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		btnedit.setOnClickListener(this);

		GoogleAnalytics.getInstance(activity.getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(activity, userName
				+ "'s Review Add/Edit/View Dialog");

		switch (code) {
		case 1: // add user review
			btnedit.setVisibility(View.GONE);
			lldate.setVisibility(View.GONE);
			etdescription.setLines(3);

			ivimage.setOnClickListener(this);
			break;
		case 2: // edit user review
			isUpdate = true;
			textvw.setText("Edit User Review");
			etdescription.setLines(3);

			ivimage.setOnClickListener(this);

			btnedit.setVisibility(View.GONE);
			lldate.setVisibility(View.GONE);

			// isUpdate was set just above, so the fields are always filled in this branch.
			if (isUpdate)
				feelDrReviewData();
			break;
		// Read-only view: hides the name and phone icons and the bottom bar, shows the date and
		// the edit button, and makes every input non-focusable and the photo unclickable.
		case 3: // view user review
			textvw.setText("Review Details");
			tvname.setVisibility(View.GONE);
			tvphone.setVisibility(View.GONE);
			llbottom.setVisibility(View.GONE);
			btnedit.setVisibility(View.VISIBLE);
			lldate.setVisibility(View.VISIBLE);
			etimage.setText("Photo");
			etname.setFocusable(false);
			etdescription.setFocusable(false);
			etphone.setFocusable(false);
			etimage.setFocusable(false);
			etimage.setClickable(false);
			etimage.setOnClickListener(null);
			ivimage.setFocusable(false);
			ivimage.setClickable(false);
			ivimage.setOnClickListener(null);
			cbisvisible.setFocusable(false);
			cbisvisible.setClickable(false);

			feelDrReviewData();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnedit:
			// btnedit is made visible only in view mode (code 3), so editing starts only from
			// there.
			if (btnedit.getVisibility() == View.VISIBLE) {
				dismiss();
				// This dialog is dismissed, then a new one opens in edit mode (code 2) for the
				// same review.
				new DoctorReview_Dialog(activity, 2, drReviewObj).show();
			}
			break;
		case R.id.btnclose:
		case R.id.btncancel:
			dismiss();
			break;
		case R.id.etimage:
		case R.id.ivimage:
			// The host receives this dialog before the picker starts, with request code 1. The
			// chosen path then reaches the public photoPath.
			rReturn.reviewReturn(this);
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			activity.startActivityForResult(Intent.createChooser(intent,
					"Select Picture"), 1);
			break;
		case R.id.btnsave:
			save();
			break;
		}
	}

	/**
	 * Accepts only paths whose text after the last dot is png, jpg or jpeg, in any case. With no
	 * dot, lastIndexOf gives -1 and the whole path is compared. The path is shown in etimage
	 * once the file has decoded.
	 */
	@SuppressWarnings("deprecation")
	public void photoPath(String file_path) {
		if (file_path.substring(file_path.lastIndexOf(".") + 1,
				file_path.length()).equalsIgnoreCase("png")
				|| file_path.substring(file_path.lastIndexOf(".") + 1,
						file_path.length()).equalsIgnoreCase("jpg")
				|| file_path.substring(file_path.lastIndexOf(".") + 1,
						file_path.length()).equalsIgnoreCase("jpeg")) {
			File imgFile = new File(file_path);
			Bitmap myBitmap = BitmapFactory
					.decodeFile(imgFile.getAbsolutePath());
			// A file that cannot be read or decoded counts as a photo of the wrong type.
			if (myBitmap == null) {
				Constant.showCustomToast(activity, "Invalid photo type");
				return;
			}
			etimage.setText(file_path);

			// The target size is fixed at 160x200, and each axis is scaled on its own, so the
			// aspect ratio is not kept. Example: 800x1000 gives 0.2 and 0.2, while 320x200 gives
			// 0.5 and 1.0; both end up near 160x200.
			int width = myBitmap.getWidth();
			int height = myBitmap.getHeight();
			int newWidth = 160;
			int newHeight = 200;

			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			Bitmap resizedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, width,
					height, matrix, true);

			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			ivimage.setImageDrawable(bmd);
			// CENTER shows the already-scaled bitmap at its own size, without scaling it again.
			ivimage.setScaleType(ScaleType.CENTER);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Every accepted file, PNG included, is re-encoded as JPEG at quality 100, and JPEG
			// carries no transparency.
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] pictureData = baos.toByteArray();

			// Base64.DEFAULT inserts line breaks into the output; the string is sent as produced.
			encodedImage = Base64.encodeToString(pictureData, Base64.DEFAULT);
		} else
			Constant.showCustomToast(activity, "Invalid photo type");
	}

	@SuppressWarnings("deprecation")
	private void feelDrReviewData() {
		// Text values reading "null" in any case are skipped, and each getter must return non-null
		// because toString is called on it directly. The photo loads asynchronously through
		// ImageLoader.
		String name = drReviewObj.getName().toString().trim();
		if (name != null && !name.equalsIgnoreCase("null"))
			etname.setText(name);

		String description = drReviewObj.getDescription().toString().trim();
		if (description != null && !description.equalsIgnoreCase("null"))
			etdescription.setText(description);

		String phone = drReviewObj.getPhonNo().toString().trim();
		if (phone != null && !phone.equalsIgnoreCase("null"))
			etphone.setText(phone);

		String cdate = drReviewObj.getCreatedDate().toString().trim();
		if (cdate != null && !cdate.equalsIgnoreCase("null"))
			tvcdate.setText(cdate);

		ImageLoader.getInstance().displayImage(
				drReviewObj.getPhotoURL(),
				ivimage,
				DisplayImageOption.getDisplayImage(),
				new AnimateFirstDisplayListener());

		cbisvisible.setChecked(drReviewObj.getIsVisible());
	}

	private void save() {
		if (isValidate()) {
			if (Constant.isNetworkConnected(activity)) {
				if (isUpdate) {
					// When editing, the stored review's id replaces the default "0"; when adding,
					// "0" is sent.
					reviewId = String.valueOf(drReviewObj.getReviewID());
					GoogleAnalyticsDataUsage.sendData(activity,
							"Doctor Review Add/Edit/View Dialog", userName
									+ " updated review.",
							"Review Id: " + reviewId);
				} else {
					GoogleAnalyticsDataUsage.sendData(activity,
							"Doctor Review Add/Edit/View Dialog", userName
									+ " added new review.", "Doctor Id: "
									+ drId);
				}

				// encodedImage can be null if no photo was picked. The last argument is "true"
				// only when editing with a new photo chosen, and always "false" when adding.
				d_ws.setUserReview(
						activity,
						drId,
						reviewId,
						etname.getText().toString().trim(),
						etdescription.getText().toString().trim(),
						etphone.getText().toString().trim(),
						String.valueOf(cbisvisible.isChecked()),
						encodedImage,
						(isUpdate ? (encodedImage == null ? "false" : "true")
								: "false"));

				dismiss();
			} else {
				Constant.showCustomToast(activity,
						"No internet connection, Please try again");
			}
		}
	}

	/**
	 * Checks the name, then the description, and marks only the first empty one. Phone and photo
	 * are optional.
	 */
	private boolean isValidate() {
		boolean result = true;
		String name = etname.getText().toString().trim();
		String description = etdescription.getText().toString().trim();

		if (name != null && name.length() == 0) {
			etname.setError(Html
					.fromHtml("<font color='red'>Please enter Reviewer's name</font>"));
			etname.requestFocus();
			result = false;
		} else if (description != null && description.length() == 0) {
			etdescription
					.setError(Html
							.fromHtml("<font color='red'>Please enter description</font>"));
			etdescription.requestFocus();
			result = false;
		}
		return result;
	}
}
