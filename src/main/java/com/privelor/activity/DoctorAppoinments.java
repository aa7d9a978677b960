/*
 * Activity that shows the doctor's appointments for today. onCreate hides the title bar and
 * keyboard and reuses the address-profile layout. init then reads the stored doctor id and user
 * name, sets up the slide menu, and requests today's schedule when both values exist and the
 * network is up. The reply arrives in getResponse under call id 40, where each JSON object becomes
 * a DoctorAppoinmentDetails row in the list adapter. onResume closes the screen when either stored
 * value is gone. The activity also receives contact, feedback and Facebook-post callbacks from
 * dialogs.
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

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.FacebookUpload;
import com.elrivia.dialog.social;
import com.elrivia.model.DoctorAppoinmentDetails;
import com.garlania.adpter.DocAppoinmentAdpt;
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

public class DoctorAppoinments extends FragmentActivity implements View.OnClickListener, Webservices.webserviceAsync, MenuViewDoctor.sliderCloseDr, CustomDialogClass.customCode, FacebookUpload.FacebookResponce
{   
	String drId,userName;
	Doctor_WS d_ws;
	SharedPreferences sharedpreferences;
    private SlideMenuDoctor slideMenuDoctor;
    private Button drawerBtn;
    ArrayList<DoctorAppoinmentDetails> drAppoinmentObj;
    DocAppoinmentAdpt docAppoinmentAdpt;
	TextView textvw;	
	UserEntry_WS services;
	ListView lvappoinments;   
	social fb;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// This is the same layout as the address fragment, so the list view with id lvaddress
		// holds appointments here.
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
	protected void onResume() 
	{
		super.onResume();
		// These reads go into locals, not the fields, so drId and userName keep the values read in
		// init.
		String drId = sharedpreferences.getString("DrId", null);
		String userName = sharedpreferences.getString("UserName", null);
		// Each return to the foreground checks again, so clearing either key closes this screen
		// the next time it resumes.
		if(drId==null|| userName==null){
			finish();
		}
	}
	
	@Override
	public void SlideClose() 
	{
		if (slideMenuDoctor.menuIsShown) 
			slideMenuDoctor.hide();
	}
	
	private void init()
	{
		sharedpreferences=getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId 		= sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		d_ws 		= new Doctor_WS();
		fb			= new social();
		services=new UserEntry_WS();
		textvw=(TextView)findViewById(R.id.textvw);
		lvappoinments=(ListView)findViewById(R.id.lvaddress);
		textvw.setTypeface(Constant.getFonts(this, "OpenSans-Regular.ttf"));
		textvw.setText("Today's Appointment Details");

		slideMenuDoctor = (SlideMenuDoctor)findViewById(R.id.slideMenuDoctor);
        slideMenuDoctor.init(this,333);
        drawerBtn=(Button)findViewById(R.id.drawerbtn);
        drawerBtn.setTypeface(Constant.getFonts(this, "fontawesome_webfont.ttf"));
        drawerBtn.setOnClickListener(this);
		
		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
      	GoogleAnalyticsDataUsage.sendScreenName(this, userName+"'s Today's Appointment Details");
      	
		if(!Constant.isNetworkConnected(this))
			Constant.showCustomToast(this, "No internet connection");
		
		if(drId!=null && userName!=null)
		{
			if(Constant.isNetworkConnected(this))
				d_ws.getUserTodaySchedule(this, drId);
		}		
	}

	@Override
	public void getResponse(Boolean status, JSONArray responce, int callId) 
	{
		switch(callId)
		{
		// Call id 40 is the reply to getUserTodaySchedule; any other id is ignored.
		case 40:
			if(status)
			{
				drAppoinmentObj=new ArrayList<DoctorAppoinmentDetails>();				
					// An entry that fails to parse is logged and skipped, so one bad object leaves
					// the other entries in the list.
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
				// Both branches install a new adapter, so an empty reply also clears old rows;
				// only the empty case adds a toast.
				if(drAppoinmentObj.size()>0){
					try{
					docAppoinmentAdpt=new DocAppoinmentAdpt(this, drAppoinmentObj);
					lvappoinments.setAdapter(docAppoinmentAdpt);
					}catch (Exception e) {}
				}
				else{
					try{
					docAppoinmentAdpt=new DocAppoinmentAdpt(this, drAppoinmentObj);
					lvappoinments.setAdapter(docAppoinmentAdpt);
					Constant.showCustomToast(this, "No Appoinments Found");
					}catch (Exception e) {}	
				}
			}
			else
			{
				try 
				{
					// On failure the first element carries a status code. "01" shows a
					// database-error toast and any other code shows nothing. An empty array throws
					// JSONException here, which is only logged.
					if(responce.get(0).toString().equalsIgnoreCase("01"))
						Constant.showCustomToast(this, "Database Error, Please try again");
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
	public void getError(String desc, int callId) {
		
	}

	@Override
	public void ResponceData(String name, String mobileno, String age,
			String Msg, Integer Type, String picker, int position) 
	{
		// Type 1 sends a contact-us request that includes age, and type 2 sends feedback without
		// it; picker and position are not used. Because Type is an Integer, the switch unboxes it,
		// so null throws.
		switch(Type)
		{
		case 1:
					services.wsr_ContactUs(this, name, mobileno, age, Msg);		
					break;
	
			case 2:
					services.wsr_SaveFeedBack(this, name, mobileno, Msg);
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
			// An absent or empty "id" means no post id came back, and the message is sent again
			// through fb.fbsend. Any non-empty id shows the success toast.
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
