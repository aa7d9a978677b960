/*
 * Holds one team member record parsed from a JSON object by wsr_pharse, which fills every field
 * and returns this for chaining.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DoctorTeamDetails implements Serializable{
    Integer Id;
    Integer ParentUserId;
    String FullName;
    String Speciality;
    String CreatedDate;
    String PhotoURL;
    Boolean IsActive;
    
    public DoctorTeamDetails wsr_pharse(JSONObject jsonarr)
    {
    	// Ids come in as strings with fallback "0" and go through Baseview.validateInteger; text
    	// keys fall back to null before Baseview.validateString.
    	this.Id = Baseview.validateInteger(jsonarr.optString("Id","0"));
    	this.ParentUserId = Baseview.validateInteger(jsonarr.optString("ParentUserId","0")); 
        this.FullName = Baseview.validateString(jsonarr.optString("FullName", null));
        this.Speciality = Baseview.validateString(jsonarr.optString("Speciality", null));
        this.CreatedDate = Baseview.validateString(jsonarr.optString("CreatedDate", null));
        // The photo path always gets the Constant.ImageUrlDoctor prefix, even when the key is
        // absent.
        this.PhotoURL = com.garlania.helper.Constant.ImageUrlDoctor+Baseview.validateString(jsonarr.optString("PhotoURL", null));
        // A missing or non-boolean value gives false; the string forms "true" and "false" are also
        // accepted.
        this.IsActive = jsonarr.optBoolean("IsActive",false);
        
        return this;
    }
    
    public Integer getId(){
        return this.Id;
    }
    public void setId(Integer Id){
         this.Id=Id;
     }
    
    public Integer getParentUserId(){
        return this.ParentUserId;
    }
    public void setParentUserId(Integer ParentUserId){
         this.ParentUserId=ParentUserId;
     }
    
    public void setFullName(String FullName){
        this.FullName=FullName;
    }
    public String getFullName(){
        return this.FullName;
    }
    
    public void setSpeciality(String Speciality){
        this.Speciality=Speciality;
    }
    public String getSpeciality(){
        return this.Speciality;
    }
   
    public void setCreatedDate(String CreatedDate){
        this.CreatedDate=CreatedDate;
    }
    public String getCreatedDate(){
        return this.CreatedDate;
    } 
    
    public void setPhotoURL(String PhotoURL){
        this.PhotoURL=PhotoURL;
    }
    public String getPhotoURL(){
        return this.PhotoURL;
    }
    
    public void setIsActive(Boolean IsActive){
        this.IsActive=IsActive;
    }
    /**
     * Null until wsr_pharse or setIsActive runs, since the field is a Boolean object.
     */
    public Boolean getIsActive(){
        return this.IsActive;
    }
    
}
