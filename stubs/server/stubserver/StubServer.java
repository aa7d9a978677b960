// Replacement for the app's web service (an ASMX service at Constant.URL, not to be had here): a
// small HTTP server on the JDK alone. Each method of the service is posted to
// /docappwebservices/DWS1.asmx/<Method> as a form and answers {"Status": bool, "Data": [...]},
// from an in-memory store seeded from stubs/server/seed.json. Files it holds (images, resumes,
// pages) are served under their paths, and the posts the app shares to social networks (their
// addresses pointed here) are answered at those paths.
// Start: java -cp target/test-classes stubserver.StubServer [port] [data file]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

	public interface Method {
		Reply call(Map<String, String> params);
	}

	public static final class Reply {
		final boolean status;
		final List<Object> data;

		Reply(boolean status, List<Object> data) {
			this.status = status;
			this.data = data;
		}
	}

	public static Reply ok(Object... data) {
		return new Reply(true, new ArrayList<>(Arrays.asList(data)));
	}

	public static Reply okList(List<?> data) {
		return new Reply(true, new ArrayList<Object>(data));
	}

	public static Reply fail(String code) {
		return new Reply(false, new ArrayList<Object>(Arrays.asList(code)));
	}

	public static final String SERVICE = "/docappwebservices/DWS1.asmx/";

	/** What answers a form posted to a path outside the service (a social network's address): a JSON object. */
	public interface Endpoint {
		Map<String, Object> call(Map<String, String> params);
	}

	final String dataFile;
	/** The store: the seed file's collections, changed by the methods. */
	public Map<String, Object> store;
	final Map<String, Method> methods = new HashMap<>();
	final Map<String, Endpoint> endpoints = new HashMap<>();
	/** Files served by path, e.g. "/Images/ImgUser/1.jpg". */
	public final Map<String, byte[]> files = new HashMap<>();
	HttpServer http;
	String base;

	public StubServer(String dataFile) throws IOException {
		this.dataFile = dataFile;
		reset();
	}

	/** Back to the seed data and the methods as written, with no uploaded files. */
	@SuppressWarnings("unchecked")
	public synchronized void reset() throws IOException {
		store = (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		files.clear();
		methods.clear();
		endpoints.clear();
		Launch.register(this);
		Home.register(this);
		Jobs.register(this);
		Extras.register(this);
		Search.register(this);
		EndUsers.register(this);
		Doctors.register(this);
		Providers.register(this);
		Practice.register(this);
		Services.register(this);
	}

	public void on(String methodName, Method method) {
		methods.put(methodName, method);
	}

	public void route(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	/** Starts on the given port (0: a free one) and returns the base address, e.g. http://127.0.0.1:8080. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		base = "http://127.0.0.1:" + http.getAddress().getPort();
		return base;
	}

	public void stop() {
		http.stop(0);
	}

	/** The address the server is reached at, for links in its answers. */
	public String base() {
		return base;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		int code = 200;
		String type = "application/json; charset=utf-8";
		if (path.startsWith(SERVICE)) {
			Method method = methods.get(path.substring(SERVICE.length()));
			if (method == null) {
				code = 500;
				body = ("no method " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				Map<String, String> params = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				Reply reply;
				synchronized (this) {
					reply = method.call(params);
				}
				Map<String, Object> json = new LinkedHashMap<>();
				json.put("Status", reply.status);
				json.put("Data", reply.data);
				body = Json.write(json).getBytes(StandardCharsets.UTF_8);
			}
		} else if (endpoints.containsKey(path)) {
			String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Map<String, String> params = contentType.startsWith("multipart/form-data")
					? multipart(text, contentType.replaceAll(".*boundary=([^;]*).*", "$1")) : form(text);
			synchronized (this) {
				body = Json.write(endpoints.get(path).call(params)).getBytes(StandardCharsets.UTF_8);
			}
		} else {
			synchronized (this) {
				body = files.get(path);
			}
			if (body == null) {
				code = 404;
				body = new byte[0];
			}
			type = path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Form pairs; a pair sent without a value (a null on the app's side) maps to null. */
	static Map<String, String> form(String body) {
		Map<String, String> params = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			params.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return params;
	}

	/** The text fields of a multipart/form-data body. */
	static Map<String, String> multipart(String body, String boundary) {
		Map<String, String> params = new LinkedHashMap<>();
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher name = head < 0 ? null : Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
			if (name == null || !name.find()) continue;
			params.put(name.group(1), part.substring(head + 4, part.length() - 2));
		}
		return params;
	}

	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> table(String name) {
		return (List<Map<String, Object>>) store.computeIfAbsent(name, k -> new ArrayList<>());
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> map(String name) {
		return (Map<String, Object>) store.computeIfAbsent(name, k -> new LinkedHashMap<>());
	}

	/** The update counter of a kind of data; the app re-reads its cached lists when it rises. */
	public int counter(String name) {
		Object value = map("counters").get(name);
		return value == null ? 0 : ((Number) value).intValue();
	}

	/** One more than the largest id in the table's field. */
	public long nextId(String table, String field) {
		long max = 0;
		for (Map<String, Object> row : table(table)) max = Math.max(max, ((Number) row.get(field)).longValue());
		return max + 1;
	}

	/** A Base64 JPEG (with line breaks) becomes a new file in the folder; returns its name. */
	public String image(String folder, String stem, String base64) {
		String name = stem + ".jpg";
		for (int v = 2; files.containsKey(folder + name); v++) name = stem + "_" + v + ".jpg";
		files.put(folder + name, java.util.Base64.getMimeDecoder().decode(base64));
		return name;
	}

	public void bump(String name) {
		map("counters").put(name, (long) counter(name) + 1);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer server = new StubServer(args.length > 1 ? args[1] : "stubs/server/seed.json");
		System.out.println("Replacement web service at " + server.start(port)
				+ " (run the app with -Dserver.url=" + server.base() + ")");
	}
}
