package com.garlania.webservice;

import android.content.Context;

import com.garlania.helper.Constant;
import com.garlania.webservice.WsCallId.WebCallID;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Webviewservice {

	/**
	 * Asks for the address of application page number page ("1" terms and conditions, "2" help,
	 * "3" join us, "4" contact us); the reply's first element is the URL.
	 */
	public void wsr_webview(Context _mcontext, String page) {

		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("Id", page));

		Webservices wsCall = new Webservices(_mcontext);
		wsCall.setParams(WebCallID.GetApplicationContent.getTypeCode(), namevalue, Constant.GetApplicationContent);
		wsCall.execute();
	}
}
