// Part of the replacement web service (stubs/server): end users (patients), kept by mobile number
// in the "endusers" table with a numeric id, the last verification code sent to them by SMS, a
// verified flag and a password; registration, verification, log in and the password calls.
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class EndUsers {

	private static final Random random = new Random();

	static void register(StubServer s) {
		// A new number gets an id and a code to verify it with; a known one only has its details
		// updated and answers "01" (already registered).
		s.on("EndUserRegister", p -> {
			// A user is not stored without a name ("02", not inserted).
			if (p.get("name") == null || p.get("name").trim().isEmpty()) return StubServer.fail("02");
			Map<String, Object> u = user(s, p.get("mobileNo"));
			boolean known = u != null;
			if (!known) {
				u = new LinkedHashMap<>();
				u.put("EndUserId", s.nextId("endusers", "EndUserId"));
				u.put("MobileNo", p.get("mobileNo"));
				u.put("IsVerified", false);
				u.put("Password", p.get("Password"));
				newCode(u);
				s.table("endusers").add(u);
			}
			u.put("Name", p.get("name"));
			u.put("Email", p.get("email"));
			u.put("UserType", p.get("userType"));
			u.put("UID", p.get("UID"));
			return known ? StubServer.fail("01") : StubServer.ok("00");
		});
		// Before a booking: a verified user passes; an unverified one is sent a new code ("01").
		s.on("GetEndUserRegisterStatus", p -> {
			Map<String, Object> u = user(s, p.get("mobileno"));
			if (u == null) return StubServer.fail("02");
			if (Boolean.TRUE.equals(u.get("IsVerified"))) return StubServer.ok("00");
			newCode(u);
			return StubServer.fail("01");
		});
		s.on("ResendVerificationCode", p -> {
			Map<String, Object> u = user(s, p.get("mobileno"));
			if (u == null) return StubServer.fail("01");
			if (Boolean.TRUE.equals(u.get("IsVerified"))) return StubServer.fail("02");
			newCode(u);
			return StubServer.ok("00");
		});
		s.on("UpdateEndUserStatus", p -> {
			Map<String, Object> u = user(s, p.get("mobileNo"));
			if (u == null || !String.valueOf(u.get("VerificationCode")).equals(p.get("verification_code"))) {
				return StubServer.fail("01");
			}
			u.put("IsVerified", true);
			return StubServer.ok("00");
		});
		// Log in: answers the user's number.
		s.on("EndUserRegisterStatus", p -> {
			Map<String, Object> u = user(s, p.get("mobileno"));
			if (u == null) return StubServer.fail("02");
			if (!Boolean.TRUE.equals(u.get("IsVerified"))) return StubServer.fail("01");
			if (u.get("Password") == null || !u.get("Password").equals(p.get("password"))) return StubServer.fail("02");
			return StubServer.ok(u.get("MobileNo"));
		});
		// A forgotten password is replaced by a new one, sent by SMS.
		s.on("EndUserForgotPassword", p -> {
			Map<String, Object> u = user(s, p.get("phonenumber"));
			if (u == null) return StubServer.fail("02");
			if (!Boolean.TRUE.equals(u.get("IsVerified"))) return StubServer.fail("03");
			u.put("Password", String.valueOf(100000 + random.nextInt(900000)));
			return StubServer.ok("00");
		});
		s.on("EndUserChangePassword", p -> {
			Map<String, Object> u = user(s, p.get("phonenumber"));
			if (u == null) return StubServer.fail("02");
			if (!Boolean.TRUE.equals(u.get("IsVerified"))) return StubServer.fail("03");
			if (u.get("Password") == null || !u.get("Password").equals(p.get("oldpassword"))) return StubServer.fail("04");
			u.put("Password", p.get("newpassword"));
			return StubServer.ok("00");
		});
	}

	static Map<String, Object> user(StubServer s, String mobileNo) {
		List<Map<String, Object>> found = Directory.rows(s, "endusers", "MobileNo", mobileNo);
		return found.isEmpty() ? null : found.get(0);
	}

	/** A new four-digit code, never the one sent before. */
	private static void newCode(Map<String, Object> u) {
		String code;
		do {
			code = String.valueOf(1000 + random.nextInt(9000));
		} while (code.equals(u.get("VerificationCode")));
		u.put("VerificationCode", code);
	}
}
