/*
 * Each getter parses the whole text again through parse and then reads one key, so every call
 * costs a full parse. parse turns null or malformed text into null, which every getter maps to its
 * default.
 */
package com.common.util.json.parse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one field of a JSON object given as text (a server reply). A missing key, a value of another
 * type or text that does not parse gives the default.
 */
public final class JsonParser {

	private JsonParser() {
	}

	private static JSONObject parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	public static int getInt(String json, String key, int def) {
		JSONObject obj = parse(json);
		if (obj == null || !obj.has(key)) {
			return def;
		}
		// optInt also turns a numeric string such as "12" into 12 and gives def for text it cannot
		// read as a number, so the has check only guards the missing key.
		return obj.optInt(key, def);
	}

	public static String getString(String json, String key, String def) {
		JSONObject obj = parse(json);
		// The isNull check makes a JSON null give def instead of a string form of null from
		// optString.
		if (obj == null || !obj.has(key) || obj.isNull(key)) {
			return def;
		}
		return obj.optString(key, def);
	}

	public static JSONObject getJSONObject(String json, String key, JSONObject def) {
		JSONObject obj = parse(json);
		// optJSONObject gives null both for a missing key and for a value that is not an object,
		// so both fall back to def.
		JSONObject value = obj == null ? null : obj.optJSONObject(key);
		return value == null ? def : value;
	}

	public static JSONArray getJSONArray(String json, String key, JSONArray def) {
		JSONObject obj = parse(json);
		JSONArray value = obj == null ? null : obj.optJSONArray(key);
		return value == null ? def : value;
	}
}
