// Part of the replacement web service (stubs/server): the menu services (call-back requests,
// feedback, the app's pages) and the posts the app shares: the Facebook feed and the Twitter
// stand-in's status address.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Services {

	static void register(StubServer s) {
		for (Map<String, Object> page : s.table("pages")) {
			s.files.put((String) page.get("Path"), ((String) page.get("Html")).getBytes(StandardCharsets.UTF_8));
		}
		s.on("SaveContactUs", p -> store(s, "contactUs", p));
		s.on("SaveFeedBack", p -> store(s, "feedback", p));
		// The address of page Id (1 terms and conditions, 2 help, 3 join us, 4 contact us).
		s.on("GetApplicationContent", p -> {
			List<Map<String, Object>> page = Directory.rows(s, "pages", "Id", p.get("Id"));
			return page.isEmpty() ? StubServer.fail("01") : StubServer.ok(s.base() + page.get(0).get("Path"));
		});
		s.route("/me/feed", p -> post(s, "feedPosts", p));
		s.route("/twitter/statuses/update", p -> post(s, "tweets", p));
	}

	static StubServer.Reply store(StubServer s, String table, Map<String, String> p) {
		s.table(table).add(new LinkedHashMap<String, Object>(p));
		return StubServer.ok("00");
	}

	/** Stores a post and answers its id, as the social networks do. */
	static Map<String, Object> post(StubServer s, String table, Map<String, String> p) {
		Map<String, Object> row = new LinkedHashMap<String, Object>(p);
		row.put("id", String.valueOf(s.table(table).size() + 1));
		s.table(table).add(row);
		return Map.of("id", row.get("id"));
	}
}
