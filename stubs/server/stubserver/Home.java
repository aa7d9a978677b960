// Part of the replacement web service (stubs/server): the home screen's lists (main categories,
// ads by type, category and city, cities) and the images the seed data names.
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class Home {

	static void register(StubServer s) {
		// The top-level categories, each with the counter of its own list; the reply's counter
		// is that of this list.
		s.on("GetAllParentCategories", p -> {
			List<Object> parents = new ArrayList<>();
			for (Map<String, Object> c : Directory.rows(s, "categories", "ParentCategoryID", 0)) {
				Map<String, Object> row = new LinkedHashMap<>(c);
				row.put("UpdateStatusValue", String.valueOf(s.counter("cat" + c.get("CategoryID"))));
				parents.add(row);
			}
			Map<String, Object> reply = new LinkedHashMap<>(s.map("mainCatHelp"));
			reply.put("UpdateStatusValue", String.valueOf(s.counter("MainCat")));
			reply.put("ParentCategory", parents);
			return StubServer.ok(reply);
		});
		// The providers advertised with this type, in this category and city.
		s.on("GetAdvertiseByCategoryID", p -> {
			List<Object> ads = new ArrayList<>();
			for (Map<String, Object> ad : s.table("ads")) {
				if (String.valueOf(ad.get("AdvTypeId")).equals(p.get("advTypeId"))
						&& String.valueOf(ad.get("CategoryId")).equals(p.get("categoryId"))
						&& String.valueOf(ad.get("CityName")).equalsIgnoreCase(p.get("CityName"))) {
					ads.add(Directory.profile(s, Directory.user(s, ad.get("UserID"))));
				}
			}
			Map<String, Object> reply = new LinkedHashMap<>(s.map("adHelp"));
			reply.put("AdList", ads);
			return StubServer.ok(reply);
		});
		s.on("GetAllCityName", p -> {
			Map<String, Object> reply = new LinkedHashMap<>(s.map("cityHelp"));
			reply.put("UpdateStatusValue", String.valueOf(s.counter("City")));
			reply.put("CityList", new ArrayList<Object>(s.table("cities")));
			return StubServer.ok(reply);
		});

		// A placeholder picture under each image file name the seed data holds.
		for (Map<String, Object> c : s.table("categories")) image(s, "/Images/ImgCategory/", c.get("ImageURL"));
		for (String table : List.of("users", "team", "reviews")) {
			for (Map<String, Object> row : s.table(table)) image(s, "/Images/ImgUser/", row.get("PhotoURL"));
		}
		for (Map<String, Object> u : s.table("users")) image(s, "/images/usercontent/", u.get("UserCoverPhoto"));
		for (Map<String, Object> c : Directory.rows(s, "contents", "ContentTypeId", 1)) {
			image(s, "/images/usercontent/", c.get("ContentURL"));
		}
	}

	static void image(StubServer s, String folder, Object name) {
		if (name == null || name.toString().isEmpty()) return;
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.files.put(folder + name, png.toByteArray());
	}
}
