// Part of the replacement web service (stubs/server): the doctor's practice — the appointment
// requests patients sent (stored by AppointmentRequest), today's ones and the date the doctor
// fixes; the photo and video gallery, the team and the reviews, kept per doctor. The public
// profile (Directory.profile) shows the gallery, team and reviews from the same tables, so their
// changes bump the update counters of the doctor's categories.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Practice {

	/** How the app reads an appointment's date, e.g. "7-Mar-2015 3:30 PM". */
	static final String APPOINTMENT_DATE = "d-MMM-yyyy h:mm a";

	static void register(StubServer s) {
		s.on("GetUserTodaySchedule", p -> {
			String today = Jobs.now("d-MMM-yyyy") + " ";
			List<Object> rows = new ArrayList<>();
			for (Map<String, Object> a : Directory.rows(s, "appointments", "ToUserId", p.get("drid"))) {
				if (String.valueOf(a.get("AppointmentDate")).startsWith(today)) rows.add(a);
			}
			return StubServer.okList(rows);
		});

		s.on("GetUserAppointment", p -> StubServer.okList(Directory.rows(s, "appointments", "ToUserId", p.get("drid"))));

		// The date comes as "M-d-yyyy HH:mm:ss".
		s.on("SetUserAppointment", p -> {
			Map<String, Object> a = mine(s, "appointments", "Id", p.get("appointmentid"), "ToUserId", p.get("drid"));
			if (a == null) return StubServer.fail("01");
			SimpleDateFormat in = new SimpleDateFormat("M-d-yyyy HH:mm:ss", Locale.ENGLISH);
			in.setLenient(false);
			Date date;
			try {
				date = in.parse(p.get("appointmentdate"));
			} catch (ParseException | NullPointerException e) {
				return StubServer.fail("02");
			}
			a.put("AppointmentDate", new SimpleDateFormat(APPOINTMENT_DATE, Locale.ENGLISH).format(date));
			a.put("AppointmentTime", new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date));
			a.put("IsAppointmentFix", true);
			return StubServer.ok("00");
		});

		// Images and videos together; the app keeps the type it shows.
		s.on("GetUserContent", p -> StubServer.okList(Directory.rows(s, "contents", "UserId", p.get("drid"))));

		// An image arrives as Base64 and is served under /images/usercontent/; a video is its URL.
		// The doctor's cover photo is the image marked as cover.
		s.on("SetUserContent", p -> {
			Map<String, Object> user = Directory.user(s, p.get("drId"));
			if (user == null) return StubServer.fail("02");
			boolean insert = "0".equals(p.get("UserContentId"));
			Map<String, Object> c;
			if (insert) {
				c = new LinkedHashMap<>();
				c.put("UserContentId", s.nextId("contents", "UserContentId"));
				c.put("UserId", Long.parseLong(p.get("drId")));
				c.put("ContentURL", "");
			} else {
				c = mine(s, "contents", "UserContentId", p.get("UserContentId"), "UserId", p.get("drId"));
				if (c == null) return StubServer.fail("01");
			}
			c.put("ContentTypeId", Long.parseLong(p.get("ContentTypeId")));
			if (!"1".equals(p.get("ContentTypeId"))) {
				c.put("ContentURL", p.get("ContentURL"));
			} else if (p.get("ContentURL") != null && (insert || "true".equals(p.get("IsChangePhoto")))) {
				c.put("ContentURL", s.image("/images/usercontent/", "content" + c.get("UserContentId"), p.get("ContentURL")));
			}
			c.put("Title", p.get("Title"));
			c.put("IsActive", Boolean.parseBoolean(p.get("IsActive")));
			c.put("IsCoverPhoto", Boolean.parseBoolean(p.get("IsCoverPhoto")));
			if (insert) s.table("contents").add(c);
			Directory.changed(s, user);
			return StubServer.ok("00");
		});

		s.on("DeleteUserContent", p -> {
			Map<String, Object> user = Directory.user(s, p.get("drid"));
			if (user == null) return StubServer.fail("01");
			Map<String, Object> c = mine(s, "contents", "UserContentId", p.get("contentid"), "UserId", p.get("drid"));
			if (c == null) return StubServer.fail("02");
			s.table("contents").remove(c);
			Directory.changed(s, user);
			return StubServer.ok("00");
		});

		s.on("GetUserTeam", p -> StubServer.okList(Directory.rows(s, "team", "ParentUserId", p.get("drid"))));

		// A photo comes with a new member whenever one was picked (the app then says
		// IsChangePhoto "false"), and with an edit only when IsChangePhoto is "true".
		s.on("SetUserTeamMember", p -> {
			Map<String, Object> user = Directory.user(s, p.get("drId"));
			if (user == null) return StubServer.fail("02");
			boolean insert = "0".equals(p.get("teamMemberId"));
			Map<String, Object> m;
			if (insert) {
				m = new LinkedHashMap<>();
				m.put("Id", s.nextId("team", "Id"));
				m.put("ParentUserId", Long.parseLong(p.get("drId")));
				m.put("PhotoURL", "");
				m.put("CreatedDate", Jobs.now("d-MMM-yyyy"));
			} else {
				m = mine(s, "team", "Id", p.get("teamMemberId"), "ParentUserId", p.get("drId"));
				if (m == null) return StubServer.fail("01");
			}
			m.put("FullName", p.get("fullName"));
			m.put("Speciality", p.get("speciality"));
			m.put("IsActive", Boolean.parseBoolean(p.get("IsActive")));
			if (p.get("photoURL") != null && (insert || "true".equals(p.get("IsChangePhoto")))) {
				m.put("PhotoURL", s.image("/Images/ImgUser/", "team" + m.get("Id"), p.get("photoURL")));
			}
			if (insert) s.table("team").add(m);
			Directory.changed(s, user);
			return StubServer.ok("00");
		});

		s.on("DeleteUserTeamMember", p -> {
			Map<String, Object> user = Directory.user(s, p.get("drid"));
			if (user == null) return StubServer.fail("01");
			Map<String, Object> m = mine(s, "team", "Id", p.get("teammemberid"), "ParentUserId", p.get("drid"));
			if (m == null) return StubServer.fail("02");
			s.table("team").remove(m);
			Directory.changed(s, user);
			return StubServer.ok("00");
		});

		s.on("GetUserReview", p -> StubServer.okList(Directory.rows(s, "reviews", "ReviewedDoctorId", p.get("drid"))));

		// The doctor's own entries are read already and not a patient's; photos as for the team.
		s.on("SetUserReview", p -> {
			Map<String, Object> user = Directory.user(s, p.get("drId"));
			if (user == null) return StubServer.fail("02");
			boolean insert = "0".equals(p.get("reviewId"));
			Map<String, Object> r;
			if (insert) {
				r = new LinkedHashMap<>();
				r.put("ReviewID", s.nextId("reviews", "ReviewID"));
				r.put("ReviewedDoctorId", Long.parseLong(p.get("drId")));
				r.put("PhotoURL", "");
				r.put("IsByEndUser", false);
				r.put("IsRead", true);
				r.put("CreatedDate", Jobs.now("d-MMM-yyyy"));
				r.put("ExtraDetail", "");
			} else {
				r = mine(s, "reviews", "ReviewID", p.get("reviewId"), "ReviewedDoctorId", p.get("drId"));
				if (r == null) return StubServer.fail("01");
			}
			r.put("Name", p.get("fullName"));
			r.put("Description", p.get("description"));
			r.put("PhonNo", p.get("phoneno"));
			r.put("IsVisible", Boolean.parseBoolean(p.get("IsVisible")));
			if (p.get("photoURL") != null && (insert || "true".equals(p.get("IsChangePhoto")))) {
				r.put("PhotoURL", s.image("/Images/ImgUser/", "review" + r.get("ReviewID"), p.get("photoURL")));
			}
			if (insert) s.table("reviews").add(r);
			Directory.changed(s, user);
			return StubServer.ok("00");
		});

		s.on("DeleteUserReview", p -> {
			Map<String, Object> user = Directory.user(s, p.get("drid"));
			if (user == null) return StubServer.fail("01");
			Map<String, Object> r = mine(s, "reviews", "ReviewID", p.get("reviewid"), "ReviewedDoctorId", p.get("drid"));
			if (r == null) return StubServer.fail("02");
			s.table("reviews").remove(r);
			Directory.changed(s, user);
			return StubServer.ok("00");
		});

		s.on("SetUserReviewRead", p -> {
			Map<String, Object> r = mine(s, "reviews", "ReviewID", p.get("reviewid"), "ReviewedDoctorId", p.get("drid"));
			if (r == null) return StubServer.fail("01");
			r.put("IsRead", true);
			return StubServer.ok("00");
		});
	}

	/** The row of the table with that id which belongs to the doctor, or null. */
	static Map<String, Object> mine(StubServer s, String table, String idField, String id, String ownerField, String drId) {
		for (Map<String, Object> row : Directory.rows(s, table, idField, id)) {
			if (String.valueOf(row.get(ownerField)).equals(drId)) return row;
		}
		return null;
	}


}
