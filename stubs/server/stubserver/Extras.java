// Part of the replacement web service (stubs/server): what an end user adds to a provider's
// profile, a patient review.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class Extras {

	static void register(StubServer s) {
		// A review by an end user, stored against the doctor; the doctor's profile (UserReviewList)
		// and review list read it from the same table. The app reads the code only when the status
		// is true, so an unknown doctor is "01" with status true.
		s.on("AddReview", p -> {
			Map<String, Object> user = Directory.user(s, p.get("doctorid"));
			if (user == null) return StubServer.ok("01");
			long id = s.nextId("reviews", "ReviewID");
			String photo = "";
			String photobyte = p.get("photobyte");
			if (photobyte != null && !photobyte.isEmpty()) {
				photo = s.image("/Images/ImgUser/", "review" + id, photobyte);
			}
			Map<String, Object> review = new LinkedHashMap<>();
			review.put("ReviewID", id);
			review.put("ReviewedDoctorId", Long.valueOf(p.get("doctorid")));
			review.put("Name", p.get("fullname"));
			review.put("Description", p.get("reviewmsg"));
			review.put("PhonNo", p.get("mobileNo"));
			review.put("PhotoURL", photo);
			review.put("IsVisible", true);
			review.put("IsByEndUser", true);
			review.put("IsRead", false);
			review.put("CreatedDate", new SimpleDateFormat("d-MMM-yyyy", Locale.ENGLISH).format(new Date()));
			review.put("ExtraDetail", "");
			s.table("reviews").add(review);
			Directory.changed(s, user);
			return StubServer.ok("00");
		});
	}
}
