// Part of the replacement web service (stubs/server): the home screen's lists (main categories,
// ads by type, category and city, cities) and the images the seed data names.
package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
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
		// A picture is a light colour of its own; a category's, shown alone in the app's grid,
		// carries the category's name.
		for (Map<String, Object> c : s.table("categories")) {
			image(s, "/Images/ImgCategory/", c.get("ImageURL"), String.valueOf(c.get("CategoryName")));
		}
		for (String table : List.of("users", "team", "reviews")) {
			for (Map<String, Object> row : s.table(table)) image(s, "/Images/ImgUser/", row.get("PhotoURL"), "");
		}
		for (Map<String, Object> u : s.table("users")) image(s, "/images/usercontent/", u.get("UserCoverPhoto"), "");
		for (Map<String, Object> c : Directory.rows(s, "contents", "ContentTypeId", 1)) {
			image(s, "/images/usercontent/", c.get("ContentURL"), "");
		}
	}

	static void image(StubServer s, String folder, Object name, String label) {
		if (name == null || name.toString().isEmpty()) return;
		BufferedImage picture = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		// Hues a golden angle apart, one further on for each file.
		g.setColor(Color.getHSBColor(s.files.size() * 0.618034f % 1, 0.35f, 0.95f));
		g.fillRect(0, 0, 120, 100);
		g.setColor(new Color(0x212121));
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 17));
		FontMetrics metrics = g.getFontMetrics();
		String[] words = label.isEmpty() ? new String[0] : label.split(" ");
		int y = (100 - words.length * metrics.getHeight()) / 2 + metrics.getAscent();
		for (String word : words) {
			g.drawString(word, (120 - metrics.stringWidth(word)) / 2, y);
			y += metrics.getHeight();
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(picture, "png", png);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.files.put(folder + name, png.toByteArray());
	}
}
