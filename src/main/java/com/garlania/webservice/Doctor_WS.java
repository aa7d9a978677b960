/*
 * Sends the doctor-side account and content requests to the web service. Each method copies its
 * arguments into an ordered list of name/value pairs, creates a new Webservices bound to the given
 * context, passes it a call code from WebCallID, the list and a call name, and then calls
 * execute(). The class has no fields, so calls share no state and can run in any order. What
 * happens to the response is left to Webservices; these methods return nothing and do not see the
 * result.
 */
package com.garlania.webservice;

import android.content.Context;

import com.garlania.webservice.WsCallId.WebCallID;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds no state, so one instance can be reused for any number of calls, or a new one created each
 * time.
 */
public class Doctor_WS
{

	/**
	 * Sends "username", "password" and "uid", in that order; the UID parameter goes out under the
	 * lower-case key "uid".
	 */
	public void logIn(Context mcontext, String userName, String password,String UID){
		// The 1 is only an initial capacity; the ArrayList grows as pairs are added, so this list
		// ends with three entries in the order they were added.
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("username", userName));
		namevalue.add(new BasicNameValuePair("password", password));
		namevalue.add(new BasicNameValuePair("uid", UID));
		// A new Webservices is made for every request, so the parameters set here belong to this
		// call alone.
		Webservices wsCall = new Webservices(mcontext);
		// setParams must come before execute(), because execute() sends whatever was set. The call
		// name string matches the WebCallID constant's name in each method of this class.
		wsCall.setParams(WebCallID.UserLogin.getTypeCode(),namevalue, "UserLogin");
		wsCall.execute();	
	}
	/**
	 * Sends twelve pairs. The profile photo arrives as a String, so the caller must already have
	 * turned the image into text; nothing here converts or checks any value.
	 */
	public void register(Context mcontext, String clinicname, String doctorname,String speciality, String username, String password,String emailid, String phoneno, String profilephotobytes,String address, String area, String city, String state){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("clinicname", clinicname));
		namevalue.add(new BasicNameValuePair("doctorname", doctorname));
		namevalue.add(new BasicNameValuePair("speciality", speciality));
		namevalue.add(new BasicNameValuePair("username", username));
		namevalue.add(new BasicNameValuePair("password", password));
		namevalue.add(new BasicNameValuePair("emailid", emailid));
		namevalue.add(new BasicNameValuePair("phoneno", phoneno));
		namevalue.add(new BasicNameValuePair("profilephotobytes", profilephotobytes));
		namevalue.add(new BasicNameValuePair("address", address));
		namevalue.add(new BasicNameValuePair("area", area));
		namevalue.add(new BasicNameValuePair("city", city));
		namevalue.add(new BasicNameValuePair("state", state));
		
		Webservices wsCall = new Webservices(mcontext);
		// The code from UserRegister together with the name "UserRegister" identifies this request
		// to Webservices.
		wsCall.setParams(WebCallID.UserRegister.getTypeCode(),namevalue, "UserRegister");
		wsCall.execute();	
	}
	
	/**
	 * Needs only the user name; it is sent as the single pair "username".
	 */
	public void forgotPassword(Context mcontext,String username){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("username", username));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.UserForgotPassword.getTypeCode(),namevalue, "UserForgotPassword");
		wsCall.execute();	
	}
	
	/**
	 * Looks the profile up by the "drid" value alone.
	 */
	public void getUserProfileDetail(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserProfileDetail.getTypeCode(),namevalue, "GetUserProfileDetail");
		wsCall.execute();	
	}
	/**
	 * Sends seventeen pairs, beginning with "drid" so the server can tell which profile to change.
	 * Unlike register, the name is split into first, middle and last parts and several contact
	 * fields are added. Any argument left empty is still sent under its key.
	 */
	public void userUpdateProfile(Context mcontext,String drid,String clinicname,String firstname,String middlename,String lastname,String regno,String speciality,String emailid,String receptionphoneno,String smsappointphoneno,String whatsappphoneno,String weburl,String profilephotobytes,String fbid,String gplusid,String twitterid,String qualificationdetail){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("clinicname", clinicname));
		namevalue.add(new BasicNameValuePair("firstname", firstname));
		namevalue.add(new BasicNameValuePair("middlename", middlename));
		namevalue.add(new BasicNameValuePair("lastname", lastname));
		namevalue.add(new BasicNameValuePair("regno", regno));
		namevalue.add(new BasicNameValuePair("speciality", speciality));
		namevalue.add(new BasicNameValuePair("emailid", emailid));
		namevalue.add(new BasicNameValuePair("receptionphoneno", receptionphoneno));
		namevalue.add(new BasicNameValuePair("smsappointphoneno", smsappointphoneno));
		namevalue.add(new BasicNameValuePair("whatsappphoneno", whatsappphoneno));
		namevalue.add(new BasicNameValuePair("weburl", weburl));
		namevalue.add(new BasicNameValuePair("profilephotobytes", profilephotobytes));
		namevalue.add(new BasicNameValuePair("fbid", fbid));
		namevalue.add(new BasicNameValuePair("gplusid", gplusid));
		namevalue.add(new BasicNameValuePair("twitterid", twitterid));
		namevalue.add(new BasicNameValuePair("qualificationdetail", qualificationdetail));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.UserUpdateProfile.getTypeCode(),namevalue, "UserUpdateProfile");
		wsCall.execute();	
	}
	/**
	 * Asks for the addresses stored under the "drid" value.
	 */
	public void getUserAddressList(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserAddressList.getTypeCode(),namevalue, "GetUserAddressList");
		wsCall.execute();	
	}
	/**
	 * Sends twelve pairs led by "addressid" and then "drid". Latitude, longitude and both time
	 * intervals are forwarded exactly as the caller formatted them, because nothing here parses
	 * them.
	 */
	public void setUserAddress(Context mcontext,String addressid,String drid,String address,String addresstype,String area,String city,String state,String latitude,String longitude,String phoneno,String timeinterval1,String timeinterval2){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("addressid", addressid));
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("address", address));
		namevalue.add(new BasicNameValuePair("addresstype", addresstype));
		namevalue.add(new BasicNameValuePair("area", area));
		namevalue.add(new BasicNameValuePair("city", city));
		namevalue.add(new BasicNameValuePair("state", state));
		namevalue.add(new BasicNameValuePair("latitude", latitude));
		namevalue.add(new BasicNameValuePair("longitude", longitude));
		namevalue.add(new BasicNameValuePair("phoneno", phoneno));
		namevalue.add(new BasicNameValuePair("timeinterval1", timeinterval1));
		namevalue.add(new BasicNameValuePair("timeinterval2", timeinterval2));
		
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.SetUserAddress.getTypeCode(),namevalue, "SetUserAddress");
		wsCall.execute();	
	}
	/**
	 * Names both the owner ("drid") and the address ("addressid") to remove.
	 */
	public void deleteUserAddress(Context mcontext,String drid,String addressid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("addressid", addressid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.DeleteUserAddress.getTypeCode(),namevalue, "DeleteUserAddress");
		wsCall.execute();	
	}
	/**
	 * Sends the old and new passwords next to "drid"; any comparison between them is left to the
	 * server.
	 */
	public void userChangePassword(Context mcontext,String drid,String oldpwd,String newpwd){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("oldpwd", oldpwd));
		namevalue.add(new BasicNameValuePair("newpwd", newpwd));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.UserChangePassword.getTypeCode(),namevalue, "UserChangePassword");
		wsCall.execute();	
	}
	/**
	 * Requests the schedule for the given "drid"; which day counts as today is not set here,
	 * because no date is sent.
	 */
	public void getUserTodaySchedule(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserTodaySchedule.getTypeCode(),namevalue, "GetUserTodaySchedule");
		wsCall.execute();	
	}
	/**
	 * Fetches the content list for the "drid" value; setUserContent and deleteUserContent act on
	 * entries of that list.
	 */
	public void getUserContent(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserContent.getTypeCode(),namevalue, "GetUserContent");
		wsCall.execute();		
	}
	/**
	 * The keys here use mixed case ("drId", "UserContentId", "IsActive"), unlike the "drid" used
	 * by most other methods. Keys are sent exactly as written, so their case must not be changed.
	 * The IsActive, IsCoverPhoto and IsChangePhoto flags are Strings whose form is chosen by the
	 * caller.
	 */
	public void setUserContent(Context mcontext,String drId,String UserContentId,String ContentTypeId,String ContentURL,String IsActive,String IsCoverPhoto,String Title,String IsChangePhoto){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drId", drId));
		namevalue.add(new BasicNameValuePair("UserContentId", UserContentId));
		namevalue.add(new BasicNameValuePair("ContentTypeId", ContentTypeId));
		namevalue.add(new BasicNameValuePair("ContentURL", ContentURL));
		namevalue.add(new BasicNameValuePair("IsActive", IsActive));
		namevalue.add(new BasicNameValuePair("IsCoverPhoto", IsCoverPhoto));
		namevalue.add(new BasicNameValuePair("Title", Title));
		namevalue.add(new BasicNameValuePair("IsChangePhoto", IsChangePhoto));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.SetUserContent.getTypeCode(),namevalue, "SetUserContent");
		wsCall.execute();		
	}
	/**
	 * Removes one content entry, named by "contentid", for the given "drid".
	 */
	public void deleteUserContent(Context mcontext,String drid,String contentid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("contentid", contentid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.DeleteUserContent.getTypeCode(),namevalue, "DeleteUserContent");
		wsCall.execute();	
	}
	/**
	 * Lists appointments for the "drid" value; setUserAppointment changes one of them by its id.
	 */
	public void getUserAppointment(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserAppointment.getTypeCode(),namevalue, "GetUserAppointment");
		wsCall.execute();	
	}
	/**
	 * Gets the team list whose members the two methods below change or remove.
	 */
	public void getUserTeam(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserTeam.getTypeCode(),namevalue, "GetUserTeam");
		wsCall.execute();	
	}
	/**
	 * Removes the member named by "teammemberid" for the given "drid".
	 */
	public void deleteUserTeamMember(Context mcontext,String drid,String teammemberid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("teammemberid", teammemberid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.DeleteUserTeamMember.getTypeCode(),namevalue, "DeleteUserTeamMember");
		wsCall.execute();		
	}
	/**
	 * Sends seven pairs with the camel-case keys "drId", "teamMemberId" and "fullName". The photo
	 * is passed as a URL string, with the separate IsChangePhoto flag sent next to it.
	 */
	public void setUserTeamMember(Context mcontext,String drId,String teamMemberId,String fullName,String speciality,String IsActive,String photoURL,String IsChangePhoto){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drId", drId));
		namevalue.add(new BasicNameValuePair("teamMemberId", teamMemberId));
		namevalue.add(new BasicNameValuePair("fullName", fullName));
		namevalue.add(new BasicNameValuePair("speciality", speciality));
		namevalue.add(new BasicNameValuePair("IsActive", IsActive));
		namevalue.add(new BasicNameValuePair("photoURL", photoURL));
		namevalue.add(new BasicNameValuePair("IsChangePhoto", IsChangePhoto));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.SetUserTeamMember.getTypeCode(),namevalue, "SetUserTeamMember");
		wsCall.execute();		
	}
	/**
	 * Fetches the reviews for "drid"; deleteUserReview, setUserReview and setUserReviewRead each
	 * address one review by its id.
	 */
	public void getUserReview(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserReview.getTypeCode(),namevalue, "GetUserReview");
		wsCall.execute();		
	}
	/**
	 * Deletes the review named by "reviewid" for the given "drid".
	 */
	public void deleteUserReview(Context mcontext,String drid,String reviewid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("reviewid", reviewid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.DeleteUserReview.getTypeCode(),namevalue, "DeleteUserReview");
		wsCall.execute();		
	}
	/**
	 * Sends eight pairs. Visibility uses the key "IsVisible" rather than "IsActive", and "drId"
	 * and "reviewId" are camel-case, unlike the lower-case "reviewid" of the delete and read
	 * calls.
	 */
	public void setUserReview(Context mcontext,String drId,String reviewId,String fullName,String description,String phoneno,String IsVisible,String photoURL,String IsChangePhoto){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drId", drId));
		namevalue.add(new BasicNameValuePair("reviewId", reviewId));
		namevalue.add(new BasicNameValuePair("fullName", fullName));
		namevalue.add(new BasicNameValuePair("description", description));
		namevalue.add(new BasicNameValuePair("phoneno", phoneno));
		namevalue.add(new BasicNameValuePair("IsVisible", IsVisible));
		namevalue.add(new BasicNameValuePair("photoURL", photoURL));
		namevalue.add(new BasicNameValuePair("IsChangePhoto", IsChangePhoto));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.SetUserReview.getTypeCode(),namevalue, "SetUserReview");
		wsCall.execute();		
	}
	/**
	 * Fetches the job posts stored under "drid".
	 */
	public void getUserJob(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserJob.getTypeCode(),namevalue, "GetUserJob");
		wsCall.execute();	
	}
	/**
	 * Removes the job named by "jobid" for the given "drid".
	 */
	public void deleteUserJob(Context mcontext,String drid,String jobid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("jobid", jobid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.DeleteUserJob.getTypeCode(),namevalue, "DeleteUserJob");
		wsCall.execute();	
	}
	/**
	 * Sends eleven pairs. The vacancy count and category id are Strings, so no range or number
	 * check takes place before sending. Unlike setUserContent, "isactive" is lower-case here.
	 */
	public void setUserJob(Context mcontext,String drId,String jobId,String title,String description,String street,String area,String city,String post,String noofvacancy,String categoryid,String isactive){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drId", drId));
		namevalue.add(new BasicNameValuePair("jobId", jobId));
		namevalue.add(new BasicNameValuePair("title", title));
		namevalue.add(new BasicNameValuePair("description", description));
		namevalue.add(new BasicNameValuePair("street", street));
		namevalue.add(new BasicNameValuePair("area", area));
		namevalue.add(new BasicNameValuePair("city", city));
		namevalue.add(new BasicNameValuePair("post", post));
		namevalue.add(new BasicNameValuePair("noofvacancy", noofvacancy));
		namevalue.add(new BasicNameValuePair("categoryid", categoryid));
		namevalue.add(new BasicNameValuePair("isactive", isactive));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.SetUserJob.getTypeCode(),namevalue, "SetUserJob");
		wsCall.execute();	
	}
	/**
	 * Sends the same two keys as deleteUserReview but under the SetUserReviewRead code, so the
	 * call code alone decides which action the server takes.
	 */
	public void setUserReviewRead(Context mcontext,String drid,String reviewid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("reviewid", reviewid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.SetUserReviewRead.getTypeCode(),namevalue, "SetUserReviewRead");
		wsCall.execute();	
	}
	/**
	 * Loads the help chat for "drid"; sendUserHelpChatMessage adds to it.
	 */
	public void getUserHelpChatDetail(Context mcontext,String drid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetUserHelpChatDetail.getTypeCode(),namevalue, "GetUserHelpChatDetail");
		wsCall.execute();	
	}
	/**
	 * The sender goes under "drId" and the text under "msgtext"; nothing is trimmed or
	 * length-checked.
	 */
	public void sendUserHelpChatMessage(Context mcontext,String drId,String msgtext){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drId", drId));
		namevalue.add(new BasicNameValuePair("msgtext", msgtext));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.SendUserHelpChatMessage.getTypeCode(),namevalue, "SendUserHelpChatMessage");
		wsCall.execute();	
	}
	/**
	 * Sends "drid", "appointmentid" and "appointmentdate". The date string is forwarded in
	 * whatever format the caller chose.
	 */
	public void setUserAppointment(Context mcontext,String drid,String appointmentid,String appointmentdate){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("drid", drid));
		namevalue.add(new BasicNameValuePair("appointmentid", appointmentid));
		namevalue.add(new BasicNameValuePair("appointmentdate", appointmentdate));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.SetUserAppointment.getTypeCode(),namevalue, "SetUserAppointment");
		wsCall.execute();	
	}
	/**
	 * Keyed by "enduserid" and "jobapplicantid" instead of "drid", so it names an applicant record
	 * rather than the doctor.
	 */
	public void getEndUserJobResume(Context mcontext,String enduserid,String jobapplicantid){
		ArrayList<NameValuePair> namevalue = new ArrayList<NameValuePair>(1);
		namevalue.add(new BasicNameValuePair("enduserid", enduserid));
		namevalue.add(new BasicNameValuePair("jobapplicantid", jobapplicantid));
		Webservices wsCall = new Webservices(mcontext);
		wsCall.setParams(WebCallID.GetEndUserJobResume.getTypeCode(),namevalue, "GetEndUserJobResume");
		wsCall.execute();	
	}
	
}
