// Part of the replacement web service (stubs/server): the job board (jobs grouped by the parent
// category they are filed under, applications with their resumes), the doctor's own jobs and the
// doctor's help chat with the support team.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Jobs {

	static final List<String> JOB = List.of("JobID", "UserId", "CategoryId", "NoOfVacancy", "JobTitle", "JobDescription",
			"Street", "Area", "City", "Post", "CreatedDate");

	static void register(StubServer s) {
		// The board: one entry per parent category that has jobs, labelled by the app from its id.
		s.on("getAllJobByParentCategory", p -> {
			List<Object> board = new ArrayList<>();
			for (Map<String, Object> c : Directory.rows(s, "categories", "ParentCategoryID", 0)) {
				List<Object> jobs = new ArrayList<>();
				for (Map<String, Object> j : Directory.rows(s, "jobs", "CategoryId", c.get("CategoryID"))) {
					Map<String, Object> row = new LinkedHashMap<>();
					JOB.forEach(k -> row.put(k, j.get(k)));
					jobs.add(row);
				}
				if (jobs.isEmpty()) continue;
				Map<String, Object> entry = new LinkedHashMap<>();
				entry.put("ParentCategoryID", c.get("ParentCategoryID"));
				entry.put("CategoryId", c.get("CategoryID"));
				entry.put("CategoryName", c.get("CategoryName"));
				entry.put("Description", c.get("Description"));
				entry.put("ImageURL", c.get("ImageURL"));
				entry.put("IsActive", "true");
				entry.put("jobList", jobs);
				board.add(entry);
			}
			return StubServer.okList(board);
		});

		// An application keeps the resume it came with (Base64 text, or none).
		s.on("ApplyForJob", p -> {
			if (Directory.rows(s, "jobs", "JobID", p.get("jobid")).isEmpty()) return StubServer.ok("01");
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("JobApplicantId", s.nextId("jobApplicants", "JobApplicantId"));
			a.put("JobId", Long.parseLong(p.get("jobid")));
			a.put("EndUserId", Providers.endUserId(s, p.get("mobileNo")));
			a.put("PhoneNo", p.get("mobileNo"));
			a.put("EmailId", "");
			a.put("Detail", p.get("detail"));
			a.put("FileName", p.get("filename"));
			a.put("Resume", p.get("resume"));
			a.put("IsShown", false);
			a.put("CreatedDate", now("d-MMM-yyyy"));
			s.table("jobApplicants").add(a);
			return StubServer.ok("00");
		});

		// The doctor's jobs, with the category's name under CategoryId (the app shows it and
		// matches it against the category names of its job dialog).
		s.on("GetUserJob", p -> {
			List<Object> jobs = new ArrayList<>();
			for (Map<String, Object> j : Directory.rows(s, "jobs", "UserId", p.get("drid"))) {
				Map<String, Object> row = new LinkedHashMap<>(j);
				List<Map<String, Object>> cat = Directory.rows(s, "categories", "CategoryID", j.get("CategoryId"));
				row.put("CategoryId", cat.isEmpty() ? "" : cat.get(0).get("CategoryName"));
				List<Object> applicants = new ArrayList<>();
				for (Map<String, Object> a : Directory.rows(s, "jobApplicants", "JobId", j.get("JobID"))) {
					Map<String, Object> ap = new LinkedHashMap<>(a);
					ap.remove("Resume");
					ap.put("IsHaveResume", a.get("Resume") != null && !a.get("Resume").toString().isEmpty());
					applicants.add(ap);
				}
				row.put("JobApplicantList", applicants);
				jobs.add(row);
			}
			return StubServer.okList(jobs);
		});

		s.on("SetUserJob", p -> {
			if (Directory.user(s, p.get("drId")) == null) return StubServer.fail("02");
			Map<String, Object> job;
			if ("0".equals(p.get("jobId"))) {
				job = new LinkedHashMap<>();
				job.put("JobID", s.nextId("jobs", "JobID"));
				job.put("UserId", Long.parseLong(p.get("drId")));
				job.put("CreatedDate", now("d-MMM-yyyy"));
			} else {
				job = mine(s, p.get("drId"), p.get("jobId"));
				if (job == null) return StubServer.fail("01");
			}
			long vacancies;
			try {
				vacancies = Long.parseLong(p.get("noofvacancy"));
			} catch (NumberFormatException e) {
				return StubServer.fail("03");
			}
			job.put("CategoryId", p.get("categoryid") == null ? null : Long.parseLong(p.get("categoryid")));
			job.put("NoOfVacancy", vacancies);
			job.put("JobTitle", p.get("title"));
			job.put("JobDescription", p.get("description"));
			job.put("Street", p.get("street"));
			job.put("Area", p.get("area"));
			job.put("City", p.get("city"));
			job.put("Post", p.get("post"));
			job.put("IsActive", Boolean.parseBoolean(p.get("isactive")));
			if ("0".equals(p.get("jobId"))) s.table("jobs").add(job);
			s.bump("cat31");
			return StubServer.ok("00");
		});

		s.on("DeleteUserJob", p -> {
			if (Directory.user(s, p.get("drid")) == null) return StubServer.fail("01");
			Map<String, Object> job = mine(s, p.get("drid"), p.get("jobid"));
			if (job == null) return StubServer.fail("02");
			s.table("jobs").remove(job);
			s.table("jobApplicants").removeAll(Directory.rows(s, "jobApplicants", "JobId", job.get("JobID")));
			s.bump("cat31");
			return StubServer.ok("00");
		});

		// A link to the applicant's resume, served from then on; "" when the application has none.
		s.on("GetEndUserJobResume", p -> {
			for (Map<String, Object> a : Directory.rows(s, "jobApplicants", "JobApplicantId", p.get("jobapplicantid"))) {
				if (!String.valueOf(a.get("EndUserId")).equals(p.get("enduserid"))) continue;
				if (a.get("Resume") == null || a.get("Resume").toString().isEmpty()) return StubServer.ok("");
				String path = "/Resumes/" + a.get("JobApplicantId") + ".pdf";
				s.files.put(path, Base64.getMimeDecoder().decode(a.get("Resume").toString()));
				return StubServer.ok(s.base() + path);
			}
			return StubServer.fail("01");
		});

		// The doctor's messages and the support team's, in the order they were written.
		s.on("GetUserHelpChatDetail", p -> StubServer.okList(Directory.rows(s, "helpChats", "UserId", p.get("drid"))));

		s.on("SendUserHelpChatMessage", p -> {
			if (Directory.user(s, p.get("drId")) == null) return StubServer.fail("01");
			Map<String, Object> m = new LinkedHashMap<>();
			m.put("HelpChatId", s.nextId("helpChats", "HelpChatId"));
			m.put("UserId", Long.parseLong(p.get("drId")));
			m.put("Message", p.get("msgtext"));
			m.put("CreatedDate", now("d-MMM-yyyy h:mm a"));
			m.put("IsFromUser", true);
			m.put("IsReadByAdmin", false);
			m.put("IsReadByUser", true);
			s.table("helpChats").add(m);
			return StubServer.ok("00");
		});
	}

	/** The doctor's job with that id, or null. */
	static Map<String, Object> mine(StubServer s, String drId, String jobId) {
		for (Map<String, Object> j : Directory.rows(s, "jobs", "JobID", jobId)) {
			if (String.valueOf(j.get("UserId")).equals(drId)) return j;
		}
		return null;
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
	}
}
