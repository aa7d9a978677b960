/*
 * Serializable address record filled from one JSON object by wsr_pharse and read back through
 * getters. Every value passes through Baseview.validateString, so after parsing a missing or empty
 * key gives "" rather than null. The JSON keys TimeInterval1 and TimeInterval2 fill FromTime and
 * ToTime. wsr_pharse returns this, so a call such as new Addresslist().wsr_pharse(obj) can be used
 * inline.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Addresslist implements Serializable {
	
	/**
	 * These starting values last only until wsr_pharse runs; PhoneNo and AddressType start as
	 * null.
	 */
	String
		Address = "",
		PhoneNo,
		AddressType,
		area="",
		FromTime=null,
		ToTime=null,
		Latitude=null,
		Longitude = null;
	
	public Addresslist wsr_pharse(JSONObject jsonarr)
	{
		
		this.Address=Baseview.validateString(jsonarr.optString("Address", ""));
		this.AddressType=Baseview.validateString(jsonarr.optString("AddressType", ""));
		this.PhoneNo=Baseview.validateString(jsonarr.optString("PhoneNo", ""));
		this.area=Baseview.validateString(jsonarr.optString("area", ""));
		// With a null fallback a missing key gives null, which validateString turns into "".
		this.FromTime =Baseview.validateString(jsonarr.optString("TimeInterval1", null));
		this.ToTime =Baseview.validateString(jsonarr.optString("TimeInterval2", null));
		// Coordinates stay as text, and a missing one becomes "" rather than a number.
		this.Latitude=Baseview.validateString(jsonarr.optString("Latitude", ""));
		this.Longitude= Baseview.validateString(jsonarr.optString("Longitude", ""));

		return this;
		
	}	
	/**
	 * Setters store the value as given without validateString, so they can put null back into a
	 * field.
	 */
	public void setAddress(String Address)
	{
		this.Address=Address;
	}
	public String getAddress()
	{
		return Address;
	}
    public void setFromTime(String ftime)
    {
    	this.FromTime=ftime;
    }
    public String getFromTime()
    {
    	return FromTime;
    }
    public void setToTime(String totime)
    {
    	this.ToTime=totime;
    }
    public String getToTime()
    {
    	return ToTime;
    }
    public void setAddressType(String addressType)
    {
    	this.AddressType=addressType;
    }
    public String getAddressType()
    {
    	return AddressType;
    }
    public void setPhoneNo(String PhoneNo)
    {
    	this.PhoneNo=PhoneNo;
    }
    public String getPhoneNo()
    {
    	return PhoneNo;
    }
    public void setarea(String area)
    {
    	this.area=area;
    }
    public String getarea()
    {
    	return area;
    }
    public void setLatitude(String latitude) {
		this.Latitude = latitude;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLongitude(String longitude) {
		this.Longitude = longitude;
	}
	public String getLongitude() {
		return Longitude;
	}
}
