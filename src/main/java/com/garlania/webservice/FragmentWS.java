/*
 * Sends the requests behind the listing screens: the emergency list, providers by category and
 * city, an appointment request, and the providers nearest a point. Each method builds its pairs,
 * creates a new Webservices for the context, sets the call code, list and name, and then executes
 * it. Two of the four methods take their call name from Constant instead of a literal string.
 */
package com.garlania.webservice;

import android.content.Context;

import com.garlania.helper.Constant;
import com.garlania.webservice.WsCallId.WebCallID;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Has no fields, so its calls are independent of each other.
 */
public class FragmentWS 
{
	
	/**
	 * Sends no parameters, so null is passed where the pair list would go.
	 */
	public void wsr_Emergancy(Context _mcontext) 
	{
		Webservices wsCall = new Webservices(_mcontext);
		wsCall.setParams(WebCallID.EmerygencyWebCall.getTypeCode(), null, Constant.Emergency_Name);
		wsCall.execute();

	}

	
	/**
	 * CategoryID is an Integer; calling toString() on a null CategoryID throws a
	 * NullPointerException before any request is made.
	 */
	public void wsr_Doctorlist(Context _mcontext, Integer CategoryID,String cityName, Boolean shouldVisible) 
	{
		
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		
		namevalue.add(new BasicNameValuePair("Id", CategoryID.toString()));
		namevalue.add(new BasicNameValuePair("CityName", cityName));
		
		
		Webservices wsCall = new Webservices(_mcontext);
		wsCall.setParams(WebCallID.DoctorListWebCall.getTypeCode(),namevalue, Constant.DoctorList_Name);
		// The progress flag is set after setParams and before execute(), so it applies to this
		// call only.
		wsCall.showProgress(shouldVisible);
		wsCall.execute();
		
		
	}
	
	/**
	 * Every String argument is converted with toString(), so a null in any of them throws a
	 * NullPointerException. The date parameter is sent under the key "RequestedDate".
	 */
	public void wsr_Appointment(Context _mcontext, String FromUserID,Integer ToUserID,String Name,String PhoneNo,String Age,String Message,String date) {
		
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		
		Webservices wsCall = new Webservices(_mcontext);
		
		namevalue.add(new BasicNameValuePair("FromUserID", FromUserID));
		// The Integer ToUserID is turned into text here; a null value fails at this line.
		namevalue.add(new BasicNameValuePair("ToUserID", ToUserID.toString()));
		namevalue.add(new BasicNameValuePair("Name", Name.toString()));
		namevalue.add(new BasicNameValuePair("PhoneNo", PhoneNo.toString()));
		namevalue.add(new BasicNameValuePair("Age", Age.toString()));
		namevalue.add(new BasicNameValuePair("RequestedDate", date.toString()));
		namevalue.add(new BasicNameValuePair("Message", Message.toString()));
		
		wsCall.setParams(WebCallID.AppointmentRequest.getTypeCode(),namevalue, Constant.AppointmentRequest);
		wsCall.execute();

		
	}
	
	/**
	 * The providers of a category ordered by distance from the given place, nearest first.
	 */
	public void wsr_Nearest(Context _mcontext, String CategoryID, double latitude, double longitude)
	{
		// A capacity of 3 matches the three pairs added below.
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(3);
		namevalue.add(new BasicNameValuePair("CategoryID", CategoryID));
		// String.valueOf(double) writes Java's decimal form, for example 12.5 becomes "12.5". A
		// value below 0.001 in size uses exponent form, so 0.0001 becomes "1.0E-4".
		namevalue.add(new BasicNameValuePair("Latitude", String.valueOf(latitude)));
		namevalue.add(new BasicNameValuePair("Longitude", String.valueOf(longitude)));

		Webservices wsCall = new Webservices(_mcontext);
		wsCall.setParams(WebCallID.GetNearestUsers.getTypeCode(), namevalue, "GetNearestUsers");
		wsCall.execute();
	}

}
