package com.lib.json.util.helper;

import com.common.util.json.parse.JsonParser;

import org.json.JSONObject;

/** The login screen's name for the JSON field reader: delegates to JsonParser. */
public class JsonHelper {
	public static String optString(String json, String key, String def) {
		return JsonParser.getString(json, key, def);
	}

	public static JSONObject optJSONObject(String json, String key, JSONObject def) {
		return JsonParser.getJSONObject(json, key, def);
	}
}
