/*
 * Sends the end-user entry requests: loading the main categories, registering a user, and saving
 * contact-us and feedback messages. Each method fills an ordered pair list (null for the category
 * call), creates a new Webservices for the context, sets the call code and name, and executes it.
 * The class keeps no state between calls.
 */
package com.garlania.webservice;

import android.content.Context;

import com.garlania.helper.Constant;
import com.garlania.webservice.WsCallId.WebCallID;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserEntry_WS {

	
	/**
	 * The only method here that lets the caller choose whether a progress indicator is shown.
	 */
	public void wsr_maincat(Context _mcontext, Boolean shouldVisible) 
	{
			Webservices wsCall = new Webservices(_mcontext);
			// There are no pairs, so null is passed as the list. showProgress() is set before execute()
			// starts the call.
			wsCall.setParams(WebCallID.MainCatWebCall.getTypeCode(), null, Constant.MainCatagory_Name);
			wsCall.showProgress(shouldVisible);
			wsCall.execute();

	}
	
	/**
	 * Sends six pairs. userType is an Integer, so it is converted with toString(), and a null
	 * userType or name throws a NullPointerException. Both "Password" and "UID" keep their capital
	 * letters.
	 */
	public void wsr_AddUserInfo(Context _mcontext, String emaild, String mobileNumber, Integer userType, String Password, String name,String UID) {
		
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		
		namevalue.add(new BasicNameValuePair("email", emaild));
		namevalue.add(new BasicNameValuePair("mobileNo", mobileNumber));
		namevalue.add(new BasicNameValuePair("Password", Password));
		namevalue.add(new BasicNameValuePair("name", name.toString()));
		namevalue.add(new BasicNameValuePair("userType", userType.toString()));
		namevalue.add(new BasicNameValuePair("UID", UID));
		
		Webservices wsCall = new Webservices(_mcontext);
		wsCall.setParams(WebCallID.EndUserRegister.getTypeCode(),namevalue, "EndUserRegister");
		wsCall.execute();

		
	}

	/**
	 * The four arguments are sent in order under "Name", "MobileNo", "EmailId" and "Message". Each
	 * is converted with toString(), so any null argument throws before the request is built.
	 */
	public void wsr_ContactUs(Context _mcontext, String Name, String PhoneNo, String Age, String Message) {
		
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		
		Webservices wsCall = new Webservices(_mcontext);
		
		namevalue.add(new BasicNameValuePair("Name", Name.toString()));
		namevalue.add(new BasicNameValuePair("MobileNo", PhoneNo.toString()));
		namevalue.add(new BasicNameValuePair("EmailId", Age.toString()));
		namevalue.add(new BasicNameValuePair("Message", Message.toString()));
		
		wsCall.setParams(WebCallID.SaveContactUs.getTypeCode(),namevalue, "SaveContactUs");
		wsCall.execute();

		
	}
	
	
	/**
	 * Sends three pairs under the SaveFeedBack code. A null name, phone number or message throws
	 * at its toString() call.
	 */
	public void wsr_SaveFeedBack(Context _mcontext, String Name, String PhoneNo, String Message) {
		
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		
		Webservices wsCall = new Webservices(_mcontext);
		
	
		namevalue.add(new BasicNameValuePair("Name", Name.toString()));
		namevalue.add(new BasicNameValuePair("MobileNo", PhoneNo.toString()));
		namevalue.add(new BasicNameValuePair("Message", Message.toString()));
		
		wsCall.setParams(WebCallID.SaveFeedBack.getTypeCode(),namevalue, "SaveFeedBack");
		wsCall.execute();

		
	}
	
	
}
