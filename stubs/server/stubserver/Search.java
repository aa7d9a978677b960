// Part of the replacement web service (stubs/server): search by speciality and area, doctor or
// clinic in a city with its suggestions, the providers nearest to a place, the qualification and
// area lists, the emergency numbers and the news.
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Search {

	static void register(StubServer s) {
		s.on("GetSearchPageDetail", p -> {
			Set<String> specialities = new LinkedHashSet<>(), areas = new LinkedHashSet<>(),
					names = new LinkedHashSet<>(), clinics = new LinkedHashSet<>();
			for (Map<String, Object> u : users(s, p.get("CityName"))) {
				specialities.add(String.valueOf(u.get("Speciality")));
				names.add(name(u));
				clinics.add(String.valueOf(u.get("ClinicName")));
			}
			for (Map<String, Object> a : s.table("addresses")) {
				if (String.valueOf(a.get("City")).equalsIgnoreCase(p.get("CityName"))) areas.add(String.valueOf(a.get("Area")));
			}
			Map<String, Object> lists = new LinkedHashMap<>();
			lists.put("CategoryNameList", filled(specialities));
			lists.put("AreaList", filled(areas));
			lists.put("DoctorNameList", filled(names));
			lists.put("ClinicNameList", filled(clinics));
			return StubServer.ok(lists);
		});
		// SearchBy 1 speciality, 2 doctor name, 3 clinic name (none: any of them); a given area
		// keeps the providers with an address there.
		s.on("SearchUserByCity", p -> {
			String value = p.get("SearchBoxValue"), area = p.get("AreaName");
			List<Object> found = new ArrayList<>();
			for (Map<String, Object> u : users(s, p.get("CityName"))) {
				String speciality = String.valueOf(u.get("Speciality")), clinic = String.valueOf(u.get("ClinicName"));
				boolean match = "1".equals(p.get("SearchBy")) ? has(speciality, value)
						: "2".equals(p.get("SearchBy")) ? has(name(u), value)
						: "3".equals(p.get("SearchBy")) ? has(clinic, value)
						: has(speciality, value) || has(name(u), value) || has(clinic, value);
				boolean inArea = area == null || area.isEmpty()
						|| Directory.rows(s, "addresses", "UserID", u.get("UserID")).stream().anyMatch(a -> has(String.valueOf(a.get("Area")), area));
				if (match && inArea) found.add(Directory.profile(s, u));
			}
			return StubServer.okList(found);
		});
		// The providers of a category by the distance of their nearest address, nearest first.
		s.on("GetNearestUsers", p -> {
			double lat = Double.parseDouble(p.get("Latitude")), lng = Double.parseDouble(p.get("Longitude"));
			Map<Map<String, Object>, Double> distance = new IdentityHashMap<>();
			for (Map<String, Object> u : s.table("users")) {
				if (!Boolean.TRUE.equals(u.get("IsActive"))
						|| !((List<?>) u.get("CategoryIds")).stream().anyMatch(c -> String.valueOf(c).equals(p.get("CategoryID")))) continue;
				Directory.rows(s, "addresses", "UserID", u.get("UserID")).stream()
						.mapToDouble(a -> km(lat, lng, degrees(a.get("Latitude")), degrees(a.get("Longitude"))))
						.filter(d -> !Double.isNaN(d)).min().ifPresent(d -> distance.put(u, d));
			}
			return StubServer.okList(distance.keySet().stream().sorted(Comparator.comparing(distance::get))
					.map(u -> Directory.profile(s, u)).collect(Collectors.toList()));
		});
		s.on("GetAllQualification", p -> {
			Set<String> names = new LinkedHashSet<>();
			s.table("users").forEach(u -> ((List<?>) u.get("Qualification")).forEach(q -> names.add(String.valueOf(q))));
			List<Object> list = new ArrayList<>();
			for (String name : names) list.add(Map.of("QID", list.size() + 1, "Name", name));
			return StubServer.okList(list);
		});
		s.on("GetAllUserArea", p -> StubServer.okList(s.table("addresses").stream().map(a -> String.valueOf(a.get("Area")))
				.distinct().map(a -> Map.of("area", a)).collect(Collectors.toList())));
		s.on("getAllEmergencyContacts", p -> StubServer.okList(s.table("emergency")));
		s.on("GetNews", p -> StubServer.okList(Directory.rows(s, "news", "NewsTypeId", p.get("NewsTypeId"))));
	}

	/** The active providers of a city. */
	static List<Map<String, Object>> users(StubServer s, String city) {
		return s.table("users").stream().filter(u -> Boolean.TRUE.equals(u.get("IsActive"))
				&& String.valueOf(u.get("City")).equalsIgnoreCase(city)).collect(Collectors.toList());
	}

	/** A provider's name as its parts read, single-spaced. */
	static String name(Map<String, Object> u) {
		return Stream.of("FirstName", "MiddleName", "LastName").map(k -> String.valueOf(u.get(k)))
				.filter(part -> !part.isEmpty()).collect(Collectors.joining(" "));
	}

	static boolean has(String text, String part) {
		return part != null && text.toLowerCase().contains(part.trim().toLowerCase());
	}

	static List<String> filled(Set<String> values) {
		return values.stream().filter(v -> !v.isEmpty()).collect(Collectors.toList());
	}

	/** An address's coordinate; NaN when it has none (an address saved without a map position). */
	static double degrees(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return Double.NaN;
		}
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 12742 * Math.asin(Math.sqrt(h));
	}
}
