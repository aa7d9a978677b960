/*
 * Holds a qualification ID and name that wsr_pharse reads from JSON; QID falls back to "0" before
 * validateInteger, and the method returns this for chaining.
 */
package com.elrivia.model;

import org.json.JSONObject;

public class Qulification{
	Integer QID;
	String Name;
	public Qulification wsr_pharse(JSONObject jsonarr){
				
		setQID(Baseview.validateInteger(jsonarr.optString("QID", "0")));
		setName(Baseview.validateString(jsonarr.optString("Name", "")));
		return this;
	}
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public Integer getQID() {
		return QID;
	}

	public void setQID(Integer qID) {
		this.QID = qID;
	}
}
