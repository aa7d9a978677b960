/*
 * Wraps remote calls for categories, adverts, news, jobs, cities, registration, login, password
 * changes, and resume and review uploads, each as one method that packs its arguments into
 * name-value pairs and starts a request. Each method creates its own Webservices instance and
 * passes setParams a WebCallID type code, the pair list (null when nothing is sent) and a remote
 * method name. Some methods then set the progress flag, and execute is always called last. Only
 * wsr_uploadResume reads from storage: it Base64-encodes a file and renames it with a timestamp
 * through timestampFileName.
 */
package com.garlania.webservice;

import android.content.Context;
import android.util.Base64;

import com.garlania.helper.Constant;
import com.garlania.webservice.WsCallId.WebCallID;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.entity.FileEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Catageory {
	
	public Catageory() {
	}
	
	/**
	 * CategoryID must be non-null. shouldVisible is handed to showProgress() after setParams and before
	 * execute(), as in every method here that takes the flag.
	 */
	public void wsr_SubCat(Context _mcontext,Integer CategoryID , String cityName,Boolean shouldVisible) {

		// The capacity of 1 is only a starting size; the list grows to hold the second pair.
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// The Integer is sent as its decimal text, so 12 becomes "12".
		namevalue.add(new BasicNameValuePair("Id", CategoryID.toString()));
		namevalue.add(new BasicNameValuePair("CityName", cityName));


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.SubCatgeoryWebCall.getTypeCode(),
				namevalue, Constant.Category);
		service.showProgress(shouldVisible);
		service.execute();
	}
	public void wsr_GetUpdateStatus(Context _mcontext,Boolean shouldVisible) {

		// A null list means the request carries no parameters; setParams is given null rather than
		// an empty list.
		ArrayList<NameValuePair> namevalue = null;


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.getUpdateStatus.getTypeCode(),
				namevalue, Constant.GetUpdateStatus);
		service.showProgress(shouldVisible);
		service.execute();
	}
	
	
	public void wsr_SendCallAlertToUser(Context _mcontext,Integer doctorId , String phoneNo,Boolean shouldVisible) {

		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// String.valueOf sends a null doctorId as the text "null" instead of throwing.
		namevalue.add(new BasicNameValuePair("ToUserId", String.valueOf(doctorId)));
		namevalue.add(new BasicNameValuePair("FromUserNumber", phoneNo));


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.SendCallAlertToUser.getTypeCode(),
				namevalue, Constant.SendCallAlertToUser);
		service.showProgress(shouldVisible);
		service.execute();
	}
	public void wsr_UserRegister(Context _mcontext,String mobileno){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// Calling toString on a String returns the same text, so its only effect is a
		// NullPointerException when mobileno is null.
		namevalue.add(new BasicNameValuePair("mobileno", mobileno.toString()));

		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.GetEndUserRegisterStatus.getTypeCode(),
				namevalue, "GetEndUserRegisterStatus");
		service.execute();
	}

	public void wsr_Advertise(Context _mcontext,String advTypeId,String categoryId, String cityName) {

		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// None of the three values is dereferenced here, so nulls pass into the pairs unchanged.
		namevalue.add(new BasicNameValuePair("advTypeId", advTypeId));
		namevalue.add(new BasicNameValuePair("categoryId", categoryId));
		namevalue.add(new BasicNameValuePair("CityName", cityName));
		


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.getAdvertise.getTypeCode(),
				namevalue, "GetAdvertiseByCategoryID");
		service.execute();
	}
	
	public void wsr_GetSearchPageDetail(Context _mcontext, String cityName) {

		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		namevalue.add(new BasicNameValuePair("CityName", cityName));

		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.GetSearchPageDetail.getTypeCode(),
				namevalue, "GetSearchPageDetail");
		service.execute();
	}
	
	public void wsr_GetNews(Context _mcontext,String CategoryID ,Boolean shouldVisible) {

		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// CategoryID is already a String and is sent under NewsTypeId; a null value throws
		// NullPointerException here.
		namevalue.add(new BasicNameValuePair("NewsTypeId", CategoryID.toString()));


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.GetNews.getTypeCode(),
				namevalue, "GetNews");
		service.showProgress(shouldVisible);
		service.execute();
	}
	
	public void wsr_GetChildCategoryForJob(Context _mcontext) {
		Webservices service = new Webservices(_mcontext);
		service.setParams(
				WebCallID.GetChildCategoryForJobWebcall.getTypeCode(), null,
				"GetChildCategoryForJob");
		service.execute();
	}
	
	public void wsr_loginverify(Context _mcontext,String mobileno,String password){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// Both credentials are dereferenced, so a null mobile number or password throws before the
		// Webservices object is created.
		namevalue.add(new BasicNameValuePair("mobileno", mobileno.toString()));
		namevalue.add(new BasicNameValuePair("password", password.toString()));

		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.EndUserRegisterStatus.getTypeCode(),
				namevalue, "EndUserRegisterStatus");
		service.execute();
	}

	public void wsr_EndUserForgotPassword(Context _mcontext,String mobileno){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// This call names the number "phonenumber", while registration and login send it as
		// "mobileno".
		namevalue.add(new BasicNameValuePair("phonenumber",mobileno
				.toString()));

		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.EndUserForgotPassword.getTypeCode(),
				namevalue, "EndUserForgotPassword");
		service.execute();
	}

	public void wsr_EndUserChangePassword(Context _mcontext,String mobileno,String oldpassword,String newpassword){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// All three arguments must be non-null, since each is dereferenced with toString.
		namevalue.add(new BasicNameValuePair("phonenumber", mobileno.toString()));
		namevalue.add(new BasicNameValuePair("oldpassword", oldpassword.toString()));
		namevalue.add(new BasicNameValuePair("newpassword", newpassword.toString()));

		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.EndUserChangePassword.getTypeCode(),
				namevalue, "EndUserChangePassword");
		service.execute();
	}
	
	public void wsr_getjob(Context _mcontext , String cityName,Boolean shouldVisible) {
		
		// The request carries no parameters; apart from the progress flag, only the type code and
		// method name differ from wsr_getCity.
		ArrayList<NameValuePair> namevalue = null;


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.getAllJobByParentCategory.getTypeCode(),
						 namevalue, "getAllJobByParentCategory");
		service.showProgress(shouldVisible);
		service.execute();
	}
	
	public void wsr_getCity(Context _mcontext , Boolean shouldVisible) {
		
		ArrayList<NameValuePair> namevalue = null;


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.getAllCity.getTypeCode(),
						 namevalue, "GetAllCityName");
		service.showProgress(shouldVisible);
		service.execute();
		}
	
	public void wsr_CheckUserRegistration(Context _mcontext , String SIMid) {
		
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		// SIMid must be non-null because of the toString call.
		namevalue.add(new BasicNameValuePair("SIMid", SIMid.toString()));
	
		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.CheckUserRegistration.getTypeCode(),
						 namevalue, "CheckUserRegistration");
		service.execute();
		
	}
	
	public void wsr_ResendVerificationCode(Context _mcontext , String mobileno) {
		
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		namevalue.add(new BasicNameValuePair("mobileno", mobileno.toString()));
	
		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.ResendVerificationCode.getTypeCode(),
						 namevalue, Constant.ResendVerificationCode);
		service.execute();
		
	}
	/**
	 * Sends the content of the file at the caller's path, Base64, under "resume" (null when it
	 * cannot be read, e.g. no file was chosen) and the timestamped base name under "filename".
	 * A null filename or jobid throws NullPointerException before any request is built.
	 */
	public void wsr_uploadResume(Context _mcontext,
			String mobileNo,Integer jobid, String filename,String detail) {
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		String resume = null;
		try {
			// Reads the whole file into memory as bytes; the application/pdf type only labels the
			// entity and does not change the bytes read. Base64.DEFAULT inserts line breaks into
			// longer output, so the text sent spans several lines.
			resume = Base64.encodeToString(EntityUtils.toByteArray(new FileEntity(new File(filename), "application/pdf")), Base64.DEFAULT);
		} catch (IOException e) {
			// A read failure is only logged; the method carries on and still sends the request
			// with a null resume.
			e.printStackTrace();
		}

		namevalue.add(new BasicNameValuePair("mobileNo", mobileNo));
		namevalue.add(new BasicNameValuePair("resume", resume));
		namevalue.add(new BasicNameValuePair("jobid", jobid.toString()));
		// Only the last path segment, prefixed with the current time, is sent, never the local
		// directory path.
		namevalue.add(new BasicNameValuePair("filename", timestampFileName(filename)));
		namevalue.add(new BasicNameValuePair("detail", detail));


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.ApplyForJob.getTypeCode(),
						 namevalue, "ApplyForJob");
		service.execute();
	}
	
	/**
	 * Keeps what follows the last '/'; with no '/', lastIndexOf gives -1, so the start index is 0
	 * and the whole string is kept. For "/sdcard/cv.pdf" the result is the 15-character
	 * yyyyMMdd_HHmmss stamp followed directly by "cv.pdf", with no separator; a path ending in '/'
	 * yields the stamp alone. The time uses the device's default time zone, and two uploads of the
	 * same file within one second get the same name.
	 */
	private String timestampFileName(String urlPath) {
		String filename = urlPath.substring(urlPath.lastIndexOf('/') + 1,
				urlPath.length());
		return (new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date())) + filename;
	
	}
	
	public void wsr_uploadReview(Context _mcontext,
			String name, String number, String msg ,Integer docid,String encodedImage) {
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);

		namevalue.add(new BasicNameValuePair("fullname", name));
		namevalue.add(new BasicNameValuePair("mobileNo", number));
		namevalue.add(new BasicNameValuePair("reviewmsg", msg));
		// String.valueOf sends a null docid as "null"; the other four values, including the
		// already encoded image, go in as given.
		namevalue.add(new BasicNameValuePair("doctorid", String.valueOf(docid)));
		namevalue.add(new BasicNameValuePair("photobyte", encodedImage));


		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.AddReview.getTypeCode(),
						 namevalue, "AddReview");
		service.execute();
	}
	
	public void wsr_UpdateUserStatus(Context _mcontext, String mobilenumber, String code) {
		
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		
		// Neither value is dereferenced, so null arguments reach the pairs unchanged.
		namevalue.add(new BasicNameValuePair("mobileNo", mobilenumber));
		namevalue.add(new BasicNameValuePair("verification_code", code));
		
		Webservices service = new Webservices(_mcontext);
		service.setParams(WebCallID.UpdateEndUserStatus.getTypeCode(),
						 namevalue, "UpdateEndUserStatus");
		service.execute();
		
	}
}
