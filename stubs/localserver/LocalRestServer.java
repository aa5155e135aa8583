// Stand-in for the game's REST server (a php-crud-api-style service), not the real thing: a small
// server on this machine that answers the routes the game calls.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The game's server, on 127.0.0.1. Tables are created on first use and kept in memory, or in a
 * JSON file when one is given (read at start, written after every change).
 * <ul>
 * <li>GET /records/{table}?filter=col,op,val&amp;order=col,desc&amp;page=n,size : {"records":[...]}
 * (ops eq, neq, in; several filters are and-ed)</li>
 * <li>GET /records/{table}/{id} : the row</li>
 * <li>POST /records/{table} : an object gives its new id, an array the list of new ids</li>
 * <li>PUT /records/{table}/{id} : sets the fields sent; DELETE /records/{table}/{id}</li>
 * <li>GET /rank/{order}/{userId} : the user's place (from 1) in the user table ordered by
 * passLevel, challengeLevel, score, highest first, among the players that the list shows (crack
 * not 1)</li>
 * </ul>
 * Every request must carry X-API-Key when a key is set. Start it with
 * {@code java localserver.LocalRestServer [port] [file]}; the key is server.apiKey of
 * server.properties (or the system property of that name).
 */
public class LocalRestServer {

	private final HttpServer server;
	private final File file;
	private final String apiKey;
	/**
	 * Tables exist only in this map and in the optional JSON file, with no schema. Any table name
	 * and any column are accepted and created on first use, whereas php-crud-api serves the tables
	 * of a database and answers a table it does not know with an error.
	 */
	private final Map<String, JsonArray> tables = new LinkedHashMap<String, JsonArray>();
	private final Map<String, Integer> nextIds = new LinkedHashMap<String, Integer>();

	public LocalRestServer(int port, File file, String apiKey) throws IOException {
		this.file = file;
		this.apiKey = apiKey;
		if (file != null && file.exists()) {
			load();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The port the server listens on (useful when it was started on port 0). */
	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The rows of a table (a copy), for checks. */
	public synchronized List<JsonObject> rows(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) {
			list.add(e.getAsJsonObject().deepCopy());
		}
		return list;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		File file = args.length > 1 ? new File(args[1]) : null;
		LocalRestServer s = new LocalRestServer(port, file, defaultApiKey());
		s.start();
		System.out.println("LocalRestServer listening on http://127.0.0.1:" + s.getPort()
				+ (file != null ? " (data in " + file + ")" : " (data in memory)"));
	}

	/** server.apiKey from the system properties, else from server.properties on the class path. */
	public static String defaultApiKey() {
		String key = System.getProperty("server.apiKey");
		if (key != null) {
			return key;
		}
		Properties p = new Properties();
		try (InputStream in = LocalRestServer.class.getResourceAsStream("/server.properties")) {
			if (in != null) {
				p.load(in);
			}
		} catch (IOException e) {
			// no file: no key
		}
		return p.getProperty("server.apiKey", "");
	}

	private void handle(HttpExchange ex) throws IOException {
		int status;
		String body;
		try {
			if (apiKey != null && !apiKey.isEmpty() && !apiKey.equals(ex.getRequestHeaders().getFirst("X-API-Key"))) {
				status = 401;
				body = "{\"code\":1011,\"message\":\"Authentication required\"}";
			} else {
				String request = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String[] answer = answer(ex.getRequestMethod(), ex.getRequestURI().getRawPath(),
						ex.getRequestURI().getRawQuery(), request);
				status = Integer.parseInt(answer[0]);
				body = answer[1];
			}
		} catch (RuntimeException e) {
			status = 400;
			body = "{\"code\":9999,\"message\":" + new JsonPrimitive(String.valueOf(e.getMessage())) + "}";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Status and body for one request. */
	synchronized String[] answer(String method, String path, String query, String body) throws IOException {
		String[] parts = path.replaceAll("^/+|/+$", "").split("/");
		if (parts.length >= 3 && parts[0].equals("rank") && method.equals("GET")) {
			return rank(Integer.parseInt(parts[parts.length - 1]));
		}
		if (parts.length < 2 || !parts[0].equals("records")) {
			return new String[] {"404", "{\"code\":1000,\"message\":\"Route not found\"}"};
		}
		String table = parts[1];
		Integer id = parts.length > 2 ? Integer.valueOf(parts[2]) : null;
		switch (method) {
		case "GET":
			if (id != null) {
				JsonObject row = find(table, id);
				return row == null ? notFound() : new String[] {"200", row.toString()};
			}
			return new String[] {"200", list(table, query)};
		case "POST": {
			JsonElement sent = JsonParser.parseString(body);
			String result;
			if (sent.isJsonArray()) {
				JsonArray ids = new JsonArray();
				for (JsonElement e : sent.getAsJsonArray()) {
					ids.add(insert(table, e.getAsJsonObject()));
				}
				result = ids.toString();
			} else {
				result = String.valueOf(insert(table, sent.getAsJsonObject()));
			}
			save();
			return new String[] {"200", result};
		}
		case "PUT": {
			JsonObject row = id == null ? null : find(table, id);
			if (row == null) {
				return notFound();
			}
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
				if (!e.getKey().equals("id")) {
					row.add(e.getKey(), e.getValue());
				}
			}
			save();
			return new String[] {"200", "1"};
		}
		case "DELETE": {
			JsonObject row = id == null ? null : find(table, id);
			if (row == null) {
				return notFound();
			}
			table(table).remove(row);
			save();
			return new String[] {"200", "1"};
		}
		default:
			return new String[] {"405", "{\"code\":1000,\"message\":\"Method not allowed\"}"};
		}
	}

	private static String[] notFound() {
		return new String[] {"404", "{\"code\":1003,\"message\":\"Record not found\"}"};
	}

	private JsonArray table(String name) {
		JsonArray t = tables.get(name);
		if (t == null) {
			t = new JsonArray();
			tables.put(name, t);
		}
		return t;
	}

	private JsonObject find(String table, int id) {
		for (JsonElement e : table(table)) {
			JsonElement rowId = e.getAsJsonObject().get("id");
			if (rowId != null && !rowId.isJsonNull() && rowId.getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private int insert(String table, JsonObject row) {
		int id = nextIds.containsKey(table) ? nextIds.get(table) : 1;
		nextIds.put(table, id + 1);
		JsonObject copy = row.deepCopy();
		copy.addProperty("id", id);
		table(table).add(copy);
		return id;
	}

	private String list(String table, String query) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : table(table)) {
			rows.add(e.getAsJsonObject());
		}
		Comparator<JsonObject> order = null;
		int page = 0;
		int size = 0;
		if (query != null) {
			for (String param : query.split("&")) {
				int eq = param.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String name = param.substring(0, eq);
				String value = URLDecoder.decode(param.substring(eq + 1), StandardCharsets.UTF_8);
				if (name.equals("filter")) {
					rows.removeIf(r -> !matches(r, value));
				} else if (name.equals("order")) {
					String[] o = value.split(",");
					Comparator<JsonObject> c = (a, b) -> compare(a.get(o[0]), b.get(o[0]));
					if (o.length > 1 && o[1].trim().equalsIgnoreCase("desc")) {
						c = c.reversed();
					}
					order = order == null ? c : order.thenComparing(c);
				} else if (name.equals("page")) {
					String[] p = value.split(",");
					page = Integer.parseInt(p[0].trim());
					size = p.length > 1 ? Integer.parseInt(p[1].trim()) : 20;
				}
			}
		}
		if (order != null) {
			rows.sort(order);
		}
		if (page > 0) {
			int from = Math.min((page - 1) * size, rows.size());
			rows = rows.subList(from, Math.min(from + size, rows.size()));
		}
		JsonObject result = new JsonObject();
		JsonArray records = new JsonArray();
		for (JsonObject r : rows) {
			records.add(r);
		}
		result.add("records", records);
		return result.toString();
	}

	/** filter=col,op[,values]: eq, neq, in (values joined by commas). */
	private static boolean matches(JsonObject row, String filter) {
		String[] f = filter.split(",", 3);
		JsonElement value = row.get(f[0]);
		String text = value == null || value.isJsonNull() ? null : value.getAsString();
		String arg = f.length > 2 ? f[2] : "";
		switch (f.length > 1 ? f[1] : "eq") {
		case "eq":
			return same(text, arg);
		case "neq":
			return !same(text, arg);
		case "in":
			for (String a : arg.split(",")) {
				if (!a.isEmpty() && same(text, a)) {
					return true;
				}
			}
			return false;
		default:
			// Only eq, neq and in are known here. Other operators that php-crud-api accepts, such
			// as cs, sw, lt, gt or bt, throw instead, and handle turns that into a 400 with code
			// 9999.
			throw new IllegalArgumentException("unknown filter " + f[1]);
		}
	}

	private static boolean same(String text, String arg) {
		if (text == null) {
			return false;
		}
		try {
			return Double.parseDouble(text) == Double.parseDouble(arg);
		} catch (NumberFormatException e) {
			return text.equals(arg);
		}
	}

	/** Numbers compare as numbers, missing values lowest. */
	private static int compare(JsonElement a, JsonElement b) {
		boolean na = a == null || a.isJsonNull();
		boolean nb = b == null || b.isJsonNull();
		if (na || nb) {
			return na == nb ? 0 : (na ? -1 : 1);
		}
		if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
			return Double.compare(a.getAsDouble(), b.getAsDouble());
		}
		return a.getAsString().compareTo(b.getAsString());
	}

	private String[] rank(int userId) {
		JsonObject user = find("user", userId);
		if (user == null) {
			return notFound();
		}
		int place = 1;
		for (JsonElement e : table("user")) {
			JsonObject other = e.getAsJsonObject();
			if (!matches(other, "crack,neq,1")) {
				continue;
			}
			int c = compare(other.get("passLevel"), user.get("passLevel"));
			if (c == 0) {
				c = compare(other.get("challengeLevel"), user.get("challengeLevel"));
			}
			if (c == 0) {
				c = compare(other.get("score"), user.get("score"));
			}
			if (c > 0) {
				place++;
			}
		}
		return new String[] {"200", String.valueOf(place)};
	}

	private void load() throws IOException {
		JsonObject data = JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("tables").entrySet()) {
			tables.put(e.getKey(), e.getValue().getAsJsonArray());
		}
		for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("nextIds").entrySet()) {
			nextIds.put(e.getKey(), e.getValue().getAsInt());
		}
	}

	private void save() throws IOException {
		if (file == null) {
			return;
		}
		JsonObject data = new JsonObject();
		JsonObject t = new JsonObject();
		for (Map.Entry<String, JsonArray> e : tables.entrySet()) {
			t.add(e.getKey(), e.getValue());
		}
		JsonObject n = new JsonObject();
		for (Map.Entry<String, Integer> e : nextIds.entrySet()) {
			n.addProperty(e.getKey(), e.getValue());
		}
		data.add("tables", t);
		data.add("nextIds", n);
		Files.writeString(file.toPath(), new Gson().toJson(data));
	}
}
