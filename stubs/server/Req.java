// Stand-in for the app server (vendor.example / api.example / service.example, "/ch/..."): one parsed request.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request as the app sent it: the full URL, its path, and the query/form/multipart parameters. */
public class Req {
    public final String method;
    /** Full URL as the app asked for it, e.g. http://vendor.example/ch/appinfo/version.action?x=1 */
    public final String url;
    /** Path only, e.g. /ch/appinfo/version.action */
    public final String path;
    /** Text parameters (query string, url-encoded form, multipart text parts). */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** File parameters of a multipart body: name -> bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** File parameters of a multipart body: name -> file name the app sent. */
    public final Map<String, String> fileNames = new LinkedHashMap<>();

    Req(String method, String url, String path) {
        this.method = method;
        this.url = url;
        this.path = path;
    }

    /** A text parameter, or null. */
    public String get(String key) {
        return params.get(key);
    }

    public String get(String key, String def) {
        String v = params.get(key);
        return v == null ? def : v;
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(params.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public long getLong(String key, long def) {
        try {
            return Long.parseLong(params.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public double getDouble(String key, double def) {
        try {
            return Double.parseDouble(params.get(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** The session token the app sends with every call ("" when logged out). */
    public String token() {
        return get("token", "");
    }

    /** "scheme://host" of the URL the app used, for URLs the reply hands back (e.g. a stored photo). */
    public String origin() {
        int i = url.indexOf("://");
        if (i < 0) {
            return "http://api.example";
        }
        int j = url.indexOf('/', i + 3);
        return j < 0 ? url : url.substring(0, j);
    }
}
