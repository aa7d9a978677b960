/*
 * Gives each web service call a fixed integer code. A caller passes getTypeCode() to
 * Webservices.setParams and gets the same number back in getResponse or getError, which tells it
 * which request is answering.
 */
package com.garlania.webservice;

/**
 * Call codes of the web service methods. A code comes back with the reply, and each screen's
 * getResponse switches on it, so every code is unique.
 */
public class WsCallId {

	public enum WebCallID {
		MainCatWebCall(1), SubCatgeoryWebCall(2), EmerygencyWebCall(3), DoctorListWebCall(4),
		searchByAttributeWebcall(5), EndUserRegister(6), SaveContactUs(7), SaveFeedBack(8),
		CheckUserRegistration(9), AppointmentRequest(10), GetAllQualification(11), GetAllUserArea(12),
		getAllJobByParentCategory(13), ApplyForJob(14), UpdateEndUserStatus(15),
		GetChildCategoryForJobWebcall(16), GetApplicationContent(17), GetNews(18), getAdvertise(19),
		EndUserRegisterStatus(20), ResendVerificationCode(21), EndUserChangePassword(22),
		EndUserForgotPassword(23), GetEndUserRegisterStatus(24), getFBPost(25), getAllCity(26),
		getUpdateStatus(27), SendCallAlertToUser(28), AddReview(29), GetSearchPageDetail(30),
		UserLogin(31), UserRegister(32), UserForgotPassword(33), GetUserProfileDetail(34),
		UserUpdateProfile(35), GetUserAddressList(36), SetUserAddress(37), DeleteUserAddress(38),
		UserChangePassword(39), GetUserTodaySchedule(40), GetUserContent(41), SetUserContent(42),
		DeleteUserContent(43), GetUserAppointment(44), GetUserTeam(45), SetUserTeamMember(46),
		DeleteUserTeamMember(47), GetUserReview(48), DeleteUserReview(49), SetUserReview(50),
		GetUserJob(51), DeleteUserJob(52), SetUserJob(53), SetUserReviewRead(54),
		GetUserHelpChatDetail(55), SendUserHelpChatMessage(56), SetUserAppointment(57),
		GetEndUserJobResume(58), GetNearestUsers(59);

		/**
		 * The code comes from the constructor argument, not the ordinal, so reordering constants
		 * keeps the codes. A new constant needs a number not yet used; they now run 1 to 59 with
		 * no gaps.
		 */
		private final int typeCode;

		WebCallID(int typeCode) {
			this.typeCode = typeCode;
		}

		public int getTypeCode() {
			return typeCode;
		}
	}
}
