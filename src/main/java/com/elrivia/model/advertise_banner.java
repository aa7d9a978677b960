/*
 * Holds a banner entry with a doctor ID, name parts, photo, speciality, background image and an
 * ApplyDay value, filled from JSON by wsr_pharse, which returns this. Unlike ReviewList and
 * TeamList, it does not implement Serializable.
 */
package com.elrivia.model;

import org.json.JSONObject;

public class advertise_banner {
	Integer DrID,ApplyDay;
	String FirstName,MiddleName,LastName,PhotoURL,Speciality,BackgroundImage;
	public advertise_banner wsr_pharse(JSONObject jsonarr){
		// The integer keys DrID and ApplyDay fall back to an empty string rather than "0" as in
		// the other models, so what a missing key yields depends on how validateInteger handles
		// that input.
		setDrID(Baseview.validateInteger(jsonarr.optString("DrID", "")));
		setFirstName(Baseview.validateString(jsonarr.optString("FirstName", "")));
		setMiddleName(Baseview.validateString(jsonarr.optString("MiddleName", "")));
		setLastName(Baseview.validateString(jsonarr.optString("LastName", "")));
		// PhotoURL and BackgroundImage are stored as validated, with no Constant image prefix
		// added in front.
		setPhotoURL(Baseview.validateString(jsonarr.optString("PhotoURL", "")));
		setSpeciality(Baseview.validateString(jsonarr.optString("Speciality", "")));
		setBackgroundImage(Baseview.validateString(jsonarr.optString("BackgroundImage", "")));
		setApplyDay(Baseview.validateInteger(jsonarr.optString("ApplyDay", "")));
		return this;
	}
	public Integer getDrID() {
		return DrID;
	}
	public void setDrID(Integer drID) {
		this.DrID = drID;
	}
	public String getFirstName() {
		return FirstName;
	}
	public void setFirstName(String firstName) {
		this.FirstName = firstName;
	}
	public String getMiddleName() {
		return MiddleName;
	}
	public void setMiddleName(String middleName) {
		this.MiddleName = middleName;
	}
	public String getLastName() {
		return LastName;
	}
	public void setLastName(String lastName) {
		this.LastName = lastName;
	}
	public String getPhotoURL() {
		return PhotoURL;
	}
	public void setPhotoURL(String photoURL) {
		this.PhotoURL = photoURL;
	}
	public String getSpeciality() {
		return Speciality;
	}
	public void setSpeciality(String speciality) {
		this.Speciality = speciality;
	}
	public String getBackgroundImage() {
		return BackgroundImage;
	}
	public void setBackgroundImage(String backgroundImage) {
		this.BackgroundImage = backgroundImage;
	}
	public Integer getApplyDay() {
		return ApplyDay;
	}
	public void setApplyDay(Integer applyDay) {
		this.ApplyDay = applyDay;
	}
			
}
