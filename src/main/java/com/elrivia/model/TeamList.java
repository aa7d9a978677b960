/*
 * Holds a team member's name, speciality and photo path, which wsr_pharse reads from JSON and
 * returns this for chaining. The stored photo value is Constant.ImageUrlDoctor concatenated with
 * the validated PhotoURL string, the same prefix that ReviewList uses.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class TeamList implements Serializable {
	String FullName,Speciality,PhotoURL;

	public TeamList wsr_pharse(JSONObject jsonarr) {

		setFullName(Baseview.validateString(jsonarr.optString("FullName", "")));
		setSpeciality(Baseview.validateString(jsonarr.optString("Speciality", "")));
		setPhotoURL(com.garlania.helper.Constant.ImageUrlDoctor+Baseview.validateString(jsonarr.optString("PhotoURL", "")));
		return this;
	}

	public void setFullName(String name) {
		this.FullName = name;
	}

	public String getFullName() {
		return FullName;
	}

	public void setSpeciality(String speciality) {
		this.Speciality = speciality;
	}

	public String getSpeciality() {
		return Speciality;
	}

	public void setPhotoURL(String photoURL) {
		this.PhotoURL = photoURL;
	}

	public String getPhotoURL() {
		return PhotoURL;
	}

}
