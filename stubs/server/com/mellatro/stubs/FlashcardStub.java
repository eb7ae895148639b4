package com.mellatro.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the Quizlet 2.0 API (https://api.quizlet.com): GET /2.0/groups/{id}/sets answers
 * the sets the group holds, with their terms, as Quizlet's JSON array of set objects
 * (id, title, created_by, term_count, has_images, lang_terms, lang_definitions, description,
 * terms[id, term, definition, image]). The sets come from stubs/flashcard-sets.json; term_count
 * and has_images are counted from the terms. 404 for a group it does not hold.
 */
class FlashcardStub {

	private static final Pattern PATH = Pattern.compile("^/2\\.0/groups/([^/]+)/sets/?$");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final JsonObject groups;

	FlashcardStub(String dataFile) throws IOException {
		Reader in = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
		try {
			groups = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("groups");
		} finally {
			in.close();
		}
	}

	void handle(HttpExchange ex) throws IOException {
		Matcher m = PATH.matcher(ex.getRequestURI().getPath());
		if (!m.matches() || !ex.getRequestMethod().equals("GET")) {
			error(ex, 404, "Not found: " + ex.getRequestURI().getPath());
			return;
		}
		JsonElement sets = groups.get(m.group(1));
		if (sets == null) {
			error(ex, 404, "Group " + m.group(1) + " does not exist");
			return;
		}
		JsonArray answer = new JsonArray();
		for (JsonElement e : sets.getAsJsonArray()) {
			JsonObject held = e.getAsJsonObject();
			JsonArray terms = held.getAsJsonArray("terms");
			boolean hasImages = false;
			for (JsonElement t : terms) {
				JsonElement image = t.getAsJsonObject().get("image");
				if (image != null && !image.isJsonNull()) hasImages = true;
			}
			JsonObject set = new JsonObject();
			set.add("id", held.get("id"));
			set.add("title", held.get("title"));
			set.add("created_by", held.get("created_by"));
			set.addProperty("term_count", terms.size());
			set.addProperty("has_images", hasImages);
			set.add("lang_terms", held.get("lang_terms"));
			set.add("lang_definitions", held.get("lang_definitions"));
			set.add("description", held.get("description"));
			set.add("terms", terms);
			answer.add(set);
		}
		Http.sendJson(ex, 200, gson.toJson(answer));
	}

	private void error(HttpExchange ex, int code, String message) throws IOException {
		JsonObject body = new JsonObject();
		body.addProperty("http_code", code);
		body.addProperty("error", "not_found");
		body.addProperty("error_title", "Not Found");
		body.addProperty("error_description", message);
		Http.sendJson(ex, code, gson.toJson(body));
	}
}
