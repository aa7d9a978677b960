/*
 * Holds a job category and the jobs listed in it, parsed from a JSON object. wsr_pharse fills the
 * category fields, then builds one JobList per entry of the "jobList" array through
 * JobList.wsr_pharse. It returns this so it can be chained onto the constructor.
 */
package com.elrivia.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobCategory  implements Serializable{

    Integer CategoryID;
    Integer ParentCategoryID;
    String CategoryName;
    String Description;
    String ImageURL;
    boolean IsActive;
    ArrayList<JobList> JoblistObj;

    public ArrayList<JobList> getJoblistObj() {
        return JoblistObj;
    }


    public void setJoblistObj(ArrayList<JobList> joblistObj) {
        JoblistObj = joblistObj;
    }


    public String getImageURL() {
        return ImageURL;
    }


    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }


    public String getDescription() {
        return Description;
    }


    public void setDescription(String description) {
        Description = description;
    }


    public String getCategoryName() {
        return CategoryName;
    }


    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }


    public Integer getParentCategoryID() {
        return ParentCategoryID;
    }


    public void setParentCategoryID(Integer parentCategoryID) {
        ParentCategoryID = parentCategoryID;
    }


    public Integer getCategoryID() {
        return CategoryID;
    }


    public void setCategoryID(Integer categoryID) {
        CategoryID = categoryID;
    }


    public boolean isIsActive() {
        return IsActive;
    }


    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }


    public JobCategory wsr_pharse(JSONObject jsonarr){
        this.ParentCategoryID = Baseview.validateInteger(jsonarr.optString("ParentCategoryID", "0"));
        // The JSON key is "CategoryId", with a lowercase d, unlike the field name.
        this.CategoryID   = Baseview.validateInteger(jsonarr.optString("CategoryId", "0"));
        this.ImageURL  = Baseview.validateString(jsonarr.optString("ImageURL", ""));
        this.Description    = Baseview.validateString(jsonarr.optString("Description", ""));
        this.CategoryName    = Baseview.validateString(jsonarr.optString("CategoryName", ""));
        // optString turns a JSON boolean into its text, and the validated result is compared to
        // "true" ignoring case; only that text, in any case, sets the flag, and every other result
        // leaves it false.
        String activee = Baseview.validateString(jsonarr.optString("IsActive", ""));
        if(activee.equalsIgnoreCase("true")){
        	IsActive = true;
        }else{
        	IsActive = false;
        }
        
        JSONArray jsonArray = jsonarr.optJSONArray("jobList");
        // The list is replaced on every call, so a missing "jobList" key leaves it empty, not
        // null.
        JoblistObj= new ArrayList<>();
        if(jsonArray!=null){
        	
		   // The try wraps the whole loop, so the first entry that is not a JSON object stops
		   // parsing; jobs read before it stay in the list and later ones are dropped.
		   try {
        	    for (int i=0; i<jsonArray.length(); i++) {
        	    	JSONObject jsonarrObj = jsonArray.getJSONObject(i);
        	    	JobList joblist = new JobList();
        	    	// JobList.wsr_pharse returns the same object it filled, so the reassignment
        	    	// keeps the one instance.
        	    	joblist = joblist.wsr_pharse(jsonarrObj);
        	    	JoblistObj.add(joblist);
        	    }
        	    
		   }catch (JSONException e) {
               e.printStackTrace();
           }
        }
       
        return this;
    }
   
}
