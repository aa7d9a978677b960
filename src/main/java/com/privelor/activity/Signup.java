/*
 * An Android screen that registers a doctor or clinic. It validates the form, turns an optional
 * profile photo into a resized, Base64-encoded JPEG, and posts everything through
 * Doctor_WS.register. Responses with call id 32 are handled as the registration result. The
 * "LoginAsDoctor" preference decides which of the two slide menus is shown, and onResume re-runs
 * init when that flag has changed since the last init. After a successful registration, the screen
 * either finishes (when opened with the join-us extra set to 1) or saves the phone number and
 * moves on to the intro dialog or MainView. It also serves as the callback target for the Facebook
 * posting and the contact or feedback dialogs.
 */
package com.privelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;

import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuView;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenu;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.Doctor_WS;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Signup extends Activity implements View.OnClickListener, Webservices.webserviceAsync,FacebookUpload.FacebookResponce,MenuView.sliderClose,MenuViewDoctor.sliderCloseDr,CustomDialogClass.customCode
{
	Button btnsubmit,btncancel,drawerBtn;
	EditText etclinic,etdoctor,etspeciality,etusername,etpassword,etmail,etphone,etprofile,etaddress,etcity,etarea;
	TextView tvclinic,tvdoctor,tvusername;
	social fb;
	Doctor_WS d_ws;
	UserEntry_WS services;
	/**
	 * Stays null until a photo is picked and decoded in onActivityResult. submit passes it as-is,
	 * so a registration without a photo sends null.
	 */
	String encodedImage;
	ArrayAdapter<CharSequence> spAdpt;
	/**
	 * Holds the BundleConastant.Joinus extra, or 0 when the activity is started without extras. A
	 * value of 1 enables the drawer button, makes back and success simply finish, and skips the
	 * post-registration flow.
	 */
	Integer join=0;
	Spinner sp_state;
	//menu
	private SlideMenu slidemenu;
	private SlideMenuDoctor slideMenuDoctor;
	SharedPreferences sharedpreferences;
	/**
	 * Snapshot of the "LoginAsDoctor" preference taken by init. onResume compares it with the
	 * current stored value.
	 */
	Boolean loginAsDoctor;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.signup);
		init();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// sharedpreferences is already set here, because onCreate always runs init before the
		// first onResume.
		Boolean isDoctor=sharedpreferences.getBoolean("LoginAsDoctor", false);
		// rebuild the screen when the login mode changed meanwhile
		if(!loginAsDoctor.equals(isDoctor))
			init();
	}

	/**
	 * Looks up every view, applies fonts, attaches listeners, reads the intent extra, picks the
	 * visible slide menu and fills the state spinner. It runs from onCreate and again from
	 * onResume whenever the login mode flips.
	 */
	private void init()
	{
		
		
		sharedpreferences = getSharedPreferences(Constant.SHARE_PREFRANCE,Context.MODE_PRIVATE);

		//Webservice
		
		fb = new social();
		services = new UserEntry_WS();
		d_ws=new Doctor_WS();
		//init
		etclinic=(EditText)findViewById(R.id.etclinic);
		etdoctor=(EditText)findViewById(R.id.etdoctor);
		etspeciality=(EditText)findViewById(R.id.etspeciality);
		etusername=(EditText)findViewById(R.id.etusername);
		etpassword=(EditText)findViewById(R.id.etpassword);
		etmail=(EditText)findViewById(R.id.etmail);
		etphone=(EditText)findViewById(R.id.etphone);
		etprofile=(EditText)findViewById(R.id.etprofile);
		etaddress=(EditText)findViewById(R.id.etaddress);
		etarea=(EditText)findViewById(R.id.etarea);
		etcity=(EditText)findViewById(R.id.etcity);
		
		tvclinic=(TextView)findViewById(R.id.tvclinic);
		tvdoctor=(TextView)findViewById(R.id.tvdoctor);
		tvusername=(TextView)findViewById(R.id.tvusername);
		
		btnsubmit=(Button)findViewById(R.id.btnsubmit);
		btncancel=(Button)findViewById(R.id.btncancel);

		//typeface
		etclinic.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etdoctor.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etspeciality.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etusername.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etpassword.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etmail.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etphone.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etprofile.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etaddress.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etarea.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		etcity.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		
		tvclinic.setTypeface(Constant.getFonts(this, "fontawesome_webfont.ttf"));
		tvdoctor.setTypeface(Constant.getFonts(this, "fontawesome_webfont.ttf"));
		tvusername.setTypeface(Constant.getFonts(this, "fontawesome_webfont.ttf"));
		
		//listener
		
		etprofile.setOnClickListener(this);
		btnsubmit.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		//GA
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(this, "Doctor Join us Screen");
		
		//phone validation
		
		etphone.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Shows a toast on every keystroke while the trimmed text is longer than 10
				// characters, but does not block the input. The exact 10-digit rule is enforced
				// later in isValidate.
				if(s.toString().trim().length()>10)
				{
					Constant.showCustomToast(Signup.this, "Mobile no. should not exceed the limit of 10 digit");
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
		
		/*Getting value from intent*/
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null)
		{
			// getInt returns 0 when the key is absent. drawerbtn only gets this activity as its
			// click listener when the value is 1, so the drawerbtn case in onClick can only fire
			// in join mode.
			join=bundle.getInt(BundleConastant.Joinus);
			if(join==1)
			{
				drawerBtn=(Button)findViewById(R.id.drawerbtn);
				drawerBtn.setTypeface(Constant.getFonts(this, "fontawesome_webfont.ttf"));
				drawerBtn.setOnClickListener(this);
			}
		}
		slideMenuDoctor=(SlideMenuDoctor)findViewById(R.id.slideMenuDoctor);
		// Both menus are initialised whichever one ends up visible, so onClick and SlideClose can
		// safely check either menu's visibility.
		slideMenuDoctor.init(Signup.this, 333);
		slidemenu = (SlideMenu)findViewById(R.id.slideMenu);
		slidemenu.init(Signup.this, 333);
		loginAsDoctor=sharedpreferences.getBoolean("LoginAsDoctor", false);
		if(loginAsDoctor)
		{
			slideMenuDoctor.setVisibility(View.VISIBLE);
			slidemenu.setVisibility(View.GONE);
		}
		else
		{
			slideMenuDoctor.setVisibility(View.GONE);
			slidemenu.setVisibility(View.VISIBLE);
		}
		sp_state=(Spinner)findViewById(R.id.spstate);
		spAdpt = ArrayAdapter.createFromResource(this, R.array.states, android.R.layout.simple_spinner_item);
		spAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_state.setAdapter(spAdpt);
		// Puts the cursor at the end of whatever text the doctor field already holds, before the
		// prefix watcher is attached.
		Selection.setSelection(etdoctor.getText(),etdoctor.getText().toString().length());
		// keep the "Dr. " prefix in the doctor name field
		etdoctor.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) 
			{
				// Any edit that leaves the text not starting with "Dr. " replaces the whole field
				// with just "Dr. ", discarding what was typed. For example, deleting the space in
				// "Dr. Rao" gives "Dr.Rao", which resets to "Dr. ". Typing "A" into an empty field
				// also resets to "Dr. ". The setText call fires this watcher again, but "Dr. "
				// passes the check, so there is no loop.
				if (!s.toString().startsWith("Dr. ")) 
				{
					
					etdoctor.setText("Dr. ");
			        Selection.setSelection(etdoctor.getText(),etdoctor.getText().toString().length());
			    }
			}
			});
		}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId())
		{
			case R.id.drawerbtn:
					if(slidemenu.getVisibility()==View.VISIBLE)
						slidemenu.show();
					else if(slideMenuDoctor.getVisibility()==View.VISIBLE)
						slideMenuDoctor.show();
				break;
			case R.id.etprofile:
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					// Request code 1 here must match the check in onActivityResult, or the picked
					// image is ignored.
					startActivityForResult(Intent.createChooser(intent,"Select Picture"), 1);
				break;
			case R.id.btncancel:
					onBackPressed();
				break;
			case R.id.btnsubmit:
					submit();
				break;
		}	
	}
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed already finishes the activity. Outside join mode, the UserEntry
		// screen is then started so the user lands back there.
		super.onBackPressed();
		if(join==1)
			finish();
		else
		{
			startActivity(new Intent(this,UserEntry.class));
			finish();
		}
	}
	@Override
	public void SlideClose()
	{
		// Hides whichever menu is currently visible, and only if it is open.
		if(slidemenu.getVisibility()==View.VISIBLE)
		{
			if (slidemenu.menuIsShown)
		        slidemenu.hide();
		}
        else if(slideMenuDoctor.getVisibility()==View.VISIBLE)
        {
        	if (slideMenuDoctor.menuIsShown)
        		slideMenuDoctor.hide();
        }
	}

	private void submit()
	{
		// Validation runs first and stops at the first error. The network check comes only after
		// that, and the state is read as the spinner's selected text.
		if(isValidate())
		{
			if(Constant.isNetworkConnected(this))
			{
				d_ws.register(this, etclinic.getText().toString().trim(), etdoctor.getText().toString().trim(), etspeciality.getText().toString().trim(), etusername.getText().toString().trim(), etpassword.getText().toString().trim(), etmail.getText().toString().trim(), etphone.getText().toString().trim(), encodedImage, etaddress.getText().toString().trim(), etarea.getText().toString().trim(), etcity.getText().toString().trim(), sp_state.getSelectedItem().toString().trim());
			}
			else
				Constant.showCustomToast(this, "No internet connection, Please try again");
		}
	}
	/**
	 * Walks the fields in a fixed order and stops at the first failing check, because every test
	 * is an else-if. That check sets an error or a toast and moves focus. The two branches are
	 * identical, except that the first one additionally requires a doctor name when no clinic name
	 * was given.
	 */
	private boolean isValidate()
	{
		boolean result=true;
			String clinic=etclinic.getText().toString().trim();
			String doctor=etdoctor.getText().toString().trim();
			String username=etusername.getText().toString().trim();
			String password=etpassword.getText().toString().trim();
			String mail=etmail.getText().toString().trim();
			String phone=etphone.getText().toString().trim();
			String address=etaddress.getText().toString().trim();
			String area=etarea.getText().toString().trim();
			String city=etcity.getText().toString().trim();
			String state=sp_state.getSelectedItem().toString().trim();
			// Either a clinic name or a real doctor name must be present. When the clinic is
			// empty, the doctor check comes before all other fields.
			if(clinic!=null && clinic.length()==0)
			{
				
				// The doctor name field always holds the "Dr. " prefix, which alone is no name.
				if(doctor!=null && (doctor.length()==0 || doctor.equalsIgnoreCase("Dr.")))
				{
					Constant.showCustomToast(this, "Please either enter Clinic Name or Doctor Name");
					etclinic.requestFocus();
					result=false;
				}
				else if(username!=null && username.length()==0)
				{
					etusername.setError(Html.fromHtml("<font color='red'>Please enter User Name</font>"));
					etusername.requestFocus();
					result=false;
				}
				else if(username.length()<6)
				{
					etusername.setError(Html.fromHtml("<font color='red'>Username must be at least 6 characters long</font>"));
					etusername.requestFocus();
					etusername.selectAll();
					result=false;
				}
				else if(password!=null && password.length()==0)
				{
					etpassword.setError(Html.fromHtml("<font color='red'>Please enter Password</font>"));
					etpassword.requestFocus();
					result=false;
				}
				else if(password.length()<6)
				{
					etpassword.setError(Html.fromHtml("<font color='red'>Password must be at least 6 characters long</font>"));
					etpassword.requestFocus();
					etpassword.selectAll();
					result=false;
				}
				else if(mail!=null && mail.length()==0)
				{
					etmail.setError(Html.fromHtml("<font color='red'>Please enter your Mail ID</font>"));
					etmail.requestFocus();
					result=false;
				}
				else if(!mail.matches(Constant.emailExpress))
				{
					etmail.setError(Html.fromHtml("<font color='red'>Please enter your valid Mail ID</font>"));
					etmail.requestFocus();
					etmail.selectAll();
					result=false;
				}
				else if(phone!=null && phone.length()==0)
				{
					etphone.setError(Html.fromHtml("<font color='red'>Please enter your Mobile No.</font>"));
					etphone.requestFocus();
					result=false;
				}
				else if(phone.length()!=10)
				{
					etphone.setError(Html.fromHtml("<font color='red'>Mobile No. must be of 10 digit</font>"));
					etphone.requestFocus();
					etphone.selectAll();
					result=false;
				}
				else if(!phone.matches(Constant.mobileExpress))
				{
					etphone.setError(Html.fromHtml("<font color='red'>Please enter valid Mobile No.</font>"));
					etphone.requestFocus();
					etphone.selectAll();
					result=false;
				}
				else if(Constant.isSameDigit(this, phone))
				{
					etphone.setError(Html.fromHtml("<font color='red'>Please enter your valid Mobile No.</font>"));
					etphone.requestFocus();
					etphone.selectAll();
					result=false;
				}
				else if(address!=null && address.length()==0)
				{
					etaddress.setError(Html.fromHtml("<font color='red'>Please enter your Address</font>"));
					etaddress.requestFocus();
					result=false;
				}
				else if(area!=null && area.length()==0)
				{
					etarea.setError(Html.fromHtml("<font color='red'>Please enter your Area</font>"));
					etarea.requestFocus();
					result=false;
				}
				else if(city!=null && city.length()==0)
				{
					etcity.setError(Html.fromHtml("<font color='red'>Please enter your City</font>"));
					etcity.requestFocus();
					result=false;
				}
				//state
				else if(state!=null && state.length()==0)
				{
					Constant.showCustomToast(this, "Please Select Your State");
					result=false;
				}
				else if(state.equalsIgnoreCase("Select Your State"))
				{
					Constant.showCustomToast(this, "Please Select Your State");
					result=false;
				}
			}
			else
			{
				// Same sequence as above, minus the doctor name check, because a clinic name was
				// entered.
				if(username!=null && username.length()==0)
				{
					etusername.setError(Html.fromHtml("<font color='red'>Please enter User Name</font>"));
					etusername.requestFocus();
					result=false;
				}
				else if(username.length()<6)
				{
					etusername.setError(Html.fromHtml("<font color='red'>Username must be at least 6 characters long</font>"));
					etusername.requestFocus();
					etusername.selectAll();
					result=false;
				}
				else if(password!=null && password.length()==0)
				{
					etpassword.setError(Html.fromHtml("<font color='red'>Please enter Password</font>"));
					etpassword.requestFocus();
					result=false;
				}
				else if(password.length()<6)
				{
					etpassword.setError(Html.fromHtml("<font color='red'>Password must be at least 6 characters long</font>"));
					etpassword.requestFocus();
					etpassword.selectAll();
					result=false;
				}
				else if(mail!=null && mail.length()==0)
				{
					etmail.setError(Html.fromHtml("<font color='red'>Please enter your Mail ID</font>"));
					etmail.requestFocus();
					result=false;
				}
				else if(!mail.matches(Constant.emailExpress))
				{
					etmail.setError(Html.fromHtml("<font color='red'>Please enter your valid Mail ID</font>"));
					etmail.requestFocus();
					etmail.selectAll();
					result=false;
				}
				else if(phone!=null && phone.length()==0)
				{
					etphone.setError(Html.fromHtml("<font color='red'>Please enter your Mobile No.</font>"));
					etphone.requestFocus();
					result=false;
				}
				else if(phone.length()!=10)
				{
					etphone.setError(Html.fromHtml("<font color='red'>Mobile No. must be of 10 digit</font>"));
					etphone.requestFocus();
					etphone.selectAll();
					result=false;
				}
				else if(!phone.matches(Constant.mobileExpress))
				{
					etphone.setError(Html.fromHtml("<font color='red'>Please enter valid Mobile No.</font>"));
					etphone.requestFocus();
					etphone.selectAll();
					result=false;
				}
				else if(Constant.isSameDigit(this, phone))
				{
					etphone.setError(Html.fromHtml("<font color='red'>Please enter your valid Mobile No.</font>"));
					etphone.requestFocus();
					etphone.selectAll();
					result=false;
				}
				else if(address!=null && address.length()==0)
				{
					etaddress.setError(Html.fromHtml("<font color='red'>Please enter your Address</font>"));
					etaddress.requestFocus();
					result=false;
				}
				else if(area!=null && area.length()==0)
				{
					etarea.setError(Html.fromHtml("<font color='red'>Please enter your Area</font>"));
					etarea.requestFocus();
					result=false;
				}
				else if(city!=null && city.length()==0)
				{
					etcity.setError(Html.fromHtml("<font color='red'>Please enter your City</font>"));
					etcity.requestFocus();
					result=false;
				}
				//state
				else if(state!=null && state.length()==0)
				{
					Constant.showCustomToast(this, "Please Select Your State");
					result=false;
				}
				else if(state.equalsIgnoreCase("Select Your State"))
				{
					Constant.showCustomToast(this, "Please Select Your State");
					result=false;
				}
			}
		return result;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    // Only results from the image chooser with request code 1 are handled, and only when the
	    // user confirmed a selection.
	    if (requestCode == 1 && resultCode == RESULT_OK && data!= null) 
	    {
	        Uri selectedImage = data.getData();
	        String file_path = Constant.imagePath(this, selectedImage);
	        // Takes the text after the last dot and compares it, ignoring case, to png, jpg or
	        // jpeg. For example, "IMG_1.JPG" yields "JPG" and passes. A path with no dot compares
	        // the whole path, which fails unless the path itself equals one of the three.
	        if(file_path.substring(file_path.lastIndexOf(".")+1,file_path.length()).equalsIgnoreCase("png") || file_path.substring(file_path.lastIndexOf(".")+1,file_path.length()).equalsIgnoreCase("jpg") || file_path.substring(file_path.lastIndexOf(".")+1,file_path.length()).equalsIgnoreCase("jpeg"))
	        {
	        	 Bitmap bitmap = BitmapFactory.decodeFile(new File(file_path).getAbsolutePath());
	        	// A file that cannot be read or decoded counts as a photo of the wrong type.
	        	if (bitmap == null) {
	        		Constant.showCustomToast(this, "Invalid photo type");
	        		return;
	        	}
	        	// The path is shown in the field only after decoding succeeds, so the field never
	        	// displays a file that was rejected.
	        	etprofile.setText(file_path);
	        	
	        	int width = bitmap.getWidth();
	        	int height = bitmap.getHeight();
	        	
	        	// Output is always 160×200, whatever the source's aspect ratio. For example, an
	        	// 800×600 source gives scales of 0.2 and 0.333, which stretches the image
	        	// vertically.
	        	int newWidth = 160;
	        	int newHeight = 200;
	        	
	        	// calculate the scale
	        	float scaleWidth = ((float) newWidth) / width;
	        	float scaleHeight = ((float) newHeight) / height;
	        	
	        	// createa matrix for the manipulation
	        	Matrix matrix = new Matrix();
	        	
	        	// resize the bit map
	        	matrix.postScale(scaleWidth, scaleHeight);
	        	
	        	// recreate the new Bitmap
	        	Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,width, height, matrix, true);
	        	
	        	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        	// Re-encodes as JPEG at quality 100 even when the source was a PNG. Any
	        	// transparency is lost.
	        	resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	        	byte[] imageBytes = baos.toByteArray();
	        	// Base64.DEFAULT defines the default behaviour for
	        	// newline handling 
	        	encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
	        }
	        else
	        	Constant.showCustomToast(this, "Invalid photo type");
	    }
	}

	//Web Service Call
	
	@Override
	public void getResponse(Boolean status, JSONArray response, int callId)
	{
		// Only call id 32, the registration result, is handled. Responses for other ids are
		// ignored.
		switch (callId)
		{
			case 32:
						if(status)
						{
							try
							{
								// The first array element carries the status code, and "00" means
								// success. An empty array makes get(0) throw a JSONException,
								// which is caught and only printed.
								if(response.get(0).toString().equalsIgnoreCase("00"))
								{
									//success
									Constant.showCustomToast(this, "Registeration successfully done");
									// finish() does not return from this method, so the analytics
									// event below still reads the username field after either
									// path.
									if(join==1)
										finish();
									else
										addMObileNo();
									GoogleAnalyticsDataUsage.sendData(this, "Doctor Join us Screen", "New Doctor registered with User Name "+etusername.getText().toString().trim(),"User Name: "+etusername.getText().toString().trim());

								}
							}
							catch(JSONException e)
							{
								e.printStackTrace();
							}
						}
						else
						{
							
								try 
								{
									// Code "01" is a database error and "02" is a duplicate
									// username. Any other code in a failed response shows nothing
									// to the user.
									if(response.get(0).toString().equalsIgnoreCase("01"))
									{
										Constant.showCustomToast(this, "Database Error, Please try again");
									}
									else if(response.get(0).toString().equalsIgnoreCase("02"))
									{
										Constant.showCustomToast(this, "Username already in use. Try another one");
										etusername.requestFocus();
										etusername.selectAll();
									}
								}
								catch (JSONException e) 
								{
									e.printStackTrace();
								}
							
						}
				break;
		}
	}

	@Override
	public void getError(String description, int callId)
	{
		switch (callId)
		{
			case 32:
				
				break;
		}
	}

	public void addMObileNo()
	{
		// Saves the entered phone number and resets the doctor login flag. commit writes
		// synchronously, so checkForAppIntro reads the stored values right after.
		SharedPreferences.Editor editor=sharedpreferences.edit();
		editor.putString(Constant.Phone_No, etphone.getText().toString().trim());
		editor.putBoolean("LoginAsDoctor", false);
		editor.commit();
		checkForAppIntro();
	}
	
	private void checkForAppIntro() 
	{
	  // Defaults to true when the key has never been stored, so the intro dialog shows on first
	  // use. Otherwise this screen is replaced by MainView.
	  Boolean shouldIntroDisplay=sharedpreferences.getBoolean(Constant.shouldIntroDisplay, true);
	  if(shouldIntroDisplay){
		  CustomDialog_whatsup dialog=new CustomDialog_whatsup(Signup.this,20,null,null);
		  dialog.show();
	  }
	  else
	  {
		  startActivity(new Intent(this,MainView.class));
			finish();
	  }
	}
	
	@Override
	public void FbConnection(int callid, JSONObject responce,String name)
	{
		// For call id 25, a response with a missing or empty "id" calls fb.fbsend again with the
		// same name. A non-empty id shows the post-success toast.
		switch (callid) 
		{
		case 25:
			if(responce.optString("id", "").equalsIgnoreCase(""))
			{
				fb.fbsend(Signup.this,name);
			}
			else
				Constant.showCustomToast(Signup.this, Constant.ToastMsgPostSuccess);
		break;

		default:
			break;
		}
	}

	@Override
	public void ResponceData(String name, String mobileno, String age, String message, Integer callid,String picker,int postion) 
	{
		// Routes dialog submissions by call id: 1 goes to the contact-us request, which also
		// forwards the age, and 2 goes to feedback. Other ids do nothing.
		switch (callid)
		{
			case 1:
					services.wsr_ContactUs(Signup.this, name, mobileno, age, message);
				break;
			case 2:
					services.wsr_SaveFeedBack(Signup.this, name, mobileno, message);
				break;	
		}
	}
}
