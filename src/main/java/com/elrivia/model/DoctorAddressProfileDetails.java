/*
 * One address of a doctor, parsed from a JSON object by wsr_pharse and read back through getters.
 * Text fields go through validateString and become "" when missing. AddressID, AddressType and
 * ZipCode go through validateInteger with a "0" fallback, so a missing key gives 0 and non-numeric
 * text throws NumberFormatException. AddressType is numeric here, whereas Addresslist keeps it as
 * a string.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DoctorAddressProfileDetails implements Serializable {

	/**
	 * TimeInterval1 and TimeInterval2 are kept as raw text; no time parsing is done.
	 */
	String 
		Address,
		City,
		State,
		Country,
		Area,
		TimeInterval1,
		TimeInterval2,
		Longitude,
		PhoneNo,
		Latitude;
	/**
	 * Null until wsr_pharse or a setter assigns them, so unboxing earlier throws
	 * NullPointerException.
	 */
	Integer 
		AddressID,
		AddressType,
		ZipCode; 
	
	public DoctorAddressProfileDetails wsr_pharse(JSONObject jsonarr)
	{
		this.Address=Baseview.validateString(jsonarr.optString("Address", null));
		this.City=Baseview.validateString(jsonarr.optString("City", null));
		this.State=Baseview.validateString(jsonarr.optString("State", null));
		this.Country=Baseview.validateString(jsonarr.optString("Country", null));
		this.Area=Baseview.validateString(jsonarr.optString("Area", null));
		this.TimeInterval1=Baseview.validateString(jsonarr.optString("TimeInterval1", null));
		this.TimeInterval2=Baseview.validateString(jsonarr.optString("TimeInterval2", null));
		this.Longitude=Baseview.validateString(jsonarr.optString("Longitude", null));
		this.Latitude=Baseview.validateString(jsonarr.optString("Latitude", null));
		this.PhoneNo=Baseview.validateString(jsonarr.optString("PhoneNo", null));
		this.AddressID=Baseview.validateInteger(jsonarr.optString("AddressID", "0"));
		this.AddressType=Baseview.validateInteger(jsonarr.optString("AddressType", "0"));
		// The zip code is parsed as a number: "00123" becomes 123 and loses its leading zeros,
		// while "12 345" or a value above 2147483647 throws NumberFormatException.
		this.ZipCode=Baseview.validateInteger(jsonarr.optString("ZipCode", "0"));	
		
		return this;
		
	}

	/**
	 * Getters and setters read and write the fields directly; setters do not normalize, so they
	 * can store null.
	 */
	public Integer getAddressID() {
		return AddressID;
	}


	public void setAddressID(Integer AddressID) {
		this.AddressID = AddressID;
	}


	public Integer getAddressType() {
		return AddressType;
	}


	public void setAddressType(Integer AddressType) {
		this.AddressType = AddressType;
	}


	public Integer getZipCode() {
		return ZipCode;
	}


	public void setZipCode(Integer ZipCode) {
		this.ZipCode = ZipCode;
	}


	public void setAddress(String Address)
	{
		this.Address = Address;
	}
	public String getAddress()
	{
		return Address;
	}
	public void setCity(String City)
	{
		this.City = City;
	}
	public String getCity()
	{
		return City;
	}
	public void setState(String State)
	{
		this.State = State;
	}
	public String getState()
	{
		return State;
	}
	public void setCountry(String Country)
	{
		this.Country = Country;
	}
	public String getCountry()
	{
		return Country;
	}
	public void setArea(String Area)
	{
		this.Area = Area;
	}
	public String getArea()
	{
		return Area;
	}
	public void setTimeInterval1(String TimeInterval1)
	{
		this.TimeInterval1 = TimeInterval1;
	}
	public String getTimeInterval1()
	{
		return TimeInterval1;
	}
	public void setTimeInterval2(String TimeInterval2)
	{
		this.TimeInterval2 = TimeInterval2;
	}
	public String getTimeInterval2()
	{
		return TimeInterval2;
	}
	public void setLongitude(String Longitude)
	{
		this.Longitude = Longitude;
	}
	public String getLongitude()
	{
		return Longitude;
	}
	public void setPhoneNo(String PhoneNo)
	{
		this.PhoneNo = PhoneNo;
	}
	public String getPhoneNo()
	{
		return PhoneNo;
	}


	public String getLatitude() {
		return Latitude;
	}


	public void setLatitude(String latitude) {
		Latitude = latitude;
	}


}
