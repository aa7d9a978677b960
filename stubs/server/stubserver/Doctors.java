// Part of the replacement web service (stubs/server): the doctor's account — login, registration,
// forgotten password, the profile, the clinic addresses and the password. New registrations wait
// for activation (IsActive false: login answers "02"). Changes the directory shows bump the
// update counters of the doctor's categories.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Doctors {

	/** The address fields the app reads and writes, with the form names they arrive under. */
	static final String[][] ADDRESS_FIELDS = { { "Address", "address" }, { "Area", "area" }, { "City", "city" },
			{ "State", "state" }, { "Latitude", "latitude" }, { "Longitude", "longitude" }, { "PhoneNo", "phoneno" },
			{ "TimeInterval1", "timeinterval1" }, { "TimeInterval2", "timeinterval2" } };

	/** The profile fields UserUpdateProfile changes, with their form names. */
	static final String[][] PROFILE_FIELDS = { { "ClinicName", "clinicname" }, { "FirstName", "firstname" },
			{ "MiddleName", "middlename" }, { "LastName", "lastname" }, { "RegistrationNo", "regno" },
			{ "Speciality", "speciality" }, { "EmailID", "emailid" }, { "PhoneNo", "receptionphoneno" },
			{ "SMSAppointmentNum", "smsappointphoneno" }, { "WhatsAppNum", "whatsappphoneno" }, { "WebURL", "weburl" },
			{ "FbId", "fbid" }, { "GplusId", "gplusid" }, { "TwitterId", "twitterid" },
			{ "QualificationDetail", "qualificationdetail" } };

	static void register(StubServer s) {
		s.on("UserLogin", p -> {
			Map<String, Object> u = byName(s, p.get("username"));
			if (u == null || !String.valueOf(u.get("Password")).equals(p.get("password"))) return StubServer.fail("01");
			if (!Boolean.TRUE.equals(u.get("IsActive"))) return StubServer.fail("02");
			u.put("uid", text(p, "uid"));
			Map<String, Object> reply = new LinkedHashMap<>();
			reply.put("DrId", String.valueOf(u.get("UserID")));
			reply.put("PhoneNo", u.get("PhoneNo"));
			reply.put("IsHaveAllMenuAccess", Boolean.TRUE.equals(u.get("IsHaveAllMenuAccess")));
			return StubServer.ok(reply);
		});

		s.on("UserRegister", p -> {
			if (byName(s, p.get("username")) != null) return StubServer.fail("02");
			long id = s.nextId("users", "UserID");
			Map<String, Object> u = new LinkedHashMap<>();
			u.put("UserID", id);
			u.put("UserName", text(p, "username"));
			u.put("Password", text(p, "password"));
			u.put("IsActive", false);
			// The form's doctor name is one string ("Dr. First Middle Last"); a clinic leaves "Dr.".
			List<String> names = new ArrayList<>(List.of(text(p, "doctorname").replaceFirst("^Dr\\.", "").trim().split("\\s+")));
			names.remove("");
			u.put("UserTypeId", names.isEmpty() ? "1" : "2");
			u.put("AppliedPackage", 1);
			u.put("ClinicName", text(p, "clinicname"));
			u.put("FirstName", names.isEmpty() ? "" : names.remove(0));
			u.put("LastName", names.isEmpty() ? "" : names.remove(names.size() - 1));
			u.put("MiddleName", String.join(" ", names));
			u.put("Speciality", text(p, "speciality"));
			u.put("EmailID", text(p, "emailid"));
			u.put("PhoneNo", text(p, "phoneno"));
			for (String k : List.of("SMSAppointmentNum", "WhatsAppNum", "WebURL", "FbId", "GplusId", "TwitterId",
					"RegistrationNo", "QualificationDetail", "PhotoURL")) {
				u.put(k, "");
			}
			u.put("Qualification", new ArrayList<Object>());
			u.put("CategoryIds", new ArrayList<Object>());
			u.put("City", text(p, "city"));
			u.put("uid", "");
			photo(s, u, p.get("profilephotobytes"));
			s.table("users").add(u);
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("AddressID", s.nextId("addresses", "AddressID"));
			a.put("UserID", id);
			a.put("AddressType", 2);
			for (String[] f : ADDRESS_FIELDS) {
				a.put(f[0], text(p, f[1]));
			}
			a.put("Country", "");
			a.put("ZipCode", 0);
			s.table("addresses").add(a);
			return StubServer.ok("00");
		});

		// The password goes out by e-mail: the mail is kept in the "mails" table.
		s.on("UserForgotPassword", p -> {
			Map<String, Object> u = byName(s, p.get("username"));
			if (u == null) return StubServer.fail("01");
			if (String.valueOf(u.get("EmailID")).isEmpty()) return StubServer.fail("02");
			Map<String, Object> mail = new LinkedHashMap<>();
			mail.put("To", u.get("EmailID"));
			mail.put("Body", "Your password is " + u.get("Password"));
			s.table("mails").add(mail);
			return StubServer.ok("00");
		});

		s.on("GetUserProfileDetail", p -> {
			Map<String, Object> u = Directory.user(s, p.get("drid"));
			if (u == null) return StubServer.fail("01");
			Map<String, Object> detail = new LinkedHashMap<>();
			detail.put("UserType", "2".equals(u.get("UserTypeId")) ? "Doctor" : "Clinic");
			for (String[] f : PROFILE_FIELDS) {
				detail.put(f[0], u.get(f[0]));
			}
			detail.put("PhotoURL", u.get("PhotoURL"));
			detail.replaceAll((k, v) -> absent(v));
			List<Object> categories = new ArrayList<>();
			for (Object c : (List<?>) u.get("CategoryIds")) {
				for (Map<String, Object> row : Directory.rows(s, "categories", "CategoryID", c)) {
					categories.add(Map.of("CategoryName", row.get("CategoryName")));
				}
			}
			detail.put("CategoryName", categories);
			return StubServer.ok(detail);
		});

		s.on("UserUpdateProfile", p -> {
			Map<String, Object> u = Directory.user(s, p.get("drid"));
			if (u == null) return StubServer.fail("01");
			for (String[] f : PROFILE_FIELDS) {
				u.put(f[0], text(p, f[1]));
			}
			List<Object> qualification = new ArrayList<>();
			for (String q : text(p, "qualificationdetail").split(",")) {
				if (!q.trim().isEmpty()) qualification.add(q.trim());
			}
			u.put("Qualification", qualification);
			photo(s, u, p.get("profilephotobytes"));
			Directory.changed(s, u);
			return StubServer.ok("00");
		});

		s.on("GetUserAddressList", p -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> a : Directory.rows(s, "addresses", "UserID", p.get("drid"))) {
				Map<String, Object> row = new LinkedHashMap<>(a);
				row.remove("UserID");
				row.replaceAll((k, v) -> absent(v));
				list.add(row);
			}
			return StubServer.okList(list);
		});

		// No addressid: a new address; otherwise that address of the doctor is changed.
		s.on("SetUserAddress", p -> {
			Map<String, Object> u = Directory.user(s, p.get("drid"));
			if (u == null) return StubServer.fail("02");
			Map<String, Object> a;
			if (text(p, "addressid").isEmpty()) {
				a = new LinkedHashMap<>();
				a.put("AddressID", s.nextId("addresses", "AddressID"));
				a.put("UserID", u.get("UserID"));
				a.put("Country", "");
				a.put("ZipCode", 0);
				s.table("addresses").add(a);
			} else {
				a = address(s, u, p.get("addressid"));
				if (a == null) return StubServer.fail("01");
			}
			a.put("AddressType", "1".equals(p.get("addresstype")) ? 1 : 2);
			for (String[] f : ADDRESS_FIELDS) {
				a.put(f[0], text(p, f[1]));
			}
			Directory.changed(s, u);
			return StubServer.ok("00");
		});

		s.on("DeleteUserAddress", p -> {
			Map<String, Object> u = Directory.user(s, p.get("drid"));
			if (u == null) return StubServer.fail("01");
			if (!s.table("addresses").remove(address(s, u, p.get("addressid")))) return StubServer.fail("02");
			Directory.changed(s, u);
			return StubServer.ok("00");
		});

		s.on("UserChangePassword", p -> {
			Map<String, Object> u = Directory.user(s, p.get("drid"));
			if (u == null) return StubServer.fail("01");
			if (!String.valueOf(u.get("Password")).equals(p.get("oldpwd"))) return StubServer.fail("02");
			u.put("Password", text(p, "newpwd"));
			return StubServer.ok("00");
		});
	}

	static Map<String, Object> byName(StubServer s, String userName) {
		List<Map<String, Object>> found = Directory.rows(s, "users", "UserName", userName);
		return found.isEmpty() ? null : found.get(0);
	}

	static Map<String, Object> address(StubServer s, Map<String, Object> user, String addressId) {
		for (Map<String, Object> a : Directory.rows(s, "addresses", "UserID", user.get("UserID"))) {
			if (String.valueOf(a.get("AddressID")).equals(addressId)) return a;
		}
		return null;
	}

	/** Empty text goes out as null, which these screens read as "null" and leave out. */
	static Object absent(Object value) {
		return "".equals(value) ? null : value;
	}

	/** A form value, "" for a pair sent without one. */
	static String text(Map<String, String> p, String name) {
		String value = p.get(name);
		return value == null ? "" : value;
	}

	/** A Base64 JPEG (with line breaks) becomes a file /Images/ImgUser/<UserID>….jpg. */
	static void photo(StubServer s, Map<String, Object> user, String base64) {
		if (base64 == null || base64.isEmpty()) return;
		user.put("PhotoURL", s.image("/Images/ImgUser/", String.valueOf(user.get("UserID")), base64));
	}
}
