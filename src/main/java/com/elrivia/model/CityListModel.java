/*
 * Holds one city name read from "CityName"; wsr_city stores "" when the key is missing and returns
 * this.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class CityListModel implements Serializable {

	public String
		CityName;

	public CityListModel wsr_city(JSONObject jsonarr)
	{
		this.CityName=Baseview.validateString(jsonarr.optString("CityName", ""));
		
		return this;
		
	}
	
	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	
}
