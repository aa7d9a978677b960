/*
 * Holds one help-chat message read from JSON. wsr_pharse fills the ids, date, text and three read
 * and sender flags from keys with the same names and returns the instance, and the accessors read
 * or replace single fields.
 */
package com.elrivia.model;

import java.io.Serializable;

import org.json.JSONObject;

public class DoctorHelpDetails implements Serializable {
	
	Integer HelpChatId;
	Integer UserId;

	String CreatedDate;
	String Message;

	Boolean IsFromUser;
	Boolean IsReadByAdmin;
	Boolean IsReadByUser;

	/**
	 * Missing numeric keys reach validateInteger as "0", missing text keys reach validateString as
	 * null, and missing flags default to false. So a message with no IsFromUser key is treated as
	 * not from the user.
	 */
	public DoctorHelpDetails wsr_pharse(JSONObject jsonarr) {
		
		HelpChatId = Baseview.validateInteger(jsonarr.optString("HelpChatId", "0"));
		UserId = Baseview.validateInteger(jsonarr.optString("UserId", "0"));
		CreatedDate = Baseview.validateString(jsonarr.optString("CreatedDate", null));
		Message = Baseview.validateString(jsonarr.optString("Message", null));

		IsFromUser = jsonarr.optBoolean("IsFromUser", false);
		IsReadByAdmin = jsonarr.optBoolean("IsReadByAdmin", false);
		IsReadByUser = jsonarr.optBoolean("IsReadByUser", false);

		return this;
	}

	public Integer getHelpChatId() { return HelpChatId; }
	public void setHelpChatId(Integer HelpChatId) { this.HelpChatId = HelpChatId; }
		
	public Integer getUserId() { return UserId; }	
	public void setUserId(Integer UserId) { this.UserId = UserId; }

	public void setCreatedDate(String CreatedDate) { this.CreatedDate = CreatedDate; }
	public String getCreatedDate() { return CreatedDate; }
	
	public String getMessage() { return Message; }
	public void setMessage(String Message) { this.Message = Message; }

	public void setIsFromUser(Boolean IsFromUser) { this.IsFromUser = IsFromUser; }
	public Boolean getIsFromUser() { return IsFromUser; }

	public void setIsReadByAdmin(Boolean IsReadByAdmin) { this.IsReadByAdmin = IsReadByAdmin; }
	public Boolean getIsReadByAdmin() { return IsReadByAdmin; }

	public void setIsReadByUser(Boolean IsReadByUser) { this.IsReadByUser = IsReadByUser; }
	public Boolean getIsReadByUser() { return IsReadByUser; }

}
