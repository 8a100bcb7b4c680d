// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk): a Weibo error read from its JSON (ErrorInfo).
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
    public String error;
    public String error_code;
    public String request;

    /** The error in the JSON text; text that is not JSON becomes the error message. */
    public static ErrorInfo parse(String json) {
        ErrorInfo info = new ErrorInfo();
        try {
            JSONObject o = new JSONObject(json);
            info.error = o.optString("error", "");
            info.error_code = o.optString("error_code", "");
            info.request = o.optString("request", "");
        } catch (JSONException | NullPointerException e) {
            info.error = json;
        }
        return info;
    }

    @Override
    public String toString() {
        return "error: " + error + ", error_code: " + error_code + ", request: " + request;
    }
}
