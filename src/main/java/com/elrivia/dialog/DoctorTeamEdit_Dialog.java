/*
 * Shows a dialog for adding a new team member of the signed-in doctor or editing an existing one,
 * then sends name, speciality, active flag and an optional photo through Doctor_WS. The doctor id
 * and user name come from shared preferences in init, and the constructor used decides the mode.
 * Picking a photo spans the dialog and its host activity: the dialog hands itself to the activity
 * through TeamReturn and starts the system chooser. photoPath then takes a file path, shrinks the
 * image and keeps it as Base64 text for the next save.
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
import android.widget.TextView;

import com.elrivia.model.DoctorTeamDetails;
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

public class DoctorTeamEdit_Dialog extends Dialog implements  android.view.View.OnClickListener{
	
	Activity activity;
	
	ImageView ivimage;
	TextView textvw,tvname,tvisactive;
	EditText etname,etspeciality,etimage;
	CheckBox cbisactive;
	Button btnsave,btncancel,btnclose;
	
	SharedPreferences sharedpreferences;
	/**
	 * encodedImage stays null until photoPath decodes a picture, and save uses that null to report
	 * that no new photo was chosen.
	 */
	String drId,userName,encodedImage = null;
	Doctor_WS d_ws;
	TeamReturn tReturn;
	
	/**
	 * The host activity must implement this, because both constructors cast the activity to it;
	 * any other activity throws ClassCastException when the dialog is built.
	 */
	public interface TeamReturn{
		void teamReturn(DoctorTeamEdit_Dialog dr);
	}
	
	Boolean isUpdate = false;
	/**
	 * Id stays "0" for a new member and is replaced by the existing member's id only when saving
	 * in edit mode.
	 */
	String Id = "0";
	DoctorTeamDetails drTeamObj;
	
	
	public DoctorTeamEdit_Dialog(Activity activity) {
		super(activity);
		this.activity = activity;
		this.tReturn =(TeamReturn)activity; 
	}
	
	/**
	 * Edit mode: isUpdate makes init prefill the fields and makes save send the member's id and
	 * photo-changed flag.
	 */
	public DoctorTeamEdit_Dialog(Activity activity,DoctorTeamDetails drTeamObj) {
		super(activity);
		this.activity = activity;
		this.drTeamObj = drTeamObj;
		this.isUpdate = true;
		this.tReturn =(TeamReturn)activity; 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_team_edit_dialog);
		init();
	}
	
	
	private void init() {
		// Both values fall back to null if never stored; drId is then passed as-is on save, and
		// userName shows up as the text "null" in analytics strings.
		sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		d_ws = new Doctor_WS();

		textvw = (TextView) findViewById(R.id.textvw);
		tvname = (TextView) findViewById(R.id.tvname);
	
		cbisactive = (CheckBox) findViewById(R.id.cbisactive);
		
		etname = (EditText) findViewById(R.id.etname);
		
		etspeciality = (EditText) findViewById(R.id.etspeciality);
		etimage = (EditText) findViewById(R.id.etimage);
		
		textvw.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		cbisactive.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etspeciality.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etimage.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

		btnsave = (Button) findViewById(R.id.btnsave);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnclose = (Button) findViewById(R.id.btnclose);
		
		tvname.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		btnclose.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));

		ivimage = (ImageView) findViewById(R.id.ivimage);
		
		etimage.setOnClickListener(this);
		ivimage.setOnClickListener(this);
		btnsave.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		btnclose.setOnClickListener(this);
		
		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(activity, userName + "'s Team Details Add/Edit Dialog");
		
		// Prefill must run after every view is looked up, since feelDrTeamData writes into them.
		if(isUpdate)
			feelDrTeamData();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnclose:
			case R.id.btncancel:
				dismiss();
				break;
				
			case R.id.ivimage:
			case R.id.etimage:
				// The chooser result is delivered to the activity, not to this dialog, so the
				// activity is handed this dialog first; request code 1 tags the pick.
				tReturn.teamReturn(this);
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"),1);
				break;

			case R.id.btnsave:
				save();
				break;
	
			default:
				break;
		}
	}
	
	public void photoPath(String file_path){
		
		// Only paths ending in png, jpg or jpeg in any case pass. With no dot, lastIndexOf gives
		// -1, so the whole path is compared; "photo" therefore fails.
		if (file_path.substring(file_path.lastIndexOf(".") + 1, file_path.length()).equalsIgnoreCase("png")
				|| file_path.substring(file_path.lastIndexOf(".") + 1,file_path.length()).equalsIgnoreCase("jpg")
				|| file_path.substring(file_path.lastIndexOf(".") + 1,file_path.length()).equalsIgnoreCase("jpeg")) {
			
			File imgFile = new  File(file_path);
			Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			// A file that cannot be read or decoded counts as a photo of the wrong type.
			if (bitmap == null) {
				Constant.showCustomToast(activity, "Invalid photo type");
				return;
			}
			// The path is shown only after decoding has succeeded.
			etimage.setText(file_path);
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// The image is stretched to exactly 160 by 200 pixels without keeping its aspect
			// ratio; an 800x800 photo gets scales 0.2 and 0.25.
			int newWidth = 160;
			int newHeight = 200;

			// calculate the scale
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;

			// create a matrix for the manipulation
			Matrix matrix = new Matrix();
			// resize the bit map
			matrix.postScale(scaleWidth, scaleHeight);

			// recreate the new Bitmap
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,height, matrix, true);

			// make a Drawable from Bitmap to allow to set the BitMap
			BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
			
			ivimage.setImageDrawable(bmd);
			// CENTER draws the already resized bitmap at its own size, without further scaling.
			ivimage.setScaleType(ScaleType.CENTER);
	
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Every image, PNG included, is sent as JPEG at quality 100, so any transparency is
			// lost; Base64.DEFAULT inserts line breaks into the text.
			resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
			encodedImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			
		}else{
			Constant.showCustomToast(activity, "Invalid photo type");
		}
	}
	
	
	private void feelDrTeamData(){
		
		textvw.setText("Edit Team Member");
		
		// Text equal to "null" in any case is treated as no value and leaves the field empty.
		String name = drTeamObj.getFullName().toString().trim();
		if(name!=null && !name.equalsIgnoreCase("null")){
			etname.setText(name);
		}
		
		String expertise = drTeamObj.getSpeciality().toString().trim();
		if(expertise!=null && !expertise.equalsIgnoreCase("null")){
			etspeciality.setText(expertise);
		}
		
		// The stored photo is only displayed; encodedImage stays null, so save reports no new
		// photo unless the user picks one.
		ImageLoader.getInstance().displayImage(drTeamObj.getPhotoURL(), ivimage,DisplayImageOption.getDisplayImage(),new AnimateFirstDisplayListener());
		
		cbisactive.setChecked(drTeamObj.getIsActive());
	}
	
	private void save() {
		if(isValidate()){
			if (Constant.isNetworkConnected(activity)) {
				
				if(isUpdate){
					// In edit mode the member's id is read here at save time rather than in the
					// constructor.
					Id = String.valueOf(drTeamObj.getId());
					GoogleAnalyticsDataUsage.sendData(activity, "Doctor Team Details Add/Edit Dialog", userName + " updated his/her team member's details.", "Team Member Id: " + Id);
				}else{
					GoogleAnalyticsDataUsage.sendData(activity, "Doctor Team Details Add/Edit Dialog", userName + " added new team member.", "Doctor Id: " + drId);
				}
					
				// The active flag goes as "true" or "false". The last argument is "true" only when
				// editing and a new photo was picked; adding a member always sends "false", even
				// with a photo.
				d_ws.setUserTeamMember(activity,drId,Id, etname.getText().toString().trim(),
						etspeciality.getText().toString().trim(), 
						String.valueOf(cbisactive.isChecked()), 
						encodedImage, 
						(isUpdate? (encodedImage == null ? "false": "true") : "false"));
				// The dialog closes as soon as the request is handed to Doctor_WS; without a
				// connection it stays open so the user can retry.
				dismiss();
			} else {
				Constant.showCustomToast(activity, "No internet connection, Please try again");
			}
		}
	}
	/**
	 * Name is checked before speciality and only the first empty one is flagged; trimming makes
	 * whitespace-only input count as empty.
	 */
	private boolean isValidate(){
		
		boolean isvalid = true;
		
		String name = etname.getText().toString().trim();
		String speciality = etspeciality.getText().toString().trim();
		
		if (name != null && name.length() == 0){
			etname.setError(Html.fromHtml("<font color='red'>Please enter Team Member's full name</font>"));
			etname.requestFocus();
			isvalid = false;	
		} 
		else if (speciality != null && speciality.length() == 0) {
			etspeciality.setError(Html.fromHtml("<font color='red'>Please enter Team Member's speciality</font>"));
			etspeciality.requestFocus();
			isvalid = false;	
			
		} 
		
		return isvalid;
	}

}
