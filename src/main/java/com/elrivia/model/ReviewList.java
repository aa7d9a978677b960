/*
 * Holds one review entry read from a JSON object by wsr_pharse, which returns this so it can be
 * chained. Strings and integers go through Baseview's validate helpers, and the photo path gets
 * Constant.ImageUrlDoctor prepended. Because the class is Serializable, its Integer, String and
 * Boolean fields serialize with it.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ReviewList implements Serializable{
	Integer ReviewID,ReviewedDoctorId;
	String Name,Description,PhotoURL;
	String PhonNo;
	Boolean IsVisible;
	
	public ReviewList wsr_pharse(JSONObject jsonarr){
		
		setReviewID(Baseview.validateInteger(jsonarr.optString("ReviewID", "0")));
		// The ReviewedDoctorId field is reached through setReviewDOCID and getReviewDOCID.
		setReviewDOCID(Baseview.validateInteger(jsonarr.optString("ReviewedDoctorId", "0")));
		setPhotoURL(com.garlania.helper.Constant.ImageUrlDoctor+Baseview.validateString(jsonarr.optString("PhotoURL", "")));
		setName(Baseview.validateString(jsonarr.optString("Name", "")));
		setDescription(Baseview.validateString(jsonarr.optString("Description", "")));
		// The JSON key and the field keep the spelling PhonNo, while the accessors are named
		// setPhone and getPhone.
		setPhone(Baseview.validateString(jsonarr.optString("PhonNo", "")));
		// IsVisible is read directly with optBoolean and skips the validate helpers, so a missing
		// key, or a value that is neither a boolean nor a "true"/"false" string, becomes false.
		setIsVisible(jsonarr.optBoolean("IsVisible", false));
		return this;
	}	
	
	public void setReviewID(Integer  rid) {
		this.ReviewID = rid;
	}
	public Integer getReviewID() {
		return ReviewID;
	}
	public void setReviewDOCID(Integer  rdocid) {
		this.ReviewedDoctorId = rdocid;
	}
	public Integer getReviewDOCID() {
		return ReviewedDoctorId;
	}
	public void setPhotoURL(String  photoURL) {
		this.PhotoURL = photoURL;
	}
	public String getPhotoURL() {
		return PhotoURL;
	}
	public void setName(String  name) {
		this.Name = name;
	}
	public String getName() {
		return Name;
	}
	public void setDescription(String  desc){
		this.Description = desc;
	}
	public String getDescription(){
		return Description;
	}
	public void setPhone(String phone){
		this.PhonNo = phone;
	}
	public String getPhone(){
		return PhonNo;
	}
	public void setIsVisible(Boolean isvisible){
		this.IsVisible = isvisible;
	}
	public Boolean getIsVisible(){
		return IsVisible;
	}
}
