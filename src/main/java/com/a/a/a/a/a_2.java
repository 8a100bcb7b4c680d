package com.a.a.a.a;

import com.common.util.json.parse.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's JSON field reader under the name some callers use: each overload is JsonParser's reader of that type.
 */
public final class a_2 {

	private a_2() {
	}

	public static int a(String json, String key, int def) {
		return JsonParser.getInt(json, key, def);
	}

	public static String a(String json, String key, String def) {
		return JsonParser.getString(json, key, def);
	}

	public static JSONObject a(String json, String key, JSONObject def) {
		return JsonParser.getJSONObject(json, key, def);
	}

	public static JSONArray a(String json, String key, JSONArray def) {
		return JsonParser.getJSONArray(json, key, def);
	}

	public static String a(JSONObject json, String key, String def) {
		return JsonParser.getString(String.valueOf(json), key, def);
	}
}
