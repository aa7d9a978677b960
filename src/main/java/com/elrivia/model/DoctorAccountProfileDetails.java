/*
 * Doctor account profile parsed from one JSON object by wsr_pharse. Each text field passes through
 * Baseview.validateString, so a missing key becomes "". PhotoURL is stored with
 * Constant.ImageUrlDoctor in front of the parsed value. Each object in the "CategoryName" array
 * becomes a MainCatDetail through wsr_cat_pharse, and these are collected in catListObj in array
 * order.
 */
package com.elrivia.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorAccountProfileDetails implements Serializable {
	
	/**
	 * Null until wsr_pharse or a setter runs; after parsing, each field is a string and is "" when
	 * its key was absent.
	 */
	String 
		UserType,
		ClinicName,
		FirstName,
		MiddleName,
		LastName,
		RegistrationNo,
		EmailID,
		Speciality,
		PhoneNo,
		SMSAppointmentNum,
		WhatsAppNum,
		WebURL,
		FbId,
		GplusId,
		TwitterId,
		PhotoURL,
		QualificationDetail;
	
	/**
	 * Null before parsing; wsr_pharse always assigns a list, which is empty when "CategoryName" is
	 * missing.
	 */
	ArrayList<MainCatDetail> catListObj;

	public DoctorAccountProfileDetails wsr_pharse(JSONObject jsonarr)
	{
		this.UserType=Baseview.validateString(jsonarr.optString("UserType", null));	
		this.ClinicName=Baseview.validateString(jsonarr.optString("ClinicName", null));
		this.FirstName=Baseview.validateString(jsonarr.optString("FirstName", null));
		this.MiddleName=Baseview.validateString(jsonarr.optString("MiddleName", null));
		this.LastName=Baseview.validateString(jsonarr.optString("LastName", null));
		this.RegistrationNo=Baseview.validateString(jsonarr.optString("RegistrationNo", null));
		this.EmailID=Baseview.validateString(jsonarr.optString("EmailID", null));
		this.Speciality=Baseview.validateString(jsonarr.optString("Speciality", null));
		this.PhoneNo=Baseview.validateString(jsonarr.optString("PhoneNo", null));
		
		this.SMSAppointmentNum=Baseview.validateString(jsonarr.optString("SMSAppointmentNum", null));
		this.WhatsAppNum=Baseview.validateString(jsonarr.optString("WhatsAppNum", null));
		this.WebURL=Baseview.validateString(jsonarr.optString("WebURL", null));
		this.FbId=Baseview.validateString(jsonarr.optString("FbId", null));
		this.GplusId=Baseview.validateString(jsonarr.optString("GplusId", null));
		this.TwitterId=Baseview.validateString(jsonarr.optString("TwitterId", null));
		
		// Example: "doc.jpg" gives the prefix followed by "doc.jpg", and a missing key gives the
		// prefix alone, so this field is never empty after parsing even when there is no photo
		// name.
		this.PhotoURL=com.garlania.helper.Constant.ImageUrlDoctor+Baseview.validateString(jsonarr.optString("PhotoURL", null));
		this.QualificationDetail=Baseview.validateString(jsonarr.optString("QualificationDetail", null));
		
		// optJSONArray gives null when the key is missing or not an array, which the null check
		// below handles.
		JSONArray catList = jsonarr.optJSONArray("CategoryName");
		// A new list on each call, so parsing the same object twice does not add duplicate
		// categories.
		catListObj = new ArrayList<MainCatDetail>();
		if(catList != null){
					

			for (int index = 0; index < catList.length();index++) {
				JSONObject jsonarrObj;
				// A non-object element makes getJSONObject throw; it is caught for that element
				// alone, so [obj, "x", obj] yields two categories.
				try {
					jsonarrObj = catList.getJSONObject(index);			
					MainCatDetail ads = new MainCatDetail();
					ads.wsr_cat_pharse(jsonarrObj);
					this.catListObj.add(ads);
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	
		
		return this;
		
	}
	
	
	public void setUserType(String UserType)
	{
		this.UserType = UserType;
	}
	public String getUserType()
	{
		return UserType;
	}
	public void setClinicName(String ClinicName)
	{
		this.ClinicName = ClinicName;
	}
	public String getClinicName()
	{
		return ClinicName;
	}
	public void setFirstName(String FirstName)
	{
		this.FirstName = FirstName;
	}
	public String getFirstName()
	{
		return FirstName;
	}
	public void setMiddleName(String MiddleName)
	{
		this.MiddleName = MiddleName;
	}
	public String getMiddleName()
	{
		return MiddleName;
	}
	public void setLastName(String LastName)
	{
		this.LastName = LastName;
	}
	public String getLastName()
	{
		return LastName;
	}
	public void setRegistrationNo(String rno)
	{
		this.RegistrationNo = rno;
	}
	public String getRegistrationNo()
	{
		return RegistrationNo;
	}
	public void setEmailID(String EmailID)
	{
		this.EmailID = EmailID;
	}
	public String getEmailID()
	{
		return EmailID;
	}
	public void setSpeciality(String Speciality)
	{
		this.Speciality = Speciality;
	}
	public String getSpeciality()
	{
		return Speciality;
	}
	public void setPhoneNo(String PhoneNo)
	{
		this.PhoneNo = PhoneNo;
	}
	public String getPhoneNo()
	{
		return PhoneNo;
	}


	public String getSMSAppointmentNum() {
		return SMSAppointmentNum;
	}


	public void setSMSAppointmentNum(String sMSAppointmentNum) {
		SMSAppointmentNum = sMSAppointmentNum;
	}


	public String getWhatsAppNum() {
		return WhatsAppNum;
	}


	public void setWhatsAppNum(String whatsAppNum) {
		WhatsAppNum = whatsAppNum;
	}


	public String getWebURL() {
		return WebURL;
	}


	public void setWebURL(String webURL) {
		WebURL = webURL;
	}


	public String getFbId() {
		return FbId;
	}


	public void setFbId(String fbId) {
		FbId = fbId;
	}


	public String getGplusId() {
		return GplusId;
	}


	public void setGplusId(String gplusId) {
		GplusId = gplusId;
	}


	public String getTwitterId() {
		return TwitterId;
	}


	public void setTwitterId(String twitterId) {
		TwitterId = twitterId;
	}


	/**
	 * Stores the value as given; unlike wsr_pharse, no image prefix is added.
	 */
	public void setPhotoURL(String PhotoURL)
	{
		this.PhotoURL = PhotoURL;
	}
	public String getPhotoURL()
	{
		return PhotoURL;
	}
	
	/**
	 * These accessors read and write QualificationDetail, filled from the JSON key of the same
	 * name.
	 */
	public void setQualification(String Qualification)
	{
		this.QualificationDetail = Qualification;
	}
	public String getQualification()
	{
		return QualificationDetail;
	}
	
	/**
	 * Keeps the caller's list object itself, so later changes to that list show up in getCatList.
	 */
	public void setCatList(ArrayList<MainCatDetail> catListObj)
	{
		this.catListObj=catListObj;
	}
	
	public ArrayList<MainCatDetail> getCatList(){
		return catListObj;
	}

}
