/*
 * Holds one appointment record read from a JSON object. wsr_pharse fills the text, numeric and
 * flag fields from keys with the same names and returns the same instance, so a call can be
 * chained after construction. The getters and setters then read or replace single fields. Text
 * values pass through Baseview.validateString, numbers are read as strings and passed through
 * Baseview.validateInteger, and the two flags come straight from optBoolean.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DoctorAppoinmentDetails implements Serializable {
	
	String PhoneNo;
	String Message;
	String AppointmentTime;
	String AppointmentDate;
	String Name;
	String CreatedDate;
	String EndUserDetail;
	String ParentAppointmentId;
	
	Integer Id;
	Integer FromUserId;
	Integer ToUserId;
	Integer Age;

	
	Boolean IsRead;
	Boolean IsAppointmentFix;
	
	/**
	 * Overwrites fields in place from jsonarr and returns this. A missing text key hands null to
	 * validateString, and a missing numeric key hands the string "0" to validateInteger. A missing
	 * flag, or one that is neither a boolean nor the text true or false, becomes false. For
	 * example {"Id":7} leads to validateInteger("7") for Id and validateInteger("0") for
	 * FromUserId.
	 */
	public DoctorAppoinmentDetails wsr_pharse(JSONObject jsonarr) {
		
		PhoneNo = (Baseview.validateString(jsonarr.optString("PhoneNo", null)));
		Message = (Baseview.validateString(jsonarr.optString("Message", null)));
		AppointmentTime = (Baseview.validateString(jsonarr.optString("AppointmentTime", null)));
		Name = (Baseview.validateString(jsonarr.optString("Name", null)));
		AppointmentDate = (Baseview.validateString(jsonarr.optString("AppointmentDate", null)));
		CreatedDate = (Baseview.validateString(jsonarr.optString("CreatedDate", null)));
		ParentAppointmentId = (Baseview.validateString(jsonarr.optString("ParentAppointmentId", null)));

		// Numbers are fetched with optString, so a JSON number such as 42 reaches validateInteger
		// as the text "42".
		Id = Baseview.validateInteger(jsonarr.optString("Id", "0"));
		FromUserId = Baseview.validateInteger(jsonarr.optString("FromUserId", "0"));
		ToUserId = Baseview.validateInteger(jsonarr.optString("ToUserId", "0"));
		Age = Baseview.validateInteger(jsonarr.optString("Age", "0"));

		IsRead = jsonarr.optBoolean("IsRead", false);
		IsAppointmentFix = jsonarr.optBoolean("IsAppointmentFix", false);
		return this;
	}

	public Integer getId() { return Id; }
	public void setId(Integer Id) { this.Id = Id; }

	public String getParentAppointmentId() { return ParentAppointmentId; }
	public void setParentAppointmentId(String ParentAppointmentId) { this.ParentAppointmentId = ParentAppointmentId; }

	public Integer getFromUserId() { return FromUserId; }
	public void setFromUserId(Integer FromUserId) { this.FromUserId = FromUserId; }

	public Integer getToUserId() { return ToUserId; }
	public void setToUserId(Integer ToUserId) { this.ToUserId = ToUserId; }

	public Integer getAge() { return Age; }
	public void setAge(Integer Age) { this.Age = Age; }
	
	public void setPhoneNo(String PhoneNo) { this.PhoneNo = PhoneNo; }
	public String getPhoneNo() { return PhoneNo; }

	public void setMessage(String Message) { this.Message = Message; }
	public String getMessage() { return Message; }

	public void setAppointmentDate(String AppointmentDate) { this.AppointmentDate = AppointmentDate; }
	public String getAppointmentDate() { return AppointmentDate; }

	public void setCreatedDate(String CreatedDate) { this.CreatedDate = CreatedDate; }
	public String getCreatedDate() { return CreatedDate; }

	public void setAppointmentTime(String AppointmentTime) { this.AppointmentTime = AppointmentTime; }
	public String getAppointmentTime() { return AppointmentTime; }

	public void setName(String Name) { this.Name = Name; }
	public String getName() { return Name; }

	public void setEndUserDetail(String EndUserDetail) { this.EndUserDetail = EndUserDetail; }
	public String getEndUserDetail() { return EndUserDetail; }

	public void setIsRead(Boolean IsRead) { this.IsRead = IsRead; }
	public Boolean getIsRead() { return IsRead; }

	public void setIsAppointmentFix(Boolean IsAppointmentFix) { this.IsAppointmentFix = IsAppointmentFix; }
	public Boolean getIsAppointmentFix() { return IsAppointmentFix; }

}
