/*
 * Shows one doctor or clinic profile passed in through the launching intent, and routes each
 * contact, share and menu action on it to a dialog, a helper call or a web request. onCreate calls
 * init, which binds the views and picks the caller's phone number from shared preferences. init
 * then fills the header texts, the image pager and the "more" menu from the DoctorProfileDetail
 * extra. Button taps go through onClick, menu rows through the list listener, and image taps
 * arrive through clicktozoom. Web-service results return through getResponse, keyed by callId, and
 * the appointment form's data returns through ResponceData, which starts the appointment request.
 * Two Boolean flags track the share and more panels and gate most taps.
 */
package com.privelor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivia.dialog.AddPatientReview_Dialog;
import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DocAddDetailsDialog;
import com.elrivia.dialog.Imageviewer;
import com.elrivia.dialog.PatientReview_Dialog;
import com.elrivia.dialog.QRCode;
import com.elrivia.dialog.UserEntryCustomDialog;
import com.elrivia.dialog.VisitingCard_Dialog;
import com.elrivia.dialog.WebViewDialog;
import com.elrivia.dialog.Youtube_dialog;
import com.elrivia.model.Addresslist;
import com.elrivia.model.DoctorProfileDetail;
import com.privelor.activity.floatingview.FloatingView;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.ImageFragmentAdapter;
import com.garlania.helper.ImageUrlFragment;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.garlania.webservice.Catageory;
import com.garlania.webservice.FragmentWS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the callback target for four interfaces at once: web-service results (getResponse,
 * getError), view clicks (onClick), the appointment dialog's form data (ResponceData) and image
 * taps from the pager fragments (clicktozoom).
 */
public class DoctorProfile extends FragmentActivity implements  
Webservices.webserviceAsync, View.OnClickListener,CustomDialogClass.customCode, ImageUrlFragment.setimage {
	SharedPreferences sharedpreferences;
	ViewPager viewPager_image;
	FragmentManager fm;
	ImageView imageview;
	TextView doctornametxt, degreetxt,
		 addresstxt,tvaddmore;
	Button msgbtn,callbtn,emailbtn;
	/**
	 * Profile model read from the intent extra in init; the action methods read it, so it must be
	 * assigned before any click or menu handler runs.
	 */
	DoctorProfileDetail DoctorList;
	/**
	 * Sends the appointment request in ResponceData; created once in init.
	 */
	FragmentWS fragmentws;
	Button facebookbtn,twwiterbtn,googlebtn,whatsbtn,webbtn;
	FloatingView fvshare,fvfb,fvgplus,fvtwit,fvwhatsapp;
	RelativeLayout rlshare,headerll,rlmore;
	/**
	 * isShareClicked tracks whether the four floating share buttons are expanded; isMoreClicked
	 * tracks whether the more menu panel is open, and while it is true onClick and clicktozoom do
	 * nothing.
	 */
	Boolean isShareClicked=false,isMoreClicked=false;
	ListView lvmore;
	LinearLayout lltop;
	/**
	 * Created once in init and handed to PatientReview_Dialog, so the photo path delivered in
	 * onActivityResult reaches this same dialog instance.
	 */
	AddPatientReview_Dialog review_Dialog;
	/**
	 * Caller's own number, taken from the doctor or the user login preference in init; it is sent
	 * with calls, the registration check, the appointment request and the user entry dialog.
	 */
	String phoneNo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.docotor_profile);
		// Only warns; the screen still builds from the intent data, and the network actions check
		// connectivity again when tapped.
		if (!Constant.isNetworkConnected(this)) {
			Constant.showCustomToast(DoctorProfile.this,"No internet connection");
		}

		// init must run first because it assigns DoctorList, which the screen-name string below
		// reads.
		init();
		GoogleAnalytics.getInstance(getApplicationContext())
		.dispatchLocalHits();
		// The screen name includes the doctor's full name, so each profile is reported as its own
		// screen.
		GoogleAnalyticsDataUsage.sendScreenName(this, "Doctor Profile Screen of " + DoctorList.getFullname());

	}

	@Override
	public void onClick(View v) {
		// While the more panel is open every button and floating-button tap is swallowed here;
		// only tvaddmore, which has its own listener, can close the panel again.
		if(!isMoreClicked)
		{

			switch (v.getId()) {
			case R.id.webbtn:
				// The web, email, Facebook, Google and Twitter cases share one pattern: with no
				// network a toast appears; with a value that is not null, empty or the text "null"
				// the link or mail client opens; otherwise a CustomDialog_whatsup opens, with a
				// different type number for each button.
				String webURL = DoctorList.getWebURL();
				if(Constant.isNetworkConnected(this))
				{
					if(webURL != null && !webURL.equalsIgnoreCase("") && !webURL.equalsIgnoreCase("null"))
					{
						Constant.openURL(webURL, this);
						// Analytics for web and email are sent only when the value was usable,
						// unlike the social cases below.
						GoogleAnalyticsDataUsage.sendData(DoctorProfile.this, "Web site", "User requested to visit " + DoctorList.getFullname() + "'s web site", webURL);
					}
					else
					{
						CustomDialog_whatsup dialog=new CustomDialog_whatsup(this, 2, doctornametxt.getText().toString(), DoctorList.getWhatsAppNum());
						dialog.show();
					}
				}
				else
				{
					Constant.showCustomToast(DoctorProfile.this,"No internet connection, Please try again");
				}
				break;
			case R.id.emailbtn:
				String mailID = DoctorList.getEmailIDr();
				if(Constant.isNetworkConnected(this))
				{
					if(mailID != null && !mailID.equalsIgnoreCase("") && !mailID.equalsIgnoreCase("null"))
					{
						Constant.Email(DoctorProfile.this, mailID);
						GoogleAnalyticsDataUsage.sendData(DoctorProfile.this, "Email to Doctor", "User requested to send a mail to " + DoctorList.getFullname(), mailID);
					}
					else
					{
						CustomDialog_whatsup dialog=new CustomDialog_whatsup(this, 11, doctornametxt.getText().toString(), DoctorList.getWhatsAppNum());
						dialog.show();
					}
				}
				else
				{
					Constant.showCustomToast(DoctorProfile.this,"No internet connection, Please try again");
				}
				break;
			case R.id.callbtn:
				// With addresses present, the address dialog lets the user choose among them; with
				// an empty list the doctor's main phone is dialed directly, passing the caller's
				// phoneNo along.
				if(DoctorList.getAddresList().size()>0)
				{
					DocAddDetailsDialog dialog=new DocAddDetailsDialog(this, DoctorList);
					dialog.show();
				}
				else
					Constant.call(DoctorProfile.this, DoctorList.getPhoneNo().toString(),DoctorList.getUserID(), phoneNo,true,null);
				break;
			case R.id.msgbtn:
				String mailno = DoctorList.getSMSAppointmentNum();
				// Uses the SMS appointment number, not the main phone, together with the doctor's
				// first and last name.
				Constant.sms(DoctorProfile.this, mailno, DoctorList.getFirstName(), DoctorList.getLastName());

				break;
			case R.id.facebookbtn:
			case R.id.fvfb:
				String webFbURL = DoctorList.getFbId();
				if(Constant.isNetworkConnected(this))
				{
					if(webFbURL != null && !webFbURL.equalsIgnoreCase("") && !webFbURL.equalsIgnoreCase("null"))
					{
						Constant.openURL(webFbURL, this);
					}
					else
					{
						CustomDialog_whatsup dialogfb=new CustomDialog_whatsup(this, 3, doctornametxt.getText().toString(),  DoctorList.getWhatsAppNum());
						dialogfb.show();
					}
					// Sent whenever the network is up, even when the Facebook value was missing,
					// so the event can carry a null, empty or "null" label.
					GoogleAnalyticsDataUsage.sendData(DoctorProfile.this, "Facebook Account", "User requested to visit " + DoctorList.getFullname() + "'s facebook account", webFbURL);
				}
				else
				{
					Constant.showCustomToast(DoctorProfile.this, "No internet connection, Please try again");
				}
				break;
			case R.id.whatsbtn:
			case R.id.fvwhatsapp:
				// The side button and the floating button both land here; the number is trimmed
				// before the checks.
				String whatsAppNo = DoctorList.getWhatsAppNum().toString().trim();
				if(whatsAppNo != null && !whatsAppNo.equalsIgnoreCase("") && !whatsAppNo.equalsIgnoreCase("null"))
				{
					// A number not yet in the contacts gets the dialog of type 1; a number that is
					// already there goes straight to addContactNO with mode 2.
					if(!Constant.contactExists(this, whatsAppNo))
					{
						CustomDialog_whatsup dialogwhat=new CustomDialog_whatsup(this, 1, doctornametxt.getText().toString().trim(),  whatsAppNo);
						dialogwhat.show();
					}
					else
					{
						Constant.addContactNO(DoctorProfile.this, doctornametxt.getText().toString().trim(), whatsAppNo, 2);
					}
				}
				else
				{
					// With no WhatsApp number on the profile, the dialog of type 6 is shown with a
					// fixed support name and number instead.
					String name="Health Support Line";
					String mobileno="+910000000000";
					CustomDialog_whatsup dialogwhat=new CustomDialog_whatsup(this, 6, name, mobileno);
					dialogwhat.show();
				}
				break;
			case R.id.googlebtn:
			case R.id.fvgplus:
				String webGpURL = DoctorList.getGplusId();
				if(Constant.isNetworkConnected(this))
				{
					if(webGpURL != null && !webGpURL.equalsIgnoreCase("") && !webGpURL.equalsIgnoreCase("null"))
					{
						Constant.openURL(webGpURL, this);
					}
					else
					{
						CustomDialog_whatsup dialoggp=new CustomDialog_whatsup(this, 4, doctornametxt.getText().toString(),  DoctorList.getWhatsAppNum());
						dialoggp.show();
					}
					GoogleAnalyticsDataUsage.sendData(DoctorProfile.this, "Google Account", "User requested to visit " + DoctorList.getFullname() + "'s google account", webGpURL);
				}
				else
				{
					Constant.showCustomToast(DoctorProfile.this, "No internet connection, Please try again");
				}
				break;
			case R.id.twwiterbtn:
			case R.id.fvtwit:
				String webTwtrURL = DoctorList.getTwitterId();
				if(Constant.isNetworkConnected(this))
				{
					if(webTwtrURL != null && !webTwtrURL.equalsIgnoreCase("") && !webTwtrURL.equalsIgnoreCase("null"))
					{
						Constant.openURL(webTwtrURL, this);
					}
					else
					{
						CustomDialog_whatsup dialogtw=new CustomDialog_whatsup(this, 5, doctornametxt.getText().toString(),  DoctorList.getWhatsAppNum());
						dialogtw.show();
					}
					GoogleAnalyticsDataUsage.sendData(DoctorProfile.this, "Twitter Account", "User requested to visit " + DoctorList.getFullname() + "'s twitter account", webTwtrURL);
				}
				else
				{
					Constant.showCustomToast(DoctorProfile.this, "No internet connection, Please try again");
				}
				break;
			case R.id.fvshare:
				// Toggles the four floating share buttons. Hiding starts the hide animation and
				// then sets them GONE; showing makes them VISIBLE before the show animation
				// starts.
				if(isShareClicked)
				{
					isShareClicked=false;
					Animation hideanimation = AnimationUtils.loadAnimation(this, R.anim.share_dialog_hide);
					fvfb.startAnimation(hideanimation);
					fvwhatsapp.startAnimation(hideanimation);
					fvgplus.startAnimation(hideanimation);
					fvtwit.startAnimation(hideanimation);
					fvfb.setVisibility(View.GONE);
					fvwhatsapp.setVisibility(View.GONE);
					fvgplus.setVisibility(View.GONE);
					fvtwit.setVisibility(View.GONE);
				}
				else
				{
					isShareClicked=true;
					Animation showanimation = AnimationUtils.loadAnimation(this, R.anim.share_dialog_show);
					fvfb.setVisibility(View.VISIBLE);
					fvwhatsapp.setVisibility(View.VISIBLE);
					fvgplus.setVisibility(View.VISIBLE);
					fvtwit.setVisibility(View.VISIBLE);
					fvfb.startAnimation(showanimation);
					fvwhatsapp.startAnimation(showanimation);
					fvgplus.startAnimation(showanimation);
					fvtwit.startAnimation(showanimation);
				}
				break;

			default:
				break;
			}
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the static displayedImages collection of AnimateFirstDisplayListener, the
		// listener type used when loading the doctor photo in init.
		AnimateFirstDisplayListener.displayedImages.clear();
	}
	/**
	 * Builds the screen in this order: preferences and caller number, view lookups and listeners,
	 * the open counter and the more-panel toggle, then everything that depends on the intent
	 * extra. When the intent has no extras, DoctorList, lvmore and the menu are left unset.
	 */
	public void init() {

		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		fragmentws = new FragmentWS();

		review_Dialog = new AddPatientReview_Dialog(this);
		
		// Example: a doctor login (LoginAsDoctor true) uses the number stored under "PhoneNo"; any
		// other login uses the one under Constant.Phone_No, and an absent key gives an empty
		// string.
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		String drPhone = sharedpreferences.getString("PhoneNo", "");
		String userPhone = sharedpreferences.getString(Constant.Phone_No, "");

		if(isDoctor){
			phoneNo = drPhone;
		}else{
			phoneNo = userPhone;
		}
		
		headerll = (RelativeLayout) findViewById(R.id.headerll);
		rlshare=(RelativeLayout)findViewById(R.id.bottamrl);
		fvshare=(FloatingView) findViewById(R.id.fvshare);
		fvtwit=(FloatingView) findViewById(R.id.fvtwit);
		fvgplus=(FloatingView) findViewById(R.id.fvgplus);
		fvwhatsapp=(FloatingView) findViewById(R.id.fvwhatsapp);

		fvfb=(FloatingView) findViewById(R.id.fvfb);

		// The share buttons start hidden and isShareClicked starts false, so the first tap on
		// fvshare expands them.
		fvfb.setVisibility(View.GONE);
		fvwhatsapp.setVisibility(View.GONE);
		fvgplus.setVisibility(View.GONE);
		fvtwit.setVisibility(View.GONE);
		fvtwit.setOnClickListener(this);
		fvgplus.setOnClickListener(this);
		fvwhatsapp.setOnClickListener(this);
		fvfb.setOnClickListener(this);
		fvshare.setOnClickListener(this);
		viewPager_image = (ViewPager) findViewById(R.id.viewPager_image);
		fm= getSupportFragmentManager();
		imageview = (ImageView) findViewById(R.id.doctor_image);
		emailbtn=(Button)findViewById(R.id.emailbtn);
		callbtn=(Button)findViewById(R.id.callbtn);
		msgbtn=(Button)findViewById(R.id.msgbtn);
		// The call and message buttons use the fontawesome asset font, while the text views below
		// use OpenSans.
		Typeface  font3 = Typeface.createFromAsset(getAssets(), "fontawesome_webfont.ttf");
		callbtn.setTypeface(font3);
		msgbtn.setTypeface(font3);
		addresstxt = (TextView) findViewById(R.id.addresstxt);
		addresstxt.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		// The selected state lets a single-line marquee TextView scroll long addresses and names.
		addresstxt.setSelected(true);
		degreetxt = (TextView) findViewById(R.id.degreetxt);
		degreetxt.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		doctornametxt = (TextView) findViewById(R.id.doctornametxt);
		doctornametxt.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		doctornametxt.setSelected(true);
		//initialising the side buttons
		facebookbtn = (Button) findViewById(R.id.facebookbtn);
		webbtn = (Button) findViewById(R.id.webbtn);
		twwiterbtn = (Button) findViewById(R.id.twwiterbtn);
		googlebtn = (Button) findViewById(R.id.googlebtn);
		whatsbtn = (Button) findViewById(R.id.whatsbtn);
		facebookbtn.setOnClickListener(this);
		twwiterbtn.setOnClickListener(this);
		webbtn.setOnClickListener(this);
		googlebtn.setOnClickListener(this);
		whatsbtn.setOnClickListener(this);
		emailbtn.setOnClickListener(this);
		callbtn.setOnClickListener(this);
		msgbtn.setOnClickListener(this);
		lltop=(LinearLayout)findViewById(R.id.lltop);
		// Read, incremented and stored with commit, which writes synchronously, once per init.
		int COUNTER = sharedpreferences.getInt("COUNTER", 0);
		COUNTER=COUNTER+1;

		// the counter cycles through 1..7
		if(COUNTER>7)
			COUNTER=1;

		SharedPreferences.Editor editor=sharedpreferences.edit();

		editor.putInt("COUNTER", COUNTER);
		editor.commit();


		rlmore=(RelativeLayout)findViewById(R.id.rlmore);
		rlmore.setVisibility(View.GONE);
		tvaddmore=(TextView)findViewById(R.id.tvaddmore);
		tvaddmore.setTypeface(Constant.getFonts(DoctorProfile.this, "OpenSans-Regular.ttf"));
		tvaddmore.startAnimation(Constant.blinkAnimation());
		// Opening or closing the more panel first collapses the share buttons if they are
		// expanded, so after this handler the share buttons are always collapsed.
		tvaddmore.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if(isShareClicked)
				{
					isShareClicked=false;
					Animation hideanimation = AnimationUtils.loadAnimation(DoctorProfile.this, R.anim.share_dialog_hide);
					fvfb.startAnimation(hideanimation);
					fvwhatsapp.startAnimation(hideanimation);
					fvgplus.startAnimation(hideanimation);
					fvtwit.startAnimation(hideanimation);
					fvfb.setVisibility(View.GONE);
					fvwhatsapp.setVisibility(View.GONE);
					fvgplus.setVisibility(View.GONE);
					fvtwit.setVisibility(View.GONE);
				}
				if(isMoreClicked)
				{
					isMoreClicked=false;
					Animation hideanimation = AnimationUtils.loadAnimation(DoctorProfile.this, R.anim.share_dialog_hide);
					rlmore.startAnimation(hideanimation);
					rlmore.setVisibility(View.GONE);
				}
				else

				{
					isMoreClicked=true;
					Animation showanimation = AnimationUtils.loadAnimation(DoctorProfile.this, R.anim.share_dialog_show);
					rlmore.setVisibility(View.VISIBLE);
					rlmore.startAnimation(showanimation);

				}
			}
		});
		

		final Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			DoctorList=new DoctorProfileDetail();
			// Replaces the fresh object created on the line above with the serialized profile from
			// the extras.
			DoctorList = (DoctorProfileDetail) bundle.getSerializable(BundleConastant.DoctorProfile);
			ImageLoader.getInstance().displayImage(DoctorList.getPhotoURL(),
					imageview, DisplayImageOption.getDisplayRoundedImage(), new AnimateFirstDisplayListener());
			String CATEGORY_NAME 	= sharedpreferences.getString(Constant.Last_Category_Name, null);
			String CATEGORY_TYPE 	= sharedpreferences.getInt("CATEGORY_TYPE", 0)+"";
			// Chooses the title and subtitle. For category type 14 the person's name leads: a
			// usable first name gives the title "first middle last", with the clinic, else the
			// speciality, else the last category name as subtitle. Any other type leads with the
			// clinic: clinic "C" plus first name "A" gives title "C" and subtitle "A middle last".
			// When neither leading value is usable, both texts keep their layout defaults.
			if (Integer.valueOf(CATEGORY_TYPE) == 14)
			{
				if (!DoctorList.getFirstName().equalsIgnoreCase("") && !DoctorList.getFirstName().equalsIgnoreCase("null") && DoctorList.getFirstName() != null)
				{
					doctornametxt.setText(DoctorList.getFirstName().toString().trim()+" "+DoctorList.getMiddleName().toString().trim()+" "+DoctorList.getLastName().toString().trim());
					if (!DoctorList.getClinicName().equalsIgnoreCase("") && !DoctorList.getClinicName().equalsIgnoreCase("null") && DoctorList.getClinicName() != null)
						degreetxt.setText(DoctorList.getClinicName().toString().trim());
					else
					{
						if (!DoctorList.getSpeciality().equalsIgnoreCase("") && !DoctorList.getSpeciality().equalsIgnoreCase("null") && DoctorList.getSpeciality() != null)
							degreetxt.setText(DoctorList.getSpeciality().toString().trim());
						else
							degreetxt.setText(CATEGORY_NAME);
					}
				}
				else
				{
					if (!DoctorList.getClinicName().equalsIgnoreCase("") && !DoctorList.getClinicName().equalsIgnoreCase("null") && DoctorList.getClinicName() != null)
					{
						doctornametxt.setText(DoctorList.getClinicName().toString().trim());
						if (!DoctorList.getSpeciality().equalsIgnoreCase("") && !DoctorList.getSpeciality().equalsIgnoreCase("null") && DoctorList.getSpeciality() != null)
							degreetxt.setText(DoctorList.getSpeciality().toString().trim());
						else
							degreetxt.setText(CATEGORY_NAME);
					}
				}
			}
			else
			{
				if (!DoctorList.getClinicName().equalsIgnoreCase("") && !DoctorList.getClinicName().equalsIgnoreCase("null") && DoctorList.getClinicName() != null)
				{
					doctornametxt.setText(DoctorList.getClinicName().toString().trim());
					if (!DoctorList.getFirstName().equalsIgnoreCase("") && !DoctorList.getFirstName().equalsIgnoreCase("null") && DoctorList.getFirstName() != null)
						degreetxt.setText(DoctorList.getFirstName().toString().trim()+" "+DoctorList.getMiddleName().toString().trim()+" "+DoctorList.getLastName().toString().trim());
					else
					{
						if (!DoctorList.getSpeciality().equalsIgnoreCase("") && !DoctorList.getSpeciality().equalsIgnoreCase("null") && DoctorList.getSpeciality() != null)
							degreetxt.setText(DoctorList.getSpeciality().toString().trim());
						else
							degreetxt.setText(CATEGORY_NAME);
					}
				}
				else
				{
					if (!DoctorList.getFirstName().equalsIgnoreCase("") && !DoctorList.getFirstName().equalsIgnoreCase("null") && DoctorList.getFirstName() != null)
					{
						doctornametxt.setText(DoctorList.getFirstName().toString().trim()+" "+DoctorList.getMiddleName().toString().trim()+" "+DoctorList.getLastName().toString().trim());
						if (!DoctorList.getSpeciality().equalsIgnoreCase("") && !DoctorList.getSpeciality().equalsIgnoreCase("null") && DoctorList.getSpeciality() != null)
							degreetxt.setText(DoctorList.getSpeciality().toString().trim());
						else
							degreetxt.setText(CATEGORY_NAME);
					}
				}
			}
			// Only the first address is shown in the header; the full list is reached through the
			// call button or the address menu entry.
			if (DoctorList.getAddresList().size() > 0)
				addresstxt.setText(DoctorList.getAddresList().get(0).getAddress().toString().trim());
			// The pager adapter receives the image URLs and titles together; with no URLs a toast
			// is shown and the pager gets no adapter.
			if(DoctorList.getImageurl().length>0)
			{
				ImageFragmentAdapter pagerAdapter = new ImageFragmentAdapter(fm,DoctorList.getImageurl(),DoctorList.getImageTitle());
				viewPager_image.setAdapter(pagerAdapter);
				viewPager_image.setCurrentItem(0);
			}
			else
			{
				Constant.showCustomToast(this, "No Images Found");
			}

			lvmore=(ListView)findViewById(R.id.lvmore);


			// A profile whose applied package equals 4 gets the menu_more array, and any other
			// gets menu_more_no_package. The two switches in the click listener map positions for
			// each array, so reordering an array means editing its switch.
			Boolean packs=DoctorList.getAppliedPackage().equals(4);

			if(packs)
			{
				lvmore.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.menu_more))
				{
					@SuppressLint("ResourceAsColor")
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// The standard row view is reused, and only its text typeface is swapped
						// to the fontawesome font.
						View view =super.getView(position, convertView, parent);
						TextView text = (TextView) view.findViewById(android.R.id.text1);
						text.setTypeface(Constant.getFonts(DoctorProfile.this, "fontawesome_webfont.ttf"));
						return view;
					}
				});
			}
			else
			{
				lvmore.setAdapter(new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.menu_more_no_package))
				{
					@SuppressLint("ResourceAsColor")
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view =super.getView(position, convertView, parent);
						TextView text = (TextView) view.findViewById(android.R.id.text1);
						text.setTypeface(Constant.getFonts(DoctorProfile.this, "fontawesome_webfont.ttf"));
						return view;
					}
				});
			}
			lvmore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Positions differ between the two menus: position 2 opens myProfile with a
					// package but doctorsTeam without, because appointment and video are handled
					// only in the package switch.
					if(packs)
					{
						switch (position) {
						case 0:
							appoinment();
							break;
						case 1:
							patientReview();
							break;
						case 2:
							myProfile();
							break;
						case 3:
							video();

							break;
						case 4:
							doctorsTeam();						
							break;
						case 5:
							map();						
							break;
						case 6:
							address();						
							break;
						case 7:
							generateQRCode();
							break;
						case 8:
							generateVisitingCard();
							break;

						default:
							break;
						}
					}
					else
					{
						switch (position) {
						case 0:
							patientReview();
							break;
						case 1:
							myProfile();
							break;
						case 2:
							doctorsTeam();
							break;
						case 3:
							map();						
							break;
						case 4:
							address();						
							break;
						case 5: 
							generateQRCode();
							break;
						case 6:
							generateVisitingCard();
							break;

						default:
							break;
						}
					}
				}
			});
		}

	}

	/**
	 * Shows the visiting card dialog, built from the full profile.
	 */
	protected void generateVisitingCard() {
		VisitingCard_Dialog dialog=new VisitingCard_Dialog(this,DoctorList);
		dialog.show();
	}



	protected void generateQRCode() {
		QRCode dialog=new QRCode(this,DoctorList);
		dialog.show();
	}

	protected void address()
	{
		// Opens the same address dialog as the call button; with no addresses only a toast
		// appears.
		if(DoctorList.getAddresList().size()>0)
		{
			DocAddDetailsDialog dialog=new DocAddDetailsDialog(this, DoctorList);
			dialog.show();
		}
		else
		{
			Constant.showCustomToast(this, "No More Addresses Exist");
		}
	}
	/**
	 * Counts addresses whose latitude and longitude are both usable, meaning not empty and not the
	 * text "null". Example: three addresses, one of them with both coordinates, give Set 1, so the
	 * map activity opens with the whole profile; with Set 0 a toast appears instead.
	 */
	protected void map() {
		if(Constant.isNetworkConnected(DoctorProfile.this))
		{
			Integer addSize = DoctorList.getAddresList().size();
			Integer notSet = 0, Set = 0;
			for(int i=0; i < addSize; i++)
			{
				Addresslist al = DoctorList.getAddresList().get(i);
				if(al.getLatitude().equalsIgnoreCase("") || al.getLatitude().equalsIgnoreCase("null") || al.getLatitude() == null ||
						al.getLongitude().equalsIgnoreCase("") || al.getLongitude().equalsIgnoreCase("null") || al.getLongitude() == null)
				{
					notSet++;
				}
				else
				{
					Set++;
				}
			}
			if(Set == 0)
			{
				Constant.showCustomToast(this, "Doctor have not set the route direction yet");
			}
			else
			{

				startActivity(new Intent(this,DoctorAppMap_Dialog.class)
				.putExtra(BundleConastant.DoctorProfileDirection, DoctorList));
			}
		}
		else
		{
			Constant.showCustomToast(DoctorProfile.this, "No internet connection, Please try again");
		}
	}



	protected void doctorsTeam() {
		// The team dialog is the review dialog in mode 1, with no add-review dialog attached.
		if(DoctorList.getTeamList().size()>0)
		{
			PatientReview_Dialog alertdialog=new PatientReview_Dialog(this,"Doctor's Team",1,DoctorList,null);
			alertdialog.show();
		}
		else
		{
			Constant.showCustomToast(this, "No Team Exist");
		}
	}
	protected void video() {
		// The video URLs and titles go to the YouTube dialog only when at least one URL exists.
		if(DoctorList.getVideourl().length>0)
		{
			Youtube_dialog alertdialog=new Youtube_dialog(this,DoctorList.getVideourl(),DoctorList.getVideoTitle());
			alertdialog.show();
		}
		else
		{
			Constant.showCustomToast(this, "No Video Exist");
		}
	}
	protected void myProfile() {
		WebViewDialog alertdialog=new WebViewDialog(this,DoctorList.getWebViewProfile());
		alertdialog.show();
	}
	
	protected void patientReview() {
		// Mode 0 with the shared review_Dialog attached, unlike the team view.
		PatientReview_Dialog alertdialog=new PatientReview_Dialog(this,"Patient Review",0,DoctorList,review_Dialog);
		alertdialog.show();
	}
	protected void appoinment() {
		// Appointments first go through a user registration call with the caller's phoneNo, whose
		// reply arrives in getResponse. Without a usable SMS appointment number, a toast tells the
		// user to book by call instead.
		if(!DoctorList.getSMSAppointmentNum().trim().equalsIgnoreCase("")&& !DoctorList.getSMSAppointmentNum().trim().equalsIgnoreCase("null") && DoctorList.getSMSAppointmentNum().trim()!=null)
		{
			new Catageory().wsr_UserRegister(this, phoneNo);
		}
		else
			Constant.showCustomToast(this, "Take appointment by call only");
	}

	/**
	 * Builds one HTML string with a colored bullet, the entry and a line break for each
	 * qualification; an empty array returns an empty string. Example: {"MBBS","MD"} gives two
	 * bullet lines.
	 */
	public String sethtmlformate(String[] qulification)
	{
		String returnstring="";
		for(String ad:qulification)
			returnstring+="<font size==\"15\" color='#4ECBF9'>&#8226;</font>"+ad.toString()+"<br/>";
		return returnstring;
	}
	

	@SuppressWarnings("deprecation")
	@Override
	public void getResponse(Boolean status, JSONArray res, int callId) {
		// The first element of res holds a two-digit status code, and each handled code is turned
		// into a toast or a follow-up screen.
		switch (callId) {
		case 10://Appoinment
			
			if(status)
			{
				Constant.showCustomToast(getApplicationContext(), "Appoinment send successfully");
				
			}

			break;
		case 20://AppLogin	
			if(status)
			{
				// On success the appointment form dialog opens; its submitted fields come back
				// through ResponceData.
				CustomDialogClass alertdialog=new CustomDialogClass(this,"Appointment",0,0);
				alertdialog.show();
			}
			else
			{
				try {
					if(res.get(0).toString().equalsIgnoreCase("01"))
						Constant.showCustomToast(this, "Mobile number is not verified");
					else if(res.get(0).toString().equalsIgnoreCase("02"))
						Constant.showCustomToast(this, "Invalid username/password");

				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			break;

		case 21://UserEntryVeryfyCode

			// Handled regardless of status: each known code gives its own toast, and an unknown
			// code shows nothing.
			try {
				if(res.get(0).toString().equalsIgnoreCase("00"))
					Constant.showCustomToast(this, "Verification code sent");
				else if(res.get(0).toString().equalsIgnoreCase("01"))
					Constant.showCustomToast(this, "Mobile number does not exists");
				else if(res.get(0).toString().equalsIgnoreCase("02"))
					Constant.showCustomToast(this, "Mobile number already activated");
				else if(res.get(0).toString().equalsIgnoreCase("03"))
					Constant.showCustomToast(this, "Error in code updation to db. try again");

			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			break;
			
		case 24://Re_Send_Code 

			
			if(status)
			{
				CustomDialogClass alertdialog=new CustomDialogClass(this,"Appointment",0,0);
				alertdialog.show();
			}
			else
			{
				try 
				{
					// Code "01" opens UserEntryCustomDialog with phoneNo, and "02" opens the
					// UserEntry screen; the other two codes only show a toast.
					if(res.get(0).toString().equalsIgnoreCase("01"))
					{
						SharedPreferences sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
						UserEntryCustomDialog dialog = new UserEntryCustomDialog(this, "User Entry", phoneNo);
						dialog.show();
					}
					else if(res.get(0).toString().equalsIgnoreCase("02"))
					{
						startActivity(new Intent(this, UserEntry.class));
					}
					else if(res.get(0).toString().equalsIgnoreCase("03"))
						Constant.showCustomToast(this, "Not able to sent code. Please try again");
					else if(res.get(0).toString().equalsIgnoreCase("04"))
						Constant.showCustomToast(this, "Not able to save code into db. Please try again");

				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}

			break;

			
		case 29://Patient review
			// Codes are read only on success; a failed review call shows nothing.
			if(status)
			{
				try 
				{
					if(res.get(0).toString().equalsIgnoreCase("00"))
						Constant.showCustomToast(this, "Review sent successfully");
					else if(res.get(0).toString().equalsIgnoreCase("01"))
						Constant.showCustomToast(this, "Review not done. Please try again");
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}	

			break;

		default:
			break;
		}
	}

	@Override
	public void getError(String Description, int callId) {

	}

	/**
	 * Scans every installed application's package name in turn; returns true at the first exact
	 * match and false when none matches.
	 */
	public boolean isPackageExisted(String targetPackage){
		boolean returnBool = false;
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);

		//loop to traverse "packages" 
		for (ApplicationInfo packageInfo : packages) {
			if(packageInfo.packageName.equals(targetPackage)) {
				returnBool = true;
				break;
			}
		} 
		return returnBool;
	}
	@Override
	public void clicktozoom(int page) {
		// Zoom is ignored while the more panel is open, as in onClick.
		if(!isMoreClicked)
		{
			if(DoctorList.getImageurl().length>0)
			{
				// The viewer opens at the tapped page index over the same image URL array that
				// feeds the pager.
				Imageviewer dialog=new Imageviewer(this,DoctorList.getImageurl(),page);
				dialog.show(); 
			}
		}

	}


	@Override
	public void ResponceData(String name,String moNO,String age,String msg,Integer appointmenttype,String ddate,int position) {

		// Sends the appointment with the caller's phoneNo, the doctor's user ID and the form
		// values; appointmenttype and position are not passed on.
		fragmentws.wsr_Appointment(this,phoneNo,DoctorList.getUserID(),name,moNO,age,msg,ddate);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:{
			// Only request code 1 is handled: with RESULT_OK and non-null data, the URI is turned
			// into a file path and given to review_Dialog; any other result leaves the dialog
			// unchanged.
			if (requestCode == 1)
			{
				if (resultCode == RESULT_OK)
				{
					if (data != null)
					{
						Uri selectedImage = data.getData();
						String file_path = Constant.imagePath(this, selectedImage);
						review_Dialog.photoPath(file_path);
					}
				}
			}

		}
		break;

		default:
			break;
		}
	}

	public String getRealPathFromURI(Uri contentUri) {

		try {
			// Queries only the MediaStore DATA column; a null cursor, a missing column or an empty
			// result throws inside the try, and the method falls back to the URI's own path.
			String [] proj={MediaStore.Images.Media.DATA};
			Cursor cursor = managedQuery( contentUri,
					proj, // Which columns to return
					null,       // WHERE clause; which rows to return (all rows)
					null,       // WHERE clause selection arguments (none)
					null); // Order-by clause (ascending by name)
			int column_index
			= cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();

			return cursor.getString(column_index);
		} catch (Exception e) {
			return contentUri.getPath();
		}
	}



}
