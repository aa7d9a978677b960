/*
 * Holds one doctor's profile read from a JSON object and exposes each value through plain getters
 * and setters. wsr_pharse fills the fields in one pass. Text and numbers go through
 * Baseview.validateString or Baseview.validateInteger, and photo paths get a URL prefix from
 * Constant. The address, review and team arrays are handed, entry by entry, to that entry type's
 * own wsr_pharse. FullName is derived during parsing and is not refreshed by the name setters.
 */
package com.elrivia.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorProfileDetail implements Serializable{
    Integer UserID;
    String PhoneNo;
    Integer AppliedPackage;
    String ClinicName;
    String UserTypeId;
    /**
     * Filled from the "Qualification" JSON array; its accessors are named getQualification and
     * setQualification.
     */
    String[] Qulification;
	/**
	 * The three lists below are replaced by new lists on every wsr_pharse call, so after parsing
	 * they are empty rather than null when their JSON key is missing.
	 */
	ArrayList<Addresslist> AddressListObj;
	ArrayList<ReviewList> ReviewListObj;
	ArrayList<TeamList> TeamListObj;
    String Speciality;
    String LastName;
    String Experience;
    String PhotoURL;
    String MiddleName;
    String FirstName;
    String ToTime;
    String AboutUse;
    /**
     * Read from the JSON key "EmailID", not "EmailIDr".
     */
    String EmailIDr;
    String SkypeID;
    String FromTime;
    String FullName;
    String FbId;
    String GplusId;
    String TwitterId;
    Integer  Fees;
    /**
     * Imageurl and ImageTitle are filled together from one JSON array and have equal length, as
     * are Videourl and videoTitle; index i in one matches index i in the other.
     */
    String[] Imageurl;
    String[] Videourl;
    String WebViewProfile;
    String WebURL;
    String UserCoverPhoto;
    String[] videoTitle;
    String[] ImageTitle;
    String SMSAppointmentNum;
    
    public String getSMSAppointmentNum() {
		return SMSAppointmentNum;
	}
	public void setSMSAppointmentNum(String sMSAppointmentNum) {
		SMSAppointmentNum = sMSAppointmentNum;
	}
	String WhatsAppNum;
    
    public String getWhatsAppNum() {
		return WhatsAppNum;
	}
	public void setWhatsAppNum(String whatsAppNum) {
		WhatsAppNum = whatsAppNum;
	}
	public String[] getImageTitle() {
		return ImageTitle;
	}
	public void setImageTitle(String[] imageTitle) {
		ImageTitle = imageTitle;
	}
	public String[] getVideoTitle() {
		return videoTitle;
	}
	public void setVideoTitle(String[] videoTitle) {
		this.videoTitle = videoTitle;
	}
	public String getUserCoverPhoto() {
		return UserCoverPhoto;
	}
	public void setUserCoverPhoto(String userCoverPhoto) {
		UserCoverPhoto = userCoverPhoto;
	}
	public String getWebURL() {
		return WebURL;
	}
	public void setWebURL(String webURL) {
		WebURL = webURL;
	}
	public String getWebViewProfile() {
		return WebViewProfile;
	}
	public void setWebViewProfile(String webViewProfile) {
		WebViewProfile = webViewProfile;
	}
	public String[] getVideourl() {
		return Videourl;
	}
	public void setVideourl(String[] videourl) {
		Videourl = videourl;
	}
	public String[] getImageurl() {
		return Imageurl;
	}
	public void setImageurl(String[] imageurl) {
		Imageurl = imageurl;
	}
	public String getFbId() {
		return FbId;
	}
	public void setFbId(String fbId) {
		FbId = fbId;
	}
	public String getGplusId() {
		return GplusId;
	}
	public void setGplusId(String gplusId) {
		GplusId = gplusId;
	}
	public String getTwitterId() {
		return TwitterId;
	}
	public void setTwitterId(String twitterId) {
		TwitterId = twitterId;
	}
	public Integer getUserID() {
		return UserID;
	}
	public void setUserID(Integer userID) {
		UserID = userID;
	}
	
	/**
	 * Copies values out of jsonarr into this instance and returns this, so it can be chained as
	 * new DoctorProfileDetail().wsr_pharse(obj). Missing keys fall back to "" for text and "0" for
	 * numbers before validation. The media arrays and Qulification are reassigned only when their
	 * JSON array is present, so on a reused instance an absent array keeps its earlier contents,
	 * while the three lists are always rebuilt.
	 */
	public DoctorProfileDetail wsr_pharse(JSONObject jsonarr)
	    {
		    this.WebViewProfile=Baseview.validateString(jsonarr.optString("WebViewProfile", ""));
		    this.WhatsAppNum=Baseview.validateString(jsonarr.optString("WhatsAppNum", ""));
		    this.SMSAppointmentNum=Baseview.validateString(jsonarr.optString("SMSAppointmentNum", ""));
		    this.WebURL=Baseview.validateString(jsonarr.optString("WebURL", ""));
		    // The number is read as a string with fallback "0" and converted by
		    // Baseview.validateInteger, so a JSON number and its quoted form take the same path.
		    this.UserID = Baseview.validateInteger(jsonarr.optString("UserID","0"));
	    	// The prefix is prepended unconditionally, so this field starts with
	    	// Constant.ImageUrlFile even when the JSON has no cover photo.
	    	this.UserCoverPhoto=com.garlania.helper.Constant.ImageUrlFile+Baseview.validateString(jsonarr.optString("UserCoverPhoto", ""));
	    	this.AppliedPackage = Baseview.validateInteger(jsonarr.optString("AppliedPackage","0"));
	    	this.PhoneNo=Baseview.validateString(jsonarr.optString("PhoneNo", ""));
	    	this.ClinicName=Baseview.validateString(jsonarr.optString("ClinicName", ""));
	    	this.UserTypeId=Baseview.validateString(jsonarr.optString("UserTypeId", ""));
	    	 JSONArray jsonarrObjImage = jsonarr.optJSONArray("UserContentImageList");
	    		if(jsonarrObjImage!=null){
	    			// Both arrays are sized from the JSON array before the loop, so a non-object
	    			// entry that makes getJSONObject throw leaves its slot null in each array
	    			// instead of shortening them.
	    			Imageurl=new String[jsonarrObjImage.length()];
	    			ImageTitle = new String[jsonarrObjImage.length()];
	    	    	for(int i = 0; i < jsonarrObjImage.length(); i++)
	    	    	{
	    	    		try {
	    					
	    	    			Imageurl[i]=com.garlania.helper.Constant.ImageUrlFile+Baseview.validateString(jsonarrObjImage.getJSONObject(i).optString("ContentURL", ""));
	    	    			ImageTitle[i] = Baseview.validateString(jsonarrObjImage.getJSONObject(i).optString("Title", ""));
	    				} catch (JSONException e) {
	    					// The exception is caught inside the loop, so parsing moves on to the
	    					// next image.
	    					e.printStackTrace();
	    				}
	    	    	}  
	    		}
	    		 JSONArray jsonarrObjvedio = jsonarr.optJSONArray("UserContentVideoList");
	    		if(jsonarrObjvedio!=null){
	    			// Same layout as the image arrays: URL and title share index i, and a failing
	    			// entry leaves null in both slots.
	    			Videourl=new String[jsonarrObjvedio.length()];
	    			videoTitle = new String[jsonarrObjvedio.length()];
	    	    	for(int i = 0; i < jsonarrObjvedio.length(); i++)
	    	    	{
	    	    		try {
	    	    			String vurl = Baseview.validateString(jsonarrObjvedio.getJSONObject(i).optString("ContentURL", ""));
	    	    			// keep only the part after '=' (e.g. a video id query value) when present
	    					String[] vurls = vurl.split("=");
	    					// split drops trailing empty pieces and needs an '=' to produce two,
	    					// so "abc" and "abc=" both give length 1 and keep the full URL, while
	    					// "watch?v=abc" gives "abc" and "a=b=c" gives only "b".
	    					if(vurls.length==1){
	    						Videourl[i]=Baseview.validateString(jsonarrObjvedio.getJSONObject(i).optString("ContentURL", ""));
	    					}else{
	    						Videourl[i]=vurls[1];	
	    					}
	    	    			videoTitle[i] = Baseview.validateString(jsonarrObjvedio.getJSONObject(i).optString("Title", ""));
	    				} catch (JSONException e) {
	    					e.printStackTrace();
	    				}
	    	    	}  
	    		}
	    		
	    		this.FbId=Baseview.validateString(jsonarr.optString("FbId", ""));
	    		this.GplusId=Baseview.validateString(jsonarr.optString("GplusId", ""));
	    		this.TwitterId=Baseview.validateString(jsonarr.optString("TwitterId", ""));
	    		
	    		this.SkypeID=Baseview.validateString(jsonarr.optString("SkypeID", ""));
	    		 JSONArray UserAddressList = jsonarr.optJSONArray("UserAddressList");
	    		 
	    		// A fresh list is created before the null check, so each call drops previously
	    		// parsed addresses and an absent "UserAddressList" leaves an empty list.
	    		AddressListObj = new ArrayList<>(); 
	    		 if(UserAddressList!=null){  	
	    			 for(int i = 0; i < UserAddressList.length(); i++)
	 	    	    	{
	 	    	    		try {
	 	    	    			// Each entry is parsed by Addresslist.wsr_pharse into a new
	 	    	    			// object; an entry that is not a JSON object is skipped by the
	 	    	    			// catch below and the remaining entries are still read.
	 	    	    			JSONObject jsonarrObj = UserAddressList.getJSONObject(i);
	 	    	    			Addresslist ads = new Addresslist();
	 	    	    			ads.wsr_pharse(jsonarrObj);
	 	    	    			AddressListObj.add(ads);

	 	    				} catch (JSONException e) {
	 	    					e.printStackTrace();
	 	    				}
	 	    	    	}  
	    		 }
	    		  
	    		 JSONArray UserReviewList = jsonarr.optJSONArray("UserReviewList");
		    		 
		    		// Reviews follow the address pattern: the list is rebuilt on every call, one
		    		// ReviewList is made per JSON object, and bad entries are skipped.
		    		ReviewListObj = new ArrayList<>(); 
		    		 if(UserReviewList!=null){  	
		    			 for(int i = 0; i < UserReviewList.length(); i++)
		 	    	    	{
		 	    	    		try {
		 	    	    			JSONObject jsonarrObj = UserReviewList.getJSONObject(i);
		 	    	    			ReviewList ads = new ReviewList();
		 	    	    			ads.wsr_pharse(jsonarrObj);
		 	    	    			ReviewListObj.add(ads);

		 	    				} catch (JSONException e) {
		 	    					e.printStackTrace();
		 	    				}
		 	    	    	}  
		    		 }
		    		 JSONArray UserTeamList = jsonarr.optJSONArray("UserTeamList");
		    		 
		     		// Team members use the same pattern with TeamList.
		     		TeamListObj = new ArrayList<>(); 
		     		 if(UserTeamList!=null){  	
		     			 for(int i = 0; i < UserTeamList.length(); i++)
		  	    	    	{
		  	    	    		try {
		  	    	    			JSONObject jsonarrObj = UserTeamList.getJSONObject(i);
		  	    	    			TeamList ads = new TeamList();
		  	    	    			ads.wsr_pharse(jsonarrObj);
		  	    	    			TeamListObj.add(ads);

		  	    				} catch (JSONException e) {
		  	    					e.printStackTrace();
		  	    				}
		  	    	    	}  
		     		 }
		    		
	    		 
	    		  JSONArray jsonQulification = jsonarr.optJSONArray("Qualification");
	    		  if(jsonQulification!=null){
	  	    	    	// Unlike the other text fields, entries are taken with optString(i, "")
	  	    	    	// and are not passed through Baseview.validateString.
	  	    	    	Qulification = new String[jsonQulification.length()]; 
	  	    	    	for(int i = 0; i < jsonQulification.length(); i++)
	  	    	    	   Qulification[i]=jsonQulification.optString(i, "");       	  
	  	    	    }
	    		this.Speciality=Baseview.validateString(jsonarr.optString("Speciality", ""));
	            this.LastName=Baseview.validateString(jsonarr.optString("LastName", ""));
	    		this.Experience=Baseview.validateString(jsonarr.optString("Experience", ""));
	    		// The profile photo uses the Constant.ImageUrlDoctor prefix, not the
	    		// Constant.ImageUrlFile prefix used for cover and gallery images.
	    		this.PhotoURL=com.garlania.helper.Constant.ImageUrlDoctor+Baseview.validateString(jsonarr.optString("PhotoURL", ""));
	        	this.MiddleName=Baseview.validateString(jsonarr.optString("MiddleName", ""));
	        	this.FirstName=Baseview.validateString(jsonarr.optString("FirstName", ""));
	        	this.FromTime=Baseview.validateString(jsonarr.optString("FromTime", ""));
	        	this.ToTime=Baseview.validateString(jsonarr.optString("ToTime", ""));
	        	this.AboutUse=Baseview.validateString(jsonarr.optString("AboutUse", ""));
	        	this.EmailIDr=Baseview.validateString(jsonarr.optString("EmailID", ""));
	        	// Must run after FirstName, MiddleName and LastName are assigned above; the parts
	        	// are joined with single spaces, so an empty middle name gives e.g. "Ann" + " " +
	        	// "" + " " + "Lee" = "Ann  Lee" with two spaces.
	        	FullName=FirstName+" "+MiddleName+" "+LastName;
	    		
	    	    return this;
	    }
	public void setAppliedPackage(Integer AppliedPackage){
				this.AppliedPackage=AppliedPackage;
				}
				public Integer getAppliedPackage(){
				return this.AppliedPackage;
				}
	public void setClinicName(String ClinicName){
				this.ClinicName=ClinicName;
				}
				public String getClinicName(){
				return this.ClinicName;
				}
	public void setUserTypeId(String UserTypeId){
				this.UserTypeId=UserTypeId;
				}
				public String getUserTypeId(){
				return this.UserTypeId;
				}
	public void setPhoneNo(String PhoneNo){
				this.PhoneNo=PhoneNo;
				}
				public String getPhoneNo(){
				return this.PhoneNo;
				}
	/**
	 * Stores the caller's array as is, so later changes to that array show through
	 * getQualification.
	 */
	public void setQualification(String[] Qualification){
				this.Qulification=Qualification;
				}
				public String[] getQualification(){
				return this.Qulification;
				}
	public void setAddresList(ArrayList<Addresslist> AddressList){
				this.AddressListObj=AddressList;
				}
				public ArrayList<Addresslist> getAddresList(){
				return this.AddressListObj;
				}
	public void setReviewList(ArrayList<ReviewList> ReviewList){
					this.ReviewListObj=ReviewList;
					}
					public ArrayList<ReviewList> getReviewList(){
					return this.ReviewListObj;
					}
	public void setTeamList(ArrayList<TeamList> TeamList){
						this.TeamListObj=TeamList;
						}
						public ArrayList<TeamList> getTeamList(){
						return this.TeamListObj;
						}
								
	public void setSpeciality(String Speciality){
				this.Speciality=Speciality;
				}
				public String getSpeciality(){
				return this.Speciality;
				}
	public void setLastName(String LastName){
				this.LastName=LastName;
				}
				public String getLastName(){
				return this.LastName;
				}
	public void setExperience(String Experience){
				this.Experience=Experience;
				}
				public String getExperience(){
				return this.Experience;
				}
	public void setPhotoURL(String PhotoURL){
				this.PhotoURL=PhotoURL;
				}
				public String getPhotoURL(){
				return this.PhotoURL;
				}
	public void setMiddleName(String MiddleName){
				this.MiddleName=MiddleName;
				}
				public String getMiddleName(){
				return this.MiddleName;
				}
	public void setToTime(String ToTime){
				this.ToTime=ToTime;
				}
				public String getToTime(){
				return this.ToTime;
				}
	public void setFirstName(String FirstName){
				this.FirstName=FirstName;
				}
				public String getFirstName(){
				return this.FirstName;
				}
	public void setAboutUse(String AboutUse){
				this.AboutUse=AboutUse;
				}
				public String getAboutUse(){
				return this.AboutUse;
				}
	public void setEmailIDr(String EmailID){
				this.EmailIDr=EmailID;
				}
				public String getEmailIDr(){
				return this.EmailIDr;
				}
	public void setSkypeID(String SkypeID){
				this.SkypeID=SkypeID;
				}
				public String getSkypeID(){
				return this.SkypeID;
				}
	public void setFromTime(String FromTime){
				this.FromTime=FromTime;
				}
				public String getFromTime(){
				return this.FromTime;
				}
				/**
				 * Returns the value computed in wsr_pharse or set by setFullname; setFirstName,
				 * setMiddleName and setLastName leave it unchanged.
				 */
				public String getFullname(){
				return this.FullName;
				}
				public void setFullname(String FullName){
					this.FullName=FullName;
				    }
   
	}
