// Part of the replacement web service (stubs/server): the directory an end user browses (the
// children of a category, the providers of a category in a city) and what the user sends a
// provider (an appointment request, a call alert).
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Providers {

	/** The date shape the doctor's appointment screens parse, e.g. "7-Mar-2015 3:30 PM". */
	static final String APPOINTMENT_DATE = "d-MMM-yyyy h:mm a";

	static void register(StubServer s) {
		// The children of a category, each with the counter its provider list is cached under.
		s.on("GetChildCategoryByParentCategoryId", p -> {
			List<Object> children = new ArrayList<>();
			for (Map<String, Object> c : Directory.rows(s, "categories", "ParentCategoryID", p.get("Id"))) {
				Map<String, Object> child = new LinkedHashMap<>(c);
				child.put("UpdateStatusValue", String.valueOf(s.counter("cat" + c.get("CategoryID"))));
				children.add(child);
			}
			return StubServer.okList(children);
		});

		// The active providers listed in the category whose city is the one asked for.
		s.on("GetUsersByCategoryID", p -> {
			List<Object> found = new ArrayList<>();
			for (Map<String, Object> u : s.table("users")) {
				if (!Boolean.TRUE.equals(u.get("IsActive")) || !String.valueOf(u.get("City")).equalsIgnoreCase(p.get("CityName"))) continue;
				for (Object id : (List<?>) u.getOrDefault("CategoryIds", List.of())) {
					if (String.valueOf(id).equals(p.get("Id"))) found.add(Directory.profile(s, u));
				}
			}
			return StubServer.okList(found);
		});

		// FromUserID is the requester's phone; the request is kept for the doctor named by
		// ToUserID in the shape the doctor's appointment lists read.
		s.on("AppointmentRequest", p -> {
			if (Directory.user(s, p.get("ToUserID")) == null) return StubServer.fail("01");
			Date date;
			try {
				date = new SimpleDateFormat("M-d-yyyy HH:mm:ss", Locale.ENGLISH).parse(p.get("RequestedDate"));
			} catch (ParseException | NullPointerException e) {
				return StubServer.fail("02");
			}
			List<Map<String, Object>> appointments = s.table("appointments");
			Map<String, Object> a = new LinkedHashMap<>();
			a.put("Id", s.nextId("appointments", "Id"));
			a.put("FromUserId", endUserId(s, p.get("FromUserID")));
			a.put("ToUserId", Long.parseLong(p.get("ToUserID")));
			a.put("Name", p.get("Name"));
			a.put("PhoneNo", p.get("PhoneNo"));
			a.put("Age", p.get("Age").matches("[0-9]{1,3}") ? Long.parseLong(p.get("Age")) : 0L);
			a.put("Message", p.get("Message"));
			a.put("AppointmentDate", new SimpleDateFormat(APPOINTMENT_DATE, Locale.ENGLISH).format(date));
			a.put("AppointmentTime", new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date));
			a.put("CreatedDate", new SimpleDateFormat(APPOINTMENT_DATE, Locale.ENGLISH).format(new Date()));
			a.put("ParentAppointmentId", "");
			a.put("IsRead", false);
			a.put("IsAppointmentFix", false);
			appointments.add(a);
			return StubServer.ok("00");
		});

		// Someone called the doctor ToUserId from the number FromUserNumber.
		s.on("SendCallAlertToUser", p -> {
			if (Directory.user(s, p.get("ToUserId")) == null) return StubServer.fail("01");
			Map<String, Object> alert = new LinkedHashMap<>();
			alert.put("ToUserId", Long.parseLong(p.get("ToUserId")));
			alert.put("FromUserNumber", p.get("FromUserNumber"));
			alert.put("CreatedDate", new SimpleDateFormat(APPOINTMENT_DATE, Locale.ENGLISH).format(new Date()));
			s.table("callAlerts").add(alert);
			return StubServer.ok("00");
		});
	}

	/** The id of the end user registered with this phone, 0 for a number not registered. */
	static long endUserId(StubServer s, String phone) {
		for (Map<String, Object> u : s.table("endusers")) {
			if (String.valueOf(u.get("MobileNo")).equals(phone)) return ((Number) u.get("EndUserId")).longValue();
		}
		return 0;
	}
}
