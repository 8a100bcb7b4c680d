// Stand-in for the app server: the setting area's "/ch/..." calls (the settings upload and the feedback submit).
package server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-user tables (the user is the token the app sends): "setting/TOKEN" holds one row "profile", the settings the
 * app uploaded last (each upload overwrites the fields it sends). "feedback" keeps every feedback text with a new id.
 */
public class SettingCalls {
    /** The parameters every call carries (ApiParams.baseParams): not settings. */
    static final String[] BASE = {"device", "version", "d_type", "safe_code", "uuid", "token", "igetui_cid"};
    /** Settings kept as text (the others are numbers). */
    static final String[] TEXT = {"nickName", "mac"};

    static void register() {
        ChServer.route("/ch/setting/upload_setting.action", SettingCalls::uploadSetting);
        ChServer.route("/ch/setting/feedback.action", SettingCalls::feedback);
    }

    /** The user's settings: every non-base parameter, numbers as numbers. */
    static String uploadSetting(Req req) {
        if (req.token().isEmpty()) {
            return ChServer.err(1002, "not logged in");
        }
        Map<String, Object> row = profile(req.token());
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (Arrays.asList(TEXT).contains(e.getKey())) {
                row.put(e.getKey(), e.getValue());
            } else if (!Arrays.asList(BASE).contains(e.getKey())) {
                CoreCalls.numbers(req, row, e.getKey());
            }
        }
        return ChServer.ok(Store.put("setting/" + req.token(), "profile", row));
    }

    /** The settings stored for this token (a copy; empty when none were uploaded). */
    public static Map<String, Object> profile(String token) {
        Map<String, Object> row = Store.get("setting/" + token, "profile");
        return row == null ? new LinkedHashMap<>() : new LinkedHashMap<>(row);
    }

    /** One feedback text, kept with the sender's token. */
    static String feedback(Req req) {
        String content = req.get("content", "").trim();
        if (content.isEmpty()) {
            return ChServer.err(1001, "feedback is empty");
        }
        Map<String, Object> row = Store.row("id", Store.nextId(), "content", content, "token", req.token(),
                "time", System.currentTimeMillis() / 1000);
        return ChServer.ok(Store.put("feedback", String.valueOf(row.get("id")), row));
    }
}
