/*
 * Record for one job applicant, filled from a JSON object by wsr_pharse. Ids go through
 * Baseview.validateInteger with a "0" fallback, so a missing id becomes 0. Text fields go through
 * validateString and become "" when missing. The two flags use optBoolean with a false fallback.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ApplicantList implements Serializable {
	
	/**
	 * These boxed fields are null until wsr_pharse or a setter runs, and unboxing them earlier
	 * throws NullPointerException.
	 */
	Integer
		JobApplicantId,
		EndUserId,
		JobId;
	String 
	    PhoneNo,
		CreatedDate,
		Detail,
		EmailId;
	String 
		FileName;
	Boolean
		IsHaveResume,
		IsShown;
	public ApplicantList wsr_pharse(JSONObject jsonarr)
	{
		// Example: "JobApplicantId": 42 gives "42" and then 42, a missing key gives "0" and then
		// 0, and "abc" throws NumberFormatException out of wsr_pharse.
		this.JobApplicantId=Baseview.validateInteger(jsonarr.optString("JobApplicantId", "0"));
		this.JobId=Baseview.validateInteger(jsonarr.optString("JobId", "0"));
		this.EndUserId=Baseview.validateInteger(jsonarr.optString("EndUserId", "0"));
		this.PhoneNo=Baseview.validateString(jsonarr.optString("PhoneNo", null));	
		this.CreatedDate=Baseview.validateString(jsonarr.optString("CreatedDate", null));
		this.Detail=Baseview.validateString(jsonarr.optString("Detail", null));
		this.FileName=Baseview.validateString(jsonarr.optString("FileName", null));
		this.EmailId=Baseview.validateString(jsonarr.optString("EmailId", null));
		// A missing value, or one that cannot be read as a boolean, gives false.
		this.IsHaveResume=jsonarr.optBoolean("IsHaveResume", false);
		this.IsShown=jsonarr.optBoolean("IsShown", false);
		
		return this;
		
	}
	/**
	 * Getters return the boxed values, which may still be null if wsr_pharse was never called.
	 */
	public Integer getJobApplicantId() {
		return JobApplicantId;
	}
	public void setJobApplicantId(Integer JobApplicantId) {
		this.JobApplicantId = JobApplicantId;
	}

	public void setJobId(Integer JobId)
	{
		this.JobId = JobId;
	}
	public Integer getJobId()
	{
		return JobId;
	}

	public void setEndUserId(Integer EndUserId)
	{
		this.EndUserId = EndUserId;
	}
	public Integer getEndUserId()
	{
		return EndUserId;
	}
	public String getPhoneNo() {
		return PhoneNo;
	}
	public void setPhoneNo(String PhoneNo) {
		this.PhoneNo = PhoneNo;
	}
	public void setCreatedDate(String CreatedDate)
	{
		this.CreatedDate = CreatedDate;
	}
	public String getCreatedDate()
	{
		return CreatedDate;
	}
	public void setDetail(String Detail)
	{
		this.Detail = Detail;
	}
	public String getDetail()
	{
		return Detail;
	}
	public void setEmailId(String EmailId)
	{
		this.EmailId = EmailId;
	}
	public String getEmailId()
	{
		return EmailId;
	}
	public void setFileName(String FileName)
	{
		this.FileName = FileName;
	}
	public String getFileName()
	{
		return FileName;
	}
	public void setIsHaveResume(Boolean IsHaveResume)
	{
		this.IsHaveResume = IsHaveResume;
	}
	public Boolean getIsHaveResume()
	{
		return IsHaveResume;
	}
	public void setIsShown(Boolean IsShown)
	{
		this.IsShown = IsShown;
	}
	public Boolean getIsShown()
	{
		return IsShown;
	}
	
	
	
}
