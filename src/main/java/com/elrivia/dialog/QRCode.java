/*
 * Builds a QR code image from a doctor's profile and lets the user share a screenshot of it
 * through share helpers. On creation, init picks a display name and degree, with the preferred
 * name source depending on a category type stored in shared preferences. It then joins the name,
 * degree, phone number and first address with its times into text and encodes that text as a
 * square QR bitmap. Each share button first runs captureScreenshot, which hides the header and
 * bottom bars, saves the window as screenshot.png in the cache directory and returns the share
 * message. If no profile is given, the dialog shows no text or image.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.model.Addresslist;
import com.elrivia.model.DoctorProfileDetail;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.QRCodeEncoder;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class QRCode extends Dialog implements View.OnClickListener{
	Activity activity;
	
	
	Button btnclose,fbbtn,twitterbtn,gpbtn,wtsappbtn,mailbtn;
	TextView qrTxt;
	ImageView qrImg;
	RelativeLayout rlheader,rlbottom;
	DoctorProfileDetail doctorProfile;
	/**
	 * All of these are set by init. name and degree stay null when no name source passes the
	 * checks, and the three address fields stay null when the address list is empty; string
	 * concatenation then writes them as "null" in copiedStr.
	 */
	String address,morning,evening,name,degree,copiedStr;
	
	public QRCode(Activity activity,DoctorProfileDetail doctorProfile) {
		super(activity);
		this.activity=activity;
		this.doctorProfile=doctorProfile;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qrcode);
		// init must run after setContentView, because it looks up views in that layout.
		init();		
		
		GoogleAnalytics.getInstance(activity.getApplicationContext()).dispatchLocalHits(); 
		GoogleAnalyticsDataUsage.sendScreenName(activity,"QR Code Generator");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.btnclose:
				dismiss();
				break;
			case R.id.fbbtn:
				// The screenshot argument is evaluated before the share helper is called, so the
				// image file is already written when sharing starts; the chosen display name is
				// passed along with it.
				com.garlania.helper.Constant.fbShare(activity,name,captureScreenshot());
				break;
			case R.id.twitterbtn:
				com.garlania.helper.Constant.twitShare(activity,name,captureScreenshot());
				break;
				
			case R.id.gpbtn:
				com.garlania.helper.Constant.gplusShare(activity,name,captureScreenshot());
				break;
				
			case R.id.wtsappbtn:
				com.garlania.helper.Constant.whatsappShare(activity,name,captureScreenshot());
				break;
				
			case R.id.mailbtn:
				com.garlania.helper.Constant.mailShare(activity,name,captureScreenshot());
				break;
		}
	}
	
	private String captureScreenshot()
	{
		 // The header and bottom bars are hidden so the captured image holds mainly the QR area;
		 // the finally block shows them again.
		 rlheader.setVisibility(View.GONE);
		 rlbottom.setVisibility(View.GONE);
		 
		  View rootView = this.getWindow().getDecorView();
		  rootView.setDrawingCacheEnabled(true);
		  rootView.buildDrawingCache();
		  // The copy gives a separate RGB_565 bitmap, so it stays usable after destroyDrawingCache
		  // releases the cached one.
		  Bitmap bmp = rootView.getDrawingCache(true).copy(Bitmap.Config.RGB_565, false);
		  rootView.destroyDrawingCache();

		  ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();			 
		  // PNG is lossless, so the quality value of 0 has no effect on the output.
		  bmp.compress(Bitmap.CompressFormat.PNG,0,byteArrayOutputStream);
		  // The file name is fixed, so each capture overwrites the previous screenshot.
		  File f = new File(activity.getCacheDir(), "screenshot.png");
		  try {
		
		        FileOutputStream fo = new FileOutputStream(f);
		
		        byteArrayOutputStream.writeTo(fo);
		
		        fo.close();
		
		      } catch (Exception e)
		      {
		
		          // A write failure is only printed; the method still returns the share text.
		          e.printStackTrace();
		      }finally
		      {
				 rlheader.setVisibility(View.VISIBLE);
				 rlbottom.setVisibility(View.VISIBLE);
		      }
		  
		 // The message starts with the displayed name, so a name "Sam" gives "Sam's QR Code Via
		 // Doctor App", followed by a download line with the store link.
		 return qrTxt.getText().toString().trim()+"'s QR Code Via Doctor App"+"\n"+  "Download Doctor App free: "+ "https://play.google.com/store/apps/details?id=com.privelor.activity&hl=en";
	}
	
	private void init()
	{
		btnclose=(Button) findViewById(R.id.btnclose);
		btnclose.setTypeface(com.garlania.helper.Constant.getFonts(activity,"fontawesome_webfont.ttf"));
		btnclose.setOnClickListener(this);
		fbbtn=(Button)findViewById(R.id.fbbtn);
		twitterbtn=(Button)findViewById(R.id.twitterbtn);
		gpbtn=(Button)findViewById(R.id.gpbtn);
		wtsappbtn=(Button)findViewById(R.id.wtsappbtn);
		mailbtn=(Button)findViewById(R.id.mailbtn);
		fbbtn.setOnClickListener(this);
		twitterbtn.setOnClickListener(this);
		gpbtn.setOnClickListener(this);
		wtsappbtn.setOnClickListener(this);
		mailbtn.setOnClickListener(this);
		
		rlheader=(RelativeLayout)findViewById(R.id.header);
		rlbottom=(RelativeLayout)findViewById(R.id.bottom);
		qrTxt=(TextView)findViewById(R.id.qrTxt);
		qrImg=(ImageView)findViewById(R.id.qrImg);
		
		if(doctorProfile!=null)
		{
			// The stored category name is used as the degree fallback when the speciality is
			// missing, and the category type chooses which name source is tried first.
			String catname=activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).getString(Constant.Last_Category_Name,null);			
			Integer catType=activity.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).getInt(Constant.CATEGORY_TYPE,0);			
			
			// A value counts as present only if it is non-null, not empty and not the literal text
			// "null" in any letter case. For example, with category 3, a clinic name "null" and a
			// first name "Sam", the first branch fails and the full-name branch is used.
			if(catType == 14)
			{
				// category 14 prefers the person's name over the clinic name
				if(doctorProfile.getFirstName()!=null && !doctorProfile.getFirstName().equalsIgnoreCase("")&&!doctorProfile.getFirstName().equalsIgnoreCase("null")){					
					// The parts are joined with single spaces, so an empty middle name leaves two
					// spaces between the first and last names.
					name=doctorProfile.getFirstName().toString().trim()+" "+doctorProfile.getMiddleName().toString().trim()+" "+doctorProfile.getLastName().toString().trim();
					if(doctorProfile.getSpeciality()!=null && !doctorProfile.getSpeciality().equalsIgnoreCase("")&&!doctorProfile.getSpeciality().equalsIgnoreCase("null")){
						degree=doctorProfile.getSpeciality().toString().trim();
					}
					else
						degree=catname;
				}
				else if(doctorProfile.getClinicName()!=null && !doctorProfile.getClinicName().equalsIgnoreCase("")&&!doctorProfile.getClinicName().equalsIgnoreCase("null")){
					name=doctorProfile.getClinicName().toString().trim();
					if(doctorProfile.getSpeciality()!=null && !doctorProfile.getSpeciality().equalsIgnoreCase("")&&!doctorProfile.getSpeciality().equalsIgnoreCase("null")){
						degree=doctorProfile.getSpeciality().toString().trim();
					}
					else
						degree=catname;
				}
			}
			else
			{
				// other categories prefer the clinic name
				if(doctorProfile.getClinicName()!=null && !doctorProfile.getClinicName().equalsIgnoreCase("")&&!doctorProfile.getClinicName().equalsIgnoreCase("null")){
					name=doctorProfile.getClinicName().toString().trim();
					if(doctorProfile.getSpeciality()!=null && !doctorProfile.getSpeciality().equalsIgnoreCase("")&&!doctorProfile.getSpeciality().equalsIgnoreCase("null")){
						degree=doctorProfile.getSpeciality().toString().trim();
					}
					else
						degree=catname;					
				}
				else if(doctorProfile.getFirstName()!=null && !doctorProfile.getFirstName().equalsIgnoreCase("")&&!doctorProfile.getFirstName().equalsIgnoreCase("null"))
				{
					
					name=doctorProfile.getFirstName().toString().trim()+" "+doctorProfile.getMiddleName().toString().trim()+" "+doctorProfile.getLastName().toString().trim();
					if(doctorProfile.getSpeciality()!=null && !doctorProfile.getSpeciality().equalsIgnoreCase("")&&!doctorProfile.getSpeciality().equalsIgnoreCase("null")){
						degree=doctorProfile.getSpeciality().toString().trim();
					}
					else
						degree=catname;
				}
			}
			qrTxt.setText(name);
			// Only the first address and its from and to times go into the code.
			if(doctorProfile.getAddresList().size()>0)
			{
				address=doctorProfile.getAddresList().get(0).getAddress().toString().trim();
				morning=doctorProfile.getAddresList().get(0).getFromTime().toString().trim();
				evening=doctorProfile.getAddresList().get(0).getToTime().toString().trim();				
			}
			// Each field goes on its own line of the encoded text, starting with a fixed header
			// line.
			copiedStr="Doctor App PSK"+"\n"+this.name+"\n"+this.degree+"\n"+doctorProfile.getPhoneNo()+"\n"+address+"\n"+morning+"\n"+evening;
			WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();
			Point point = new Point();
			display.getSize(point);
			int width = point.x;
			int height = point.y;
			// The QR side is three quarters of the shorter screen edge, so a 1080x1920 display
			// gives 1080 * 3/4 = 810 pixels.
			int smallerDimension = width < height ? width : height;
			smallerDimension = smallerDimension * 3/4;
	
			// The encoder receives the plain text and the side length and produces a QR bitmap of
			// that size.
			QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(copiedStr, null,"TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
			try 
			{

				Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
				qrImg.setImageBitmap(bitmap);
			} catch (WriterException e)
			{
				// If encoding fails, the image view is left empty.
				e.printStackTrace();
			}
		}	
	}
}
