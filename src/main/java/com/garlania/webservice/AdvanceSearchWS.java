/*
 * Builds search and lookup-list requests, each handed to a fresh Webservices object. Every method
 * runs the same steps: collect name-value pairs (or pass null when none are sent), call setParams
 * with a WebCallID type code and a remote method name, then call execute last. No state is kept
 * between calls.
 */
package com.garlania.webservice;

import android.content.Context;

import com.garlania.webservice.WsCallId.WebCallID;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AdvanceSearchWS { 
	public AdvanceSearchWS() {
	}
	
	/**
	 * SearchBoxValue is dereferenced with toString, so a null search text throws
	 * NullPointerException before any request is built; cityName goes in as given.
	 */
	public void wsr_Serch(Context _mcontext,String SearchBoxValue,String cityName) {

		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		namevalue.add(new BasicNameValuePair("SearchBoxValue", SearchBoxValue
				.toString()));
		namevalue.add(new BasicNameValuePair("CityName", cityName));


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.searchByAttributeWebcall.getTypeCode(),
				namevalue, "SearchUserByCity");
		service.execute();
	}
	
	public void wsr_Serch(Context _mcontext,String serchtxt,String areatxt,Integer tabId,String cityName){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// String.valueOf turns a null tabId into the text "null" rather than throwing; tabId 2 is
		// sent as "2".
		namevalue.add(new BasicNameValuePair("SearchBy", String.valueOf(tabId)));		
		namevalue.add(new BasicNameValuePair("CityName", cityName));
		namevalue.add(new BasicNameValuePair("SearchBoxValue", serchtxt));
		namevalue.add(new BasicNameValuePair("AreaName", areatxt));	
		
		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.searchByAttributeWebcall.getTypeCode(),
				namevalue, "SearchUserByCity");
		service.execute();
	}
	
	public void wsr_qulification(Context _mcontext){
		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.GetAllQualification.getTypeCode(),
				null, "GetAllQualification");
		service.execute();
	}
	
	public void wsr_area(Context _mcontext){
		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.GetAllUserArea.getTypeCode(),
				null, "GetAllUserArea");
		service.execute();
	}
}
