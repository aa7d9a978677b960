/*
 * Fragment holding the change-password form. When its view is created, it reads the doctor id and
 * user name, wires the save and cancel buttons, finds the activity's slide menu, and passes itself
 * to the host through DrChangePass. Save runs the field checks in order. If they pass and the
 * device is online, it sends the doctor id with the trimmed old and new passwords, then logs the
 * event to Google Analytics. The host keeps the reference so it can call clearFields or
 * passDontMatch later.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuView;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Change-password form. The host activity gets a reference to it through DrChangePass, which gives
 * it access to clearFields and passDontMatch.
 */
public class DoctorChangePassword extends Fragment implements View.OnClickListener, MenuView.sliderClose
{   
	Button btnsave,btncancel;
	EditText etoldpass,etnewpass,etconfirmpass;
	String drId,userName;
	Doctor_WS d_ws;
	SharedPreferences sharedpreferences;
    private SlideMenuDoctor slidemenu;
    private Button drawerBtn;
    DrChangePass drChangePass;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.doctor_change_password, container, false);	
		init(rootView);
		return rootView;
	}
	
	/**
	 * The host activity must implement this, because init casts getActivity() to it.
	 */
	public interface DrChangePass 
	{
		public void drChangePass(DoctorChangePassword doctor_ChangePassword);
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.drawerbtn:
			slidemenu.show();
			break;
			
		// Saving only sends a request when isValidate passes and the network is connected.
		case R.id.btnsave:
			save();
			break;
			
		case R.id.btncancel:
				clearFields();
				break;
		default :
			break;
		}		
	}
	
	@Override
	public void SlideClose() 
	{
		if (slidemenu.menuIsShown) 
			slidemenu.hide();
	}
	
	private void init(View rootView)
	{
		sharedpreferences=getActivity().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		d_ws 		= new Doctor_WS();
		  
		etoldpass=(EditText)rootView.findViewById(R.id.etoldpass);
		etnewpass=(EditText)rootView.findViewById(R.id.etnewpass);
		etconfirmpass=(EditText)rootView.findViewById(R.id.etconfirmpass);
		btnsave=(Button)rootView.findViewById(R.id.btnsave);
		btncancel=(Button)rootView.findViewById(R.id.btncancel);
		  
		etoldpass.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etnewpass.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		etconfirmpass.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		btnsave.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		btncancel.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		  
		btnsave.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		// This is looked up in the activity's layout, so the host must contain slideMenuDoctor for
		// the drawer and SlideClose to work.
		slidemenu = (SlideMenuDoctor) getActivity().findViewById(R.id.slideMenuDoctor);
		
		GoogleAnalytics.getInstance(getActivity().getApplicationContext()).dispatchLocalHits();
      	GoogleAnalyticsDataUsage.sendScreenName(getActivity(), userName+"'s Change Password Fragment");
      	
      	drChangePass=(DrChangePass) getActivity();
      	// The host gets this reference at the end of init, after every field has been bound.
      	drChangePass.drChangePass(this);
	}
	
	private void save() 
	{	
		if(isValidate())
		{
			if(Constant.isNetworkConnected(getActivity()))
			{
				// The trimmed values sent here are the same ones isValidate checked.
				d_ws.userChangePassword(getActivity(), drId, etoldpass.getText().toString().trim(), etnewpass.getText().toString().trim());
				
				GoogleAnalyticsDataUsage.sendData(getActivity(), "Doctor Account Change Password Fragment", userName+" changed his/her account password.", "Doctor Id: "+drId);	
			}
			else
				Constant.showCustomToast(getActivity(), "No internet connection, Please try again");		

		}	
	}
	
	/**
	 * Checks stop at the first failing field, which gets the error and the focus. The order is old
	 * empty, new empty, new length, confirm empty, then match. For example, a new password of
	 * "abc12" has 5 characters, fails the length check, and the confirm field is never checked.
	 */
	private boolean isValidate() 
	{
		boolean flag=true;
		String oldpass,newpass,confirmpass;
		
		oldpass=etoldpass.getText().toString().trim();
		newpass=etnewpass.getText().toString().trim();
		confirmpass=etconfirmpass.getText().toString().trim();
		
		if (oldpass!=null && oldpass.length()==0) 
		{
			etoldpass.setError(Html.fromHtml("<font color='red'>Please enter Old Password</font>"));
			etoldpass.requestFocus();
			flag=false;
		}
		else if (newpass!=null && newpass.length()==0)
		{
			etnewpass.setError(Html.fromHtml("<font color='red'>Please enter New Password</font>"));
			etnewpass.requestFocus();
			flag=false;
		}
		else if (newpass.length()<6)
		{
			etnewpass.setError(Html.fromHtml("<font color='red'>New Password must be at least 6 characters long</font>"));
			etnewpass.requestFocus();
			etnewpass.selectAll();
			flag=false;
		}
		else if (confirmpass!=null && confirmpass.length()==0)
		{
			etconfirmpass.setError(Html.fromHtml("<font color='red'>Please confirm New Password</font>"));
			etconfirmpass.requestFocus();
			flag=false;
		}
		else if (!confirmpass.equals(newpass))
		{
			etconfirmpass.requestFocus();
			etconfirmpass.selectAll();
			etconfirmpass.setError(Html.fromHtml("<font color='red'>New Password and Confirm Password do not match</font>"));
			flag=false;
		}
		return flag;
	}
	
	/**
	 * Empties all three fields and moves focus back to the old password, leaving the form as it
	 * was first shown.
	 */
	public void clearFields() 
	{
		etoldpass.setText("");
		etnewpass.setText("");
		etconfirmpass.setText("");
		etoldpass.requestFocus();
		etoldpass.selectAll();
	}
	
	/**
	 * Unlike clearFields, this clears nothing. It only focuses and selects the old password so it
	 * can be retyped.
	 */
	public void passDontMatch()
	{
		etoldpass.requestFocus();
		etoldpass.selectAll();
	}	
}
