/*
 * Holds one gallery item parsed from JSON. wsr_pharse fills the ids, title and flags, plus a
 * content URL whose form depends on the content type, and plain getters and setters expose each
 * field.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DoctorGalleryDetails implements Serializable {
	
	Integer UserContentId;
	Integer UserId;
	Integer ContentTypeId;

	String ContentURL;
	String Title;
	
	Boolean IsActive;
	Boolean IsCoverPhoto;
	
	public DoctorGalleryDetails wsr_pharse(JSONObject jsonarr) {
		
		UserContentId = Baseview.validateInteger(jsonarr.optString("UserContentId", "0"));
		UserId = Baseview.validateInteger(jsonarr.optString("UserId", "0"));
		ContentTypeId = Baseview.validateInteger(jsonarr.optString("ContentTypeId", "0"));
		// ContentTypeId is unboxed for this test. Type 1 gets the Constant.ImageUrlFile prefix
		// joined in front of the stored value, and every other type goes through the '=' split
		// below.
		if(ContentTypeId == 1){
			ContentURL = com.garlania.helper.Constant.ImageUrlFile+Baseview.validateString(jsonarr.optString("ContentURL", null));
		}else{
			// keep only the part after '=' when the URL carries one
			  String vurl = Baseview.validateString(jsonarr.optString("ContentURL", null));
			  String[] urls = vurl.split("=");
			  // String.split drops trailing empty pieces, so "abc=" yields one piece and is kept
			  // whole, while "=abc" yields ["", "abc"].
			  if(urls.length == 1){
				  ContentURL = Baseview.validateString(jsonarr.optString("ContentURL", null));
			  }else{
				  // Only the second piece is kept, so "a=b=c" gives "b".
				  ContentURL = urls[1];
			  }
		}
		Title = Baseview.validateString(jsonarr.optString("Title", null));

		IsActive = jsonarr.optBoolean("IsActive", false);
		IsCoverPhoto = jsonarr.optBoolean("IsCoverPhoto", false);

		return this;
	}
	
	
	public Integer getUserContentId() { return UserContentId; }
	public void setUserContentId(Integer UserContentId) { this.UserContentId = UserContentId; }
	public Integer getUserId() { return UserId; }
	public void setUserId(Integer UserId) { this.UserId = UserId; }
	public Integer getContentTypeId() { return ContentTypeId; }
	public void setContentTypeId(Integer ContentTypeId) { this.ContentTypeId = ContentTypeId; }
		
	public void setContentURL(String ContentURL) { this.ContentURL = ContentURL; }
	public String getContentURL() { return ContentURL; }		
	
	public void setTitle(String Title) { this.Title = Title; }
	public String getTitle() { return Title; }
	
	public void setIsActive(Boolean IsActive) { this.IsActive = IsActive; }
	public Boolean getIsActive() { return IsActive; }

	public void setIsCoverPhoto(Boolean IsCoverPhoto) { this.IsCoverPhoto = IsCoverPhoto; }
	public Boolean getIsCoverPhoto() { return IsCoverPhoto; }
}
