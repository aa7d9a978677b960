/*
 * Activity that lists all of the doctor's appointments and handles confirming them. init clears
 * the stored notification count and messages, reads the doctor id and user name, sets up the slide
 * menu, and requests the appointment list; the reply, call id 44, fills the list view. An
 * AppointmentView_Dialog registers itself through appointmentReference. When the confirm reply,
 * call id 57, reports success, that dialog is dismissed and init runs again to reload the list.
 * onResume finishes the activity once the stored id or name is missing.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.AppointmentView_Dialog;
import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorAppoinmentDetails;
import com.garlania.adpter.DocAppoinmentListAdpt;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuViewDoctor;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.Doctor_WS;
import com.garlania.webservice.UserEntry_WS;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAppointmentList extends FragmentActivity implements View.OnClickListener, Webservices.webserviceAsync, MenuViewDoctor.sliderCloseDr, AppointmentView_Dialog.AppointmentViewReference, CustomDialogClass.customCode, FacebookUpload.FacebookResponce
{   
	String drId,userName;
	Doctor_WS d_ws;
	SharedPreferences sharedpreferences;
    private SlideMenuDoctor slideMenuDoctor;
    private Button drawerBtn;
    ArrayList<DoctorAppoinmentDetails> drAppoinmentObj;
    DocAppoinmentListAdpt docAppoinmentListAdpt;
	TextView textvw;	
	UserEntry_WS services;
	ListView lvappoinments;   
	AppointmentView_Dialog av_Dialog;
	social fb;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_address_profile);	
		init();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.drawerbtn:
			slideMenuDoctor.show();
			break;
			
		default :
			break;
		}		
	}
	
	@Override
	public void SlideClose() 
	{
		if (slideMenuDoctor.menuIsShown) 
			slideMenuDoctor.hide();
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Locals shadow the fields here, so the values read in init stay unchanged.
		String drId = sharedpreferences.getString("DrId", null);
		String userName = sharedpreferences.getString("UserName", null);
		if(drId==null|| userName==null){
			finish();
		}
	}
	
	private void init()
	{
		sharedpreferences=getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId 				= sharedpreferences.getString("DrId", null);
		userName			= sharedpreferences.getString("UserName", null);
		d_ws 				= new Doctor_WS();
		fb					= new social();
		services			= new UserEntry_WS();
		// Opening the list resets the stored notification count to 0 and clears its messages,
		// kept as "1_NotificationMessage", "2_NotificationMessage" and so on.
		// commit() writes synchronously, before the list request is made.
		SharedPreferences.Editor editor = sharedpreferences.edit();
		editor.putInt("Notification", 0);
		// The loop stops at the first missing index. If keys 1, 2 and 4 exist, only 1 and 2 are
		// removed and 4 stays. contains reads the committed values, so the pending removals do not
		// affect the loop.
		for (int i = 1; sharedpreferences.contains(String.valueOf(i)+"_"+"NotificationMessage"); i++)
			editor.remove(String.valueOf(i)+"_"+"NotificationMessage");
		editor.commit();
		
		textvw				= (TextView)findViewById(R.id.textvw);
		lvappoinments		= (ListView)findViewById(R.id.lvaddress);
		textvw.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		textvw.setText("Appointment List");

		slideMenuDoctor = (SlideMenuDoctor)findViewById(R.id.slideMenuDoctor);
        slideMenuDoctor.init(this,333);
        drawerBtn=(Button)findViewById(R.id.drawerbtn);
        drawerBtn.setTypeface(Constant.getFonts(this, "fontawesome_webfont.ttf"));
        drawerBtn.setOnClickListener(this);
		
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
      	GoogleAnalyticsDataUsage.sendScreenName(this, userName+"'s Appointment List");
      	
		if(!Constant.isNetworkConnected(this))
			Constant.showCustomToast(this, "No internet connection");
		
		if(drId!=null && userName!=null)
		{
			if(Constant.isNetworkConnected(this))
				d_ws.getUserAppointment(this, drId);
		}		
	}

	@Override
	public void getResponse(Boolean status, JSONArray responce, int callId) 
	{
		switch(callId)
		{
		// Call id 44 is the reply to getUserAppointment.
		case 44:
			if(status)
			{
				drAppoinmentObj=new ArrayList<DoctorAppoinmentDetails>();				
					// An object that fails to parse is logged and skipped, and the rest are still
					// shown.
					for(int i=0;i<responce.length();i++)
					{
						try 
						{
							JSONObject jsonarrObj = responce.getJSONObject(i);
							DoctorAppoinmentDetails main=new DoctorAppoinmentDetails();
							main.wsr_pharse(jsonarrObj);
							drAppoinmentObj.add(main);
						} 
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
					// Both branches install a new adapter, so an empty reply clears the previous
					// rows; only the empty case shows a toast.
					if(drAppoinmentObj.size()>0){
						try{
							docAppoinmentListAdpt=new DocAppoinmentListAdpt(this, drAppoinmentObj);
							lvappoinments.setAdapter(docAppoinmentListAdpt);
						}catch (Exception e) {}
					}
					else{
						try{
							docAppoinmentListAdpt=new DocAppoinmentListAdpt(this, drAppoinmentObj);
							lvappoinments.setAdapter(docAppoinmentListAdpt);
							Constant.showCustomToast(this, "No Appoinment list Found");
						}catch (Exception e) {}						
					}
			}
			else
			{
				try 
				{
					// "01" shows a database-error toast and other codes are silent. An empty array
					// throws JSONException here, which is only logged.
					if(responce.get(0).toString().equalsIgnoreCase("01"))
						Constant.showCustomToast(this, "Database Error, Please try again");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			break;
		// Call id 57 is the confirmation reply. It uses av_Dialog, so appointmentReference must
		// have run before this reply arrives.
		case 57:
			if(status)
			{
				try 
				{
					// Only "00" counts as success. A true status with any other code does nothing.
					if(responce.get(0).toString().equalsIgnoreCase("00"))
					{
						Constant.showCustomToast(this, "Appointment confirm successfully");
						av_Dialog.dismiss();
						// Calling init again repeats the whole setup: it resets notifications,
						// initialises the slide menu again, sends the screen name again, and
						// fetches a fresh list.
						init();
					}
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				try 
				{
					// On failure, "01" means the appointment was not found and "02" means a
					// database error; any other code is silent.
					if(responce.get(0).toString().equalsIgnoreCase("01"))
						Constant.showCustomToast(this, "Appointment not found, Please try again");
					else if(responce.get(0).toString().equalsIgnoreCase("02"))
						Constant.showCustomToast(this, "Database Error, Please try again");
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
			break;
		default :			
			break;
		}		
	}

	@Override
	public void getError(String desc, int callId) 
	{
	}
	
	@Override
	public void appointmentReference(AppointmentView_Dialog av_Dialog) 
	{
		this.av_Dialog=av_Dialog;		
	}

	@Override
	public void ResponceData(String name, String mobileno, String age, String Msg, Integer Type, String picker, int position) 
	{
	// Type 1 sends contact-us with age and type 2 sends feedback; any other value does nothing,
	// and a null Type throws when unboxed.
	switch(Type)
		{
		case 1:
					services.wsr_ContactUs(this, name, mobileno, age,Msg);		
					break;
	
			case 2:
					services.wsr_SaveFeedBack(this, name,mobileno,Msg);
					break;
	
			default:
					break;
		}
	}

	@Override
	public void FbConnection(int callId, JSONObject JObject, String msg) 
	{
		switch(callId)
		{
		case 25:
			// An absent or empty post id sends the message again through fb.fbsend; otherwise the
			// success toast is shown.
			String postId = JObject.optString("id", "");
			
			if(postId.equalsIgnoreCase(""))
				fb.fbsend(this,msg);
			else
				Constant.showCustomToast(this, Constant.ToastMsgPostSuccess);
			break;	
		
		default :
			break;
				
		}
	}
}
