/*
 * Holds one job posting parsed from a JSON object, with plain getters and setters. wsr_pharse
 * reads four numeric values through Baseview.validateInteger with fallback "0" and seven text
 * values through Baseview.validateString with fallback "". It returns this so it can be chained
 * onto the constructor, as JobCategory does for each "jobList" entry.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class JobList implements Serializable {
    String JobTitle;
    String Street;
    String Post;
    String Area;
    String JobDescription;
    String City;
    String CreatedDate;
    /**
     * wsr_pharse does not read this flag, so it holds whatever was last set through setIsActive,
     * or false on a new instance.
     */
    boolean IsActive;
    Integer CategoryId;
    Integer NoOfVacancy;
    Integer JobID;
    Integer UserId;

    /**
     * Each number is taken as a string first, so a JSON number and its quoted form pass through
     * validateInteger alike; every field read here is overwritten on each call, missing keys
     * included.
     */
    public JobList wsr_pharse(JSONObject jsonarr){

// org.json key lookup is case-sensitive, so "CategoryId", "JobID" and "UserId" must appear with
// exactly this casing.
this.CategoryId = Baseview.validateInteger(jsonarr.optString("CategoryId", "0"));
this.NoOfVacancy = Baseview.validateInteger(jsonarr.optString("NoOfVacancy", "0"));
this.JobID = Baseview.validateInteger(jsonarr.optString("JobID", "0"));
this.UserId = Baseview.validateInteger(jsonarr.optString("UserId", "0"));
this.Street = Baseview.validateString(jsonarr.optString("Street", ""));
        this.Post = Baseview.validateString(jsonarr.optString("Post", ""));
        this.Area = Baseview.validateString(jsonarr.optString("Area", ""));
        this.JobTitle = Baseview.validateString(jsonarr.optString("JobTitle", ""));
        this.JobDescription = Baseview.validateString(jsonarr.optString("JobDescription", ""));
        this.City = Baseview.validateString(jsonarr.optString("City", ""));
        this.CreatedDate = Baseview.validateString(jsonarr.optString("CreatedDate", ""));
    return this;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getPost() {
        return Post;
    }

    public void setPost(String post) {
        Post = post;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public String getJobDescription() {
        return JobDescription;
    }

    public void setJobDescription(String jobDescription) {
        JobDescription = jobDescription;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public Integer getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(Integer categoryId) {
        CategoryId = categoryId;
    }

    public Integer getNoOfVacancy() {
        return NoOfVacancy;
    }

    public void setNoOfVacancy(Integer noOfVacancy) {
        NoOfVacancy = noOfVacancy;
    }

    public Integer getJobID() {
        return JobID;
    }

    public void setJobID(Integer jobID) {
        JobID = jobID;
    }

    public Integer getUserId() {
        return UserId;
    }

    public void setUserId(Integer userId) {
        UserId = userId;
    }

    public boolean isIsActive() {
        return IsActive;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }
}
