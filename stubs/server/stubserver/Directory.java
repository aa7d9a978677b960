// Part of the replacement web service (stubs/server): a provider as the app's lists, profiles and
// ads read it (DoctorProfileDetail), put together from the store's users, addresses, contents,
// reviews and team tables.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Directory {

	/** Fields of a user that only the server keeps. */
	static final List<String> PRIVATE = List.of("UserName", "Password", "IsActive", "CategoryIds", "City", "uid");

	public static Map<String, Object> user(StubServer s, Object userId) {
		for (Map<String, Object> u : s.table("users")) {
			if (String.valueOf(u.get("UserID")).equals(String.valueOf(userId))) return u;
		}
		return null;
	}

	public static Map<String, Object> profile(StubServer s, Map<String, Object> user) {
		Map<String, Object> p = new LinkedHashMap<>(user);
		PRIVATE.forEach(p::remove);
		Object id = user.get("UserID");
		List<Object> addresses = new ArrayList<>();
		for (Map<String, Object> a : rows(s, "addresses", "UserID", id)) {
			Map<String, Object> row = new LinkedHashMap<>();
			for (String k : List.of("Address", "AddressType", "PhoneNo", "TimeInterval1", "TimeInterval2", "Latitude", "Longitude")) {
				row.put(k, String.valueOf(a.get(k)));
			}
			row.put("area", a.get("Area"));
			addresses.add(row);
		}
		p.put("UserAddressList", addresses);
		List<Object> images = new ArrayList<>();
		List<Object> videos = new ArrayList<>();
		for (Map<String, Object> c : rows(s, "contents", "UserId", id)) {
			if (!Boolean.TRUE.equals(c.get("IsActive"))) continue;
			Map<String, Object> row = new LinkedHashMap<>();
			row.put("ContentURL", c.get("ContentURL"));
			row.put("Title", c.get("Title"));
			if (Boolean.TRUE.equals(c.get("IsCoverPhoto"))) p.put("UserCoverPhoto", c.get("ContentURL"));
			(String.valueOf(c.get("ContentTypeId")).equals("1") ? images : videos).add(row);
		}
		p.put("UserContentImageList", images);
		p.put("UserContentVideoList", videos);
		List<Object> reviews = new ArrayList<>();
		for (Map<String, Object> r : rows(s, "reviews", "ReviewedDoctorId", id)) {
			if (Boolean.TRUE.equals(r.get("IsVisible"))) reviews.add(r);
		}
		p.put("UserReviewList", reviews);
		List<Object> team = new ArrayList<>();
		for (Map<String, Object> m : rows(s, "team", "ParentUserId", id)) {
			if (Boolean.TRUE.equals(m.get("IsActive"))) team.add(m);
		}
		p.put("UserTeamList", team);
		return p;
	}

	/** The doctor's lists in the directory are out of date: their categories' counters rise. */
	static void changed(StubServer s, Map<String, Object> user) {
		for (Object c : (List<?>) user.get("CategoryIds")) s.bump("cat" + c);
	}

	/** The rows of a table whose field equals value (compared as text). */
	static List<Map<String, Object>> rows(StubServer s, String table, String field, Object value) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : s.table(table)) {
			if (String.valueOf(row.get(field)).equals(String.valueOf(value))) found.add(row);
		}
		return found;
	}
}
