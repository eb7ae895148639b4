package com.mellatro.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's Google Cloud Endpoints backend (the JDO/App Engine endpoints
 * userendpoint, chatendpoint, itemendpoint, commentendpoint, userdataendpoint and
 * highscoreendpoint under /_ah/api/<name>endpoint/v1/). Keeps what it is sent in memory:
 * GET {kind}/{id} (404 if absent), POST {kind} (409 if the id exists), PUT {kind} (merge,
 * 404 if absent), GET {kind} (list with filter/order/from/limit/cursor). Request bodies may
 * be gzip-encoded; Long fields are kept as JSON strings.
 */
class EndpointsStub {

	private static final Pattern PATH = Pattern.compile("^/_ah/api/([a-z]+)endpoint/v1/([a-z]+)(?:/(.+))?$");
	private static final Pattern TERM = Pattern.compile("^\\s*(\\w+)\\s*==?\\s*(.+?)\\s*$");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Map<String, Kind> kinds = new HashMap<String, Kind>();

	EndpointsStub() {
		add(new Kind("user", "id", false, "get insert update list", "score", "totalAnswered"));
		add(new Kind("chat", "id", false, "get insert update", "time"));
		add(new Kind("item", "id", false, "get insert update", "answer_times", "comment_number_error",
				"comment_number_total", "correct_times", "hint_number", "time"));
		add(new Kind("comment", "id", false, "insert"));
		// ids of userdata rows are timestamp strings that collide across users: append only
		add(new Kind("userdata", "id", true, "insert list", "time"));
		add(new Kind("highscore", "key", false, "insert update", "time"));
	}

	private void add(Kind kind) {
		kinds.put(kind.name, kind);
	}

	void handle(HttpExchange ex) throws IOException {
		Matcher m = PATH.matcher(ex.getRequestURI().getRawPath());
		Kind kind = m.matches() && m.group(1).equals(m.group(2)) ? kinds.get(m.group(2)) : null;
		if (kind == null) {
			error(ex, 404, "notFound", "No such service: " + ex.getRequestURI().getPath());
			return;
		}
		String id = m.group(3) == null ? null : URLDecoder.decode(m.group(3).replace("+", "%2B"), "UTF-8");
		String method = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
		if (method == null) method = ex.getRequestMethod();
		String op;
		if (method.equals("GET")) op = id == null ? "list" : "get";
		else if (method.equals("POST") && id == null) op = "insert";
		else if (method.equals("PUT") && id == null) op = "update";
		else op = method;
		if (!kind.ops.contains(op)) {
			error(ex, 405, "methodNotAllowed", method + " " + kind.name + " is not served");
			return;
		}
		synchronized (kind) {
			if (op.equals("get")) get(ex, kind, id);
			else if (op.equals("list")) list(ex, kind);
			else if (op.equals("insert")) insert(ex, kind);
			else update(ex, kind);
		}
	}

	private void get(HttpExchange ex, Kind kind, String id) throws IOException {
		JsonObject stored = kind.rows.get(id);
		if (stored == null) {
			error(ex, 404, "notFound", "Could not find " + kind.name + " with ID: " + id);
			return;
		}
		Http.sendJson(ex, 200, gson.toJson(stored));
	}

	private void insert(HttpExchange ex, Kind kind) throws IOException {
		JsonObject sent = read(ex, kind);
		if (sent == null) return;
		String id = idOf(sent, kind);
		if (kind.appendOnly) {
			kind.rows.put(String.valueOf(kind.rows.size()), sent);
		} else if (id == null) {
			error(ex, 400, "required", "Required field: " + kind.idKey);
			return;
		} else if (kind.rows.containsKey(id)) {
			error(ex, 409, "conflict", "Entity already exists: " + id);
			return;
		} else {
			kind.rows.put(id, sent);
		}
		Http.sendJson(ex, 200, gson.toJson(sent));
	}

	private void update(HttpExchange ex, Kind kind) throws IOException {
		JsonObject sent = read(ex, kind);
		if (sent == null) return;
		String id = idOf(sent, kind);
		JsonObject stored = id == null ? null : kind.rows.get(id);
		if (stored == null) {
			error(ex, 404, "notFound", "Entity does not exist: " + id);
			return;
		}
		for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
			stored.add(e.getKey(), e.getValue());
		}
		Http.sendJson(ex, 200, gson.toJson(stored));
	}

	private void list(HttpExchange ex, Kind kind) throws IOException {
		Map<String, String> q = Http.query(ex);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject row : kind.rows.values()) {
			Boolean ok = matches(row, q.get("filter"));
			if (ok == null) {
				error(ex, 400, "invalidParameter", "Cannot evaluate filter: " + q.get("filter"));
				return;
			}
			if (ok) rows.add(row);
		}
		if (q.get("order") != null && q.get("order").trim().length() > 0) {
			Collections.sort(rows, order(q.get("order")));
		}
		int start = 0;
		if (q.get("cursor") != null && q.get("cursor").length() > 0) start = Integer.parseInt(q.get("cursor"));
		else if (q.get("from") != null && q.get("from").length() > 0) start = Integer.parseInt(q.get("from"));
		int end = rows.size();
		if (q.get("limit") != null && q.get("limit").length() > 0) {
			end = Math.min(end, start + Integer.parseInt(q.get("limit")));
		}
		JsonArray items = new JsonArray();
		for (int i = start; i < end; i++) items.add(rows.get(i));
		JsonObject response = new JsonObject();
		response.add("items", items);
		if (end < rows.size()) response.addProperty("nextPageToken", String.valueOf(end));
		Http.sendJson(ex, 200, gson.toJson(response));
	}

	/** JDOQL-style filter of the clients: Field==literal joined by &&; null if it cannot be read. */
	private Boolean matches(JsonObject row, String filter) {
		if (filter == null || filter.trim().length() == 0) return Boolean.TRUE;
		for (String term : filter.split("&&")) {
			Matcher m = TERM.matcher(term);
			if (!m.matches()) return null;
			JsonElement value = field(row, m.group(1));
			String literal = m.group(2);
			if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) return Boolean.FALSE;
			if (literal.startsWith("'") || literal.startsWith("\"")) {
				if (literal.length() < 2) return null;
				if (!value.getAsString().equals(literal.substring(1, literal.length() - 1))) return Boolean.FALSE;
			} else {
				BigDecimal a = number(value.getAsString());
				BigDecimal b = number(literal);
				if (b == null) {
					if (!value.getAsString().equals(literal)) return Boolean.FALSE;
				} else if (a == null || a.compareTo(b) != 0) {
					return Boolean.FALSE;
				}
			}
		}
		return Boolean.TRUE;
	}

	/** JDOQL ordering such as "Score desc", several separated by commas. */
	private Comparator<JsonObject> order(String order) {
		final List<String[]> keys = new ArrayList<String[]>();
		for (String part : order.split(",")) {
			String[] words = part.trim().split("\\s+");
			keys.add(new String[] { words[0], words.length > 1 ? words[1].toLowerCase() : "asc" });
		}
		return new Comparator<JsonObject>() {
			public int compare(JsonObject x, JsonObject y) {
				for (String[] key : keys) {
					int c = compareValues(field(x, key[0]), field(y, key[0]));
					if (c != 0) return key[1].startsWith("desc") ? -c : c;
				}
				return 0;
			}
		};
	}

	private static int compareValues(JsonElement a, JsonElement b) {
		boolean aNull = a == null || a.isJsonNull();
		boolean bNull = b == null || b.isJsonNull();
		if (aNull || bNull) return aNull == bNull ? 0 : (aNull ? -1 : 1);
		BigDecimal x = number(a.getAsString());
		BigDecimal y = number(b.getAsString());
		if (x != null && y != null) return x.compareTo(y);
		return a.getAsString().compareTo(b.getAsString());
	}

	/** The JSON key for a JDO field name (AppID -> appID, Score -> score). */
	private static JsonElement field(JsonObject row, String name) {
		if (row.has(name)) return row.get(name);
		for (Map.Entry<String, JsonElement> e : row.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
		}
		return null;
	}

	private static BigDecimal number(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private JsonObject read(HttpExchange ex, Kind kind) throws IOException {
		JsonElement body;
		try {
			body = JsonParser.parseString(new String(Http.body(ex), "UTF-8"));
		} catch (RuntimeException e) {
			body = null;
		}
		if (body == null || !body.isJsonObject()) {
			error(ex, 400, "parseError", "A JSON object body is required");
			return null;
		}
		JsonObject sent = body.getAsJsonObject();
		// response metadata the client echoes back on updates
		sent.remove("kind");
		sent.remove("etag");
		for (String key : kind.longKeys) {
			JsonElement v = sent.get(key);
			if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
				sent.add(key, new JsonPrimitive(String.valueOf(v.getAsLong())));
			}
		}
		return sent;
	}

	private static String idOf(JsonObject sent, Kind kind) {
		JsonElement id = sent.get(kind.idKey);
		return id == null || id.isJsonNull() ? null : id.getAsString();
	}

	private void error(HttpExchange ex, int code, String reason, String message) throws IOException {
		JsonObject detail = new JsonObject();
		detail.addProperty("domain", "global");
		detail.addProperty("reason", reason);
		detail.addProperty("message", message);
		JsonArray errors = new JsonArray();
		errors.add(detail);
		JsonObject error = new JsonObject();
		error.addProperty("code", code);
		error.addProperty("message", message);
		error.add("errors", errors);
		JsonObject body = new JsonObject();
		body.add("error", error);
		Http.sendJson(ex, code, gson.toJson(body));
	}

	static class Kind {
		final String name;
		final String idKey;
		final boolean appendOnly;
		final List<String> ops;
		final List<String> longKeys;
		final Map<String, JsonObject> rows = new LinkedHashMap<String, JsonObject>();

		Kind(String name, String idKey, boolean appendOnly, String ops, String... longKeys) {
			this.name = name;
			this.idKey = idKey;
			this.appendOnly = appendOnly;
			this.ops = Arrays.asList(ops.split(" "));
			this.longKeys = Arrays.asList(longKeys);
		}
	}
}
