/*
 * Builds a doctor or clinic visiting card from a DoctorProfileDetail and lets the user send it
 * through the message, mail and social share helpers in Constant. init binds the views and loads
 * the photo. It then fills in the name, speciality, phone, first address and hours, hides empty
 * rows, and assembles msgBody, the plain text used by the message button. The other share buttons
 * call captureScreenshot, which renders the dialog window without its header and bottom bars into
 * screenshot.png in the cache directory and returns a short share text. Both paths rely on init
 * having run in onCreate.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.model.Addresslist;
import com.elrivia.model.DoctorProfileDetail;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class VisitingCard_Dialog extends Dialog implements View.OnClickListener {

	Activity activity;
	Button fbbtn,twitterbtn,gpbtn,wtsappbtn,mailbtn,msgbtn,btnclose;
	RelativeLayout rlheader,rlbottom;
	TextView tvname,tvspeciality,tvphone,tvaddress,tvfrom,tvto,tvmorning,tvevening;
	/**
	 * address, morning and evening are filled from the first address entry only; they stay null
	 * when the profile has no address, which hides the matching rows.
	 */
	String address,morning,evening,msgBody;
	DoctorProfileDetail doctorProfile;
	LinearLayout llname,llspeciality,llphone,lladdress,lltime,llmorning,llevening;
	TextView tv1,tv2,tv3,tv4;
	ImageView imageview;
	public VisitingCard_Dialog(Activity activity,DoctorProfileDetail doctorProfile) { 
		super(activity);
		this.activity=activity;
		this.doctorProfile=doctorProfile; 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	 setContentView(R.layout.visiting_card_dialog);
	init();
	GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits(); 
	GoogleAnalyticsDataUsage.sendScreenName(activity, "Visiting Card Generator");
	}
     @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnclose:
			dismiss();
		break;
		case R.id.msgbtn:
			// The message button sends text only, built once in init; msgBody stays null when no
			// profile was given.
			Constant.msgSend(activity, tvname.getText().toString().trim(), msgBody);
		break;
		case R.id.fbbtn:
			// Each share captures a new screenshot, so the image reflects the card as currently
			// shown and the cache file is overwritten every time.
			Constant.fbShare(activity, tvname.getText().toString().trim(), captureScreenshot());
		break;
		case R.id.twitterbtn:
			Constant.twitShare(activity, tvname.getText().toString().trim(), captureScreenshot());
		break;
		case R.id.gpbtn:
			Constant.gplusShare(activity, tvname.getText().toString().trim(), captureScreenshot());
		break; 
		case R.id.wtsappbtn:
			Constant.whatsappShare(activity, tvname.getText().toString().trim(), captureScreenshot());
			break;
		case R.id.mailbtn:
			Constant.mailShare(activity, tvname.getText().toString().trim(), captureScreenshot());
			break;	
		default:
		break;
		}
	}
     
     
     
     
     
     
     
     
  // Create a bitmap screenshot of the card, save it to the cache and return the share text
  private String captureScreenshot()
  {
	  // The header and bottom bars are hidden so the captured image shows only the card body; the
	  // finally block restores them even if writing the file fails.
	  rlheader.setVisibility(View.GONE);
	  rlbottom.setVisibility(View.GONE);
      // Get a reference directly to the root view of the dialog window
      View rootView = this.getWindow().getDecorView();     
      // Cache the rootView
      rootView.setDrawingCacheEnabled(true);
      rootView.buildDrawingCache();
      // A copy is taken because destroyDrawingCache just below releases the cached bitmap. RGB_565
      // drops the alpha channel and uses two bytes per pixel instead of four.
      Bitmap rootViewBitmap = rootView.getDrawingCache(true).copy(Bitmap.Config.RGB_565, false);
      // Release the drawing cache of the rootView
      rootView.destroyDrawingCache();
      
      // Create a new ByteArrayOutputStream and compress the bitmap to the stream
      ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
      // PNG is lossless, so the quality argument 0 does not reduce image quality.
      rootViewBitmap.compress(Bitmap.CompressFormat.PNG, 0, mByteArrayOutputStream);
  
      // Create a new file in the cache to stream the compressed bitmap to
      File cachePath = new File(activity.getCacheDir(), "screenshot.png");
      // A failed file write is only logged, and the share text is still returned, so callers
      // cannot tell whether screenshot.png was updated.
      try
      {                   
          // Create a FileOutputStream to write to the file
          FileOutputStream fout = new FileOutputStream(cachePath);
          
          // Write the byte array to the file
          mByteArrayOutputStream.writeTo(fout);
          fout.close();
      }
      catch (Exception e)
      {
          e.printStackTrace();
      }
      finally{
    	  rlheader.setVisibility(View.VISIBLE);
    	  rlbottom.setVisibility(View.VISIBLE);
      }
     
      // Example: name "Dr A B C" and phone "12345" give "Dr A B C", a newline, then "12345 's
      // Visiting Card..." followed by a newline and the download line.
      return tvname.getText().toString().trim()+"\n"+tvphone.getText().toString().trim() +" 's Visiting Card Via Doctor App"+"\n"+"Download Doctor App free: "+"http://download.example/app";
  }
	
	
 	private void init(){ 
		tvname=(TextView) findViewById(R.id.tvname);
		tvspeciality=(TextView) findViewById(R.id.tvspeciality);
		tvphone=(TextView) findViewById(R.id.tvphone);
		tvaddress=(TextView) findViewById(R.id.tvaddress);
		tvfrom=(TextView) findViewById(R.id.tvfrom);
		tvto=(TextView) findViewById(R.id.tvto);
		tvmorning=(TextView) findViewById(R.id.tvmorning);
		tvevening=(TextView) findViewById(R.id.tvevening);
		imageview =(ImageView) findViewById(R.id.ivprofile);
 		fbbtn=(Button) findViewById(R.id.fbbtn);
		twitterbtn=(Button) findViewById(R.id.twitterbtn);
		gpbtn=(Button) findViewById(R.id.gpbtn);
		wtsappbtn=(Button) findViewById(R.id.wtsappbtn);
		mailbtn=(Button) findViewById(R.id.mailbtn);
		msgbtn=(Button) findViewById(R.id.msgbtn);
		fbbtn.setOnClickListener(this);
		twitterbtn.setOnClickListener(this);
		gpbtn.setOnClickListener(this);
		wtsappbtn.setOnClickListener(this);
		mailbtn.setOnClickListener(this);
		msgbtn.setOnClickListener(this);
		llname=(LinearLayout) findViewById(R.id.llname); 
		llspeciality=(LinearLayout) findViewById(R.id.llspeciality); 
		llphone=(LinearLayout) findViewById(R.id.llphone); 
		lladdress=(LinearLayout) findViewById(R.id.lladdress);
		lltime=(LinearLayout) findViewById(R.id.lltime);
		llmorning=(LinearLayout) findViewById(R.id.llmorning);
		llevening=(LinearLayout) findViewById(R.id.llevening);
		rlheader=(RelativeLayout) findViewById(R.id.header);
		rlbottom=(RelativeLayout) findViewById(R.id.bottom);
		
		tv1=(TextView) findViewById(R.id.tv1);
		tv2=(TextView) findViewById(R.id.tv2);
		tv3=(TextView) findViewById(R.id.tv3);
		tv4=(TextView) findViewById(R.id.tv4);
		tv1.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tv2.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tv3.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tv4.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvspeciality.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvphone.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvaddress.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvfrom.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvto.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvmorning.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		tvevening.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		btnclose=(Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
		btnclose.setOnClickListener(this);
   
		 
		 // With a null doctorProfile, every view keeps its layout text and msgBody stays null.
		 if (doctorProfile != null) {
			    
			 
			 
			 ImageLoader.getInstance().displayImage(doctorProfile.getPhotoURL(), imageview,  
						DisplayImageOption.getDisplayImage(),
						new AnimateFirstDisplayListener());
			
			 
			
			 // When nothing is saved yet, catType defaults to 0, which takes the clinic-first
			 // branch, and catname to null, which makes the speciality fallback show empty text.
			 SharedPreferences prefs = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
				String catname = prefs.getString(Constant.Last_Category_Name, null);
				Integer catType = prefs.getInt(Constant.CATEGORY_TYPE, 0); 
				// Category type 14 tries the person's full name before the clinic name; every
				// other type tries the clinic name first. Any value that is null, empty or the
				// literal text "null" is rejected.
				if(catType==14){
					if(doctorProfile.getFirstName()!=null&&!doctorProfile.getFirstName().equalsIgnoreCase("")&&!doctorProfile.getFirstName().equalsIgnoreCase("null")){
						// Middle and last names are joined with single spaces even when empty, so
						// first "Ann", middle "" and last "Lee" give "Ann  Lee" with two spaces.
						tvname.setText(doctorProfile.getFirstName().toString().trim()+" "+doctorProfile.getMiddleName().toString().trim()+" "+doctorProfile.getLastName().toString().trim());
						if(doctorProfile.getSpeciality()!=null&&!doctorProfile.getSpeciality().equalsIgnoreCase("")&&!doctorProfile.getSpeciality().equalsIgnoreCase("null")){
							tvspeciality.setText(doctorProfile.getSpeciality().toString().trim());
						}else{
							// The speciality falls back to the last category name saved in
							// preferences when the profile has no usable one.
							tvspeciality.setText(catname);	
						} 			 
					}else
					if(doctorProfile.getClinicName()!=null&&!doctorProfile.getClinicName().equalsIgnoreCase("")&&!doctorProfile.getClinicName().equalsIgnoreCase("null")){
						tvname.setText(doctorProfile.getClinicName().toString().trim());
						if(doctorProfile.getSpeciality()!=null&&!doctorProfile.getSpeciality().equalsIgnoreCase("")&&!doctorProfile.getSpeciality().equalsIgnoreCase("null")){
							tvspeciality.setText(doctorProfile.getSpeciality().toString().trim());
						}else{
							tvspeciality.setText(catname);	
						} 	
					} 
				}else{
					if(doctorProfile.getClinicName()!=null&&!doctorProfile.getClinicName().equalsIgnoreCase("")&&!doctorProfile.getClinicName().equalsIgnoreCase("null")){
						tvname.setText(doctorProfile.getClinicName().toString().trim());
						if(doctorProfile.getSpeciality()!=null&&!doctorProfile.getSpeciality().equalsIgnoreCase("")&&!doctorProfile.getSpeciality().equalsIgnoreCase("null")){
							tvspeciality.setText(doctorProfile.getSpeciality().toString().trim());
						}else{
							tvspeciality.setText(catname);	
						} 	
					}else 
					if(doctorProfile.getFirstName()!=null&&!doctorProfile.getFirstName().equalsIgnoreCase("")&&!doctorProfile.getFirstName().equalsIgnoreCase("null")){
						tvname.setText(doctorProfile.getFirstName().toString().trim()+" "+doctorProfile.getMiddleName().toString().trim()+" "+doctorProfile.getLastName().toString().trim());
						if(doctorProfile.getSpeciality()!=null&&!doctorProfile.getSpeciality().equalsIgnoreCase("")&&!doctorProfile.getSpeciality().equalsIgnoreCase("null")){
							tvspeciality.setText(doctorProfile.getSpeciality().toString().trim());
						}else{
							tvspeciality.setText(catname);	
						} 			 
					}
				 
				}
			  
				// msgBody is built from the displayed text, so when neither the name nor the
				// clinic qualifies, the layout's default text goes into the message.
				msgBody="Name: "+tvname.getText().toString().trim()+"\nSpeciality: "+tvspeciality.getText().toString().trim();


				// The text form is compared against "" and "null", so a missing number hides the
				// phone row and is left out of msgBody.
				String phone=String.valueOf(doctorProfile.getPhoneNo()).trim();
				if(phone!=null&&!phone.equalsIgnoreCase("null")&&!phone.equalsIgnoreCase("")){
					llphone.setVisibility(View.VISIBLE);
					tvphone.setText(phone);
					msgBody=msgBody+"\nPhone No.: "+phone;
				}else{
					llphone.setVisibility(View.GONE);
				}

			 
				// Only the first address entry is used; with an empty list, address, morning and
				// evening keep their earlier values, which are null on first use.
				if(doctorProfile.getAddresList().size()>0){
					address=doctorProfile.getAddresList().get(0).getAddress().toString().trim();
					morning=doctorProfile.getAddresList().get(0).getFromTime().toString().trim();
					evening=doctorProfile.getAddresList().get(0).getToTime().toString().trim();
				}
				
				if(address!=null&&!address.equalsIgnoreCase("null")&&!address.equalsIgnoreCase("")){
					lladdress.setVisibility(View.VISIBLE);
					tvaddress.setText(address);
					msgBody=msgBody+"\nAddress: "+address;
				}else{
					lladdress.setVisibility(View.GONE);
				}
				if(morning!=null&&!morning.equalsIgnoreCase("")&&!morning.equalsIgnoreCase("null")){
					llmorning.setVisibility(View.VISIBLE);
					tvfrom.setText(morning);
				}else{
					llmorning.setVisibility(View.GONE);
				}
				if(evening!=null&&!evening.equalsIgnoreCase("")&&!evening.equalsIgnoreCase("null")){
					llevening.setVisibility(View.VISIBLE);
					tvto.setText(evening);
				}else{
					llevening.setVisibility(View.GONE);
				}	
				// A Time line is added only if at least one hours row is shown. For example,
				// morning "9-1" and evening "5-8" append a newline and "Time: Morning: 9-1
				// Evening: 5-8".
				if((llmorning.getVisibility()==View.VISIBLE)||(llevening.getVisibility()==View.VISIBLE)){
					lltime.setVisibility(View.VISIBLE);
					msgBody=msgBody+"\nTime:";
					if(llmorning.getVisibility()==View.VISIBLE){
						msgBody=msgBody+" Morning: "+morning;
					}
					if(llevening.getVisibility()==View.VISIBLE){
						msgBody=msgBody+" Evening: "+evening;
					}
				}else{
					lltime.setVisibility(View.GONE);
				}
				
				// The footer and download line are always appended, so every msgBody ends the same
				// way whichever fields were found.
				msgBody=msgBody+"\n"+tvname.getText().toString().trim()+"'s details via Doctor App";
				msgBody=msgBody+"\nDownload Doctor App free: http://download.example/app";
		 }
}	
}
