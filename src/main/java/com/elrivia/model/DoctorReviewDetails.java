/*
 * Holds one review of a doctor parsed from a JSON object, with plain getters and setters for each
 * value. wsr_pharse fills every field and returns this, so it can be chained onto the constructor.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DoctorReviewDetails implements Serializable{
    Integer ReviewID;
    Integer ReviewedDoctorId;
    
    String Name;
    String Description;
    String  PhonNo;
    String ExtraDetail;
    String CreatedDate;
    String PhotoURL;
    Boolean IsVisible;
    Boolean IsByEndUser;
    Boolean IsRead;
    
    /**
     * Text keys fall back to null rather than "" before Baseview.validateString, so what a missing
     * text value becomes depends on validateString; numeric ids fall back to "0" before
     * Baseview.validateInteger.
     */
    public DoctorReviewDetails wsr_pharse(JSONObject jsonarr)
    {
    	this.ReviewID = Baseview.validateInteger(jsonarr.optString("ReviewID","0"));
    	this.ReviewedDoctorId = Baseview.validateInteger(jsonarr.optString("ReviewedDoctorId","0")); 
        this.Name = Baseview.validateString(jsonarr.optString("Name", null));
        this.Description = Baseview.validateString(jsonarr.optString("Description", null));
        // The key is spelled "PhonNo", matching the field name, not "PhoneNo" as in
        // DoctorProfileDetail.
        this.PhonNo = Baseview.validateString(jsonarr.optString("PhonNo", null));
        this.ExtraDetail = Baseview.validateString(jsonarr.optString("ExtraDetail", null));
        this.CreatedDate = Baseview.validateString(jsonarr.optString("CreatedDate", null));
        // Constant.ImageUrlDoctor is prepended even when the JSON has no PhotoURL, so the stored
        // value always begins with that prefix.
        this.PhotoURL = com.garlania.helper.Constant.ImageUrlDoctor+Baseview.validateString(jsonarr.optString("PhotoURL", null));
        // optBoolean returns false for a missing key and also accepts the strings "true" or
        // "false" in any case; any other value becomes false.
        this.IsVisible = jsonarr.optBoolean("IsVisible",false);
        this.IsByEndUser=jsonarr.optBoolean("IsByEndUser",false);
        this.IsRead=jsonarr.optBoolean("IsRead", false);
        
        return this;
    }
    
    public Integer getReviewID(){
        return this.ReviewID;
    }
    public void setReviewID(Integer ReviewID){
         this.ReviewID=ReviewID;
     }
    
    public Integer getReviewedDoctorId(){
        return this.ReviewedDoctorId;
    }
    public void setReviewedDoctorId(Integer ReviewedDoctorId){
         this.ReviewedDoctorId=ReviewedDoctorId;
     }
    
    public void setName(String Name){
        this.Name=Name;
    }
    public String getName(){
        return this.Name;
    }
    
    public void setDescription(String Description){
        this.Description=Description;
    }
    public String getDescription(){
        return this.Description;
    }
   
    public void setPhonNo(String PhonNo){
        this.PhonNo=PhonNo;
    }
    public String getPhonNo(){
        return this.PhonNo;
    } 
    
    public void setExtraDetail(String ExtraDetail){
        this.ExtraDetail=ExtraDetail;
    }
    public String getExtraDetail(){
        return this.ExtraDetail;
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
    
    public void setIsVisible(Boolean IsVisible){
        this.IsVisible=IsVisible;
    }
    /**
     * Returns the Boolean object, which is non-null after wsr_pharse but null on an instance that
     * was only constructed.
     */
    public Boolean getIsVisible(){
        return this.IsVisible;
    }
    
   public void setIsByEndUser(Boolean IsByEndUser){
        this.IsByEndUser=IsByEndUser;
    }
    public Boolean getIsByEndUser(){
        return this.IsByEndUser;
    }
    public void setIsRead(Boolean IsRead){
        this.IsRead=IsRead;
    }
    public Boolean getIsRead(){
        return this.IsRead;
    }
   
}
