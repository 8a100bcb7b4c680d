// Stand-in for the app server: the start and home-tab calls (app version, per-smoke and day-record uploads, the
// user's brand store, photo upload).
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Per-user tables (the user is the token the app sends; "" when logged out):
 * "smokedata/TOKEN" day records by "y-m-d", "onesmokedata/TOKEN" per-smoke records, "cigastore/TOKEN" brand items by
 * barcode. Uploaded photos are kept as files under /ch/upload/.
 */
public class CoreCalls {
    /** Day-record fields of smokedata/upload_history.action (all whole numbers). */
    static final String[] DAY_FIELDS = {"timeYear", "timeMonth", "timeDay", "smokeCo", "filterCo", "smokeNicotine",
        "filterNicotine", "smokeTar", "filterTar", "smokeTimes", "smokeAmount", "settingAmount", "filterRate", "cost",
        "breathingCapacity", "score", "type"};
    /** Number fields of onesmokedata/uploadinfo.action (rawData and smokeDate stay text). */
    static final String[] SMOKE_NUMBERS = {"smokeTimes", "smokeTime", "localPressure", "smokePressure",
        "smokeTemperature", "smokeAmount", "settingAmount", "filterRate", "cost", "lat", "lng"};

    static void register() {
        ChServer.route("/ch/appinfo/version.action", CoreCalls::version);
        ChServer.route("/ch/onesmokedata/uploadinfo.action", CoreCalls::uploadSmoke);
        ChServer.route("/ch/smokedata/upload_history.action", CoreCalls::uploadHistory);
        ChServer.route("/ch/cigastore/upload_data.action", CoreCalls::uploadStore);
        ChServer.route("/ch/cigastore/all_data.action", CoreCalls::allStore);
        ChServer.route("/ch/appupload/img_single.action", CoreCalls::uploadImage);
    }

    /** The latest released version (data file appinfo.json); the app compares it with its own versionCode. */
    static String version(Req req) {
        return ChServer.ok(Data.object("appinfo.json"));
    }

    /** One smoke as the holder measured it; kept with a new id. */
    static String uploadSmoke(Req req) {
        Map<String, Object> row = Store.row("id", Store.nextId(), "rawData", req.get("rawData"),
                "smokeDate", req.get("smokeDate"));
        numbers(req, row, SMOKE_NUMBERS);
        return ChServer.ok(Store.put("onesmokedata/" + req.token(), String.valueOf(row.get("id")), row));
    }

    /** One day's record; a later upload of the same day replaces it. */
    static String uploadHistory(Req req) {
        Map<String, Object> row = Store.row();
        numbers(req, row, DAY_FIELDS);
        String day = req.get("timeYear") + "-" + req.get("timeMonth") + "-" + req.get("timeDay");
        return ChServer.ok(Store.put("smokedata/" + req.token(), day, row));
    }

    /** The day records uploaded under this token, oldest first (for smokedata/all_data.action). */
    public static List<Map<String, Object>> dayRecords(String token) {
        return Store.rows("smokedata/" + token);
    }

    /** A brand in the user's store, by barcode (status and the app's update time). */
    static String uploadStore(Req req) {
        String barcode = req.get("barcode");
        if (barcode == null || barcode.isEmpty()) {
            return ChServer.err(1001, "barcode missing");
        }
        Map<String, Object> row = Store.row("barcode", barcode, "status", (long) req.getInt("status", 0),
                "updateTime", (long) req.getInt("updateTime", 0));
        return ChServer.ok(Store.put("cigastore/" + req.token(), barcode, row));
    }

    /** The user's store, one page (start = page index). */
    static String allStore(Req req) {
        if (UserCalls.account(req.token()) == null) {
            return ChServer.err(1003, "not logged in");
        }
        return ChServer.ok(Store.page(Store.rows("cigastore/" + req.token()), req));
    }

    /** Keeps the uploaded picture and answers its URL (info is the URL text). */
    static String uploadImage(Req req) {
        if (req.files.isEmpty()) {
            return ChServer.err(1001, "no file");
        }
        byte[] data = req.files.containsKey("fileField") ? req.files.get("fileField")
                : new ArrayList<>(req.files.values()).get(0);
        String path = "/ch/upload/" + Store.nextId() + "." + req.get("picSuffix", "jpg");
        Store.putFile(path, data);
        return ChServer.ok(req.origin() + path);
    }

    /** Copies the named parameters into row as numbers (Long, or Double when they have a fraction). */
    static void numbers(Req req, Map<String, Object> row, String... keys) {
        for (String k : keys) {
            String v = req.get(k);
            if (v == null) {
                continue;
            }
            try {
                row.put(k, Long.parseLong(v.trim()));
            } catch (NumberFormatException e) {
                try {
                    row.put(k, Double.parseDouble(v.trim()));
                } catch (NumberFormatException e2) {
                    row.put(k, v);
                }
            }
        }
    }
}
