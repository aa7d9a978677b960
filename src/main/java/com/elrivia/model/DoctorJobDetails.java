/*
 * Holds one job posting parsed from JSON together with its applicants. wsr_pharse reads the scalar
 * fields from keys with the same names, then builds a fresh list of ApplicantList entries from the
 * JobApplicantList array by calling each entry's own wsr_pharse. Text goes through
 * Baseview.validateString, and numbers, read as strings with a "0" default, go through
 * Baseview.validateInteger. The list getter and setter hand over the list reference itself.
 */
package com.elrivia.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorJobDetails implements Serializable {
	
	Integer JobID;
	Integer UserId;
	Integer NoOfVacancy;

	String CategoryId;
	String JobTitle;
	String JobDescription;
	String CreatedDate;
	String Street;
	String Area;
	String City;
	String Post;
	
	Boolean IsActive;

	ArrayList<ApplicantList> ApplicantListObj;
	
	public DoctorJobDetails wsr_pharse(JSONObject jsonarr) {
		
		JobID = Baseview.validateInteger(jsonarr.optString("JobID", "0"));
		UserId = Baseview.validateInteger(jsonarr.optString("UserId", "0"));
		NoOfVacancy = Baseview.validateInteger(jsonarr.optString("NoOfVacancy", "0"));

		CategoryId = Baseview.validateString(jsonarr.optString("CategoryId", null));
		JobTitle = Baseview.validateString(jsonarr.optString("JobTitle", null));
		JobDescription = Baseview.validateString(jsonarr.optString("JobDescription", null));
		CreatedDate = Baseview.validateString(jsonarr.optString("CreatedDate", null));
		Street = (Baseview.validateString(jsonarr.optString("Street", null)));
		Area = Baseview.validateString(jsonarr.optString("Area", null));
		City = (Baseview.validateString(jsonarr.optString("City", null)));
		Post = (Baseview.validateString(jsonarr.optString("Post", null)));

		IsActive = jsonarr.optBoolean("IsActive", false);

		// The local variable named ApplicantList does not clash with the type, because new
		// ApplicantList() and ArrayList<ApplicantList> are read in type position.
		JSONArray ApplicantList = jsonarr.optJSONArray("JobApplicantList");
		// The list is replaced on every call, so after parsing it is never null. A missing or
		// non-array JobApplicantList leaves it empty.
		ApplicantListObj = new ArrayList<ApplicantList>();
		if(ApplicantList != null){
			for (int index = 0; index < ApplicantList.length(); index++) {
				try {
					JSONObject jsonarrObj = ApplicantList.getJSONObject(index);
					ApplicantList ads = new ApplicantList();
					ads.wsr_pharse(jsonarrObj);
					ApplicantListObj.add(ads);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return this;
	}
	
	public Integer getJobID() { return JobID; }
	public void setJobID(Integer JobID) { this.JobID = JobID; }

	public Integer getUserId() { return UserId; }
	public void setUserId(Integer UserId) { this.UserId = UserId; }

	public String getCategoryId() { return CategoryId; }
	public void setCategoryId(String CategoryId) { this.CategoryId = CategoryId; }

	public Integer getNoOfVacancy() { return NoOfVacancy; }
	public void setNoOfVacancy(Integer NoOfVacancy) { this.NoOfVacancy = NoOfVacancy; }

	public void setJobTitle(String JobTitle) { this.JobTitle = JobTitle; }
	public String getJobTitle() { return JobTitle; }
	
	public void setJobDescription(String JobDescription) { this.JobDescription = JobDescription; }
	public String getJobDescription() { return JobDescription; }

	public void setCreatedDate(String CreatedDate) { this.CreatedDate = CreatedDate; }
	public String getCreatedDate() { return CreatedDate; }

	public void setStreet(String Street) { this.Street = Street; }
	public String getStreet() { return Street; }

	public void setArea(String Area) { this.Area = Area; }
	public String getArea() { return Area; }

	public void setCity(String City) { this.City = City; }
	public String getCity() { return City; }

	public void setPost(String Post) { this.Post = Post; }
	public String getPost() { return Post; }

	public void setIsActive(Boolean IsActive) { this.IsActive = IsActive; }
	public Boolean getIsActive() { return IsActive; }

	public void setApplicantList(ArrayList<ApplicantList> applicantList) {
		ApplicantListObj = applicantList;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller show up in this object.
	 */
	public ArrayList<ApplicantList> getApplicantList() { return ApplicantListObj;}
}
