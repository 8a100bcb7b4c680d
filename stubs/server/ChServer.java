// Stand-in for the app server the app calls at http://vendor.example/ch/..., http://api.example/ch/... and
// https://service.example/ch/... (not reachable): a small HTTP server on 127.0.0.1 that answers the "/ch/..." calls in
// the JSON form the app's handlers read ({"ret":0,"errMsg":"","info":...}), stores what it is sent (Store) and answers
// from that and from the data files under stubs/server/data/ (Data).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app reaches it as an HTTP proxy: the request line holds the whole URL (http://vendor.example/ch/... or
 * https://service.example/ch/...); calls are routed by the path only.
 * <p>
 * Areas add calls in their XxxCalls.register(): {@code ChServer.route("/ch/a/b.action", req -> ChServer.ok(info));}
 */
public class ChServer {
    /** Gson for replies and data files: whole numbers stay whole (1, not 1.0), nulls are written. */
    public static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .serializeNulls().disableHtmlEscaping().create();

    private static final Map<String, Call> ROUTES = new ConcurrentHashMap<>();
    /** The full URL (scheme included) of the last request to each path. */
    public static final Map<String, String> LAST_URL = new ConcurrentHashMap<>();
    private static boolean registered;
    private static HttpServer server;
    private static ExecutorService pool;

    /** Starts the server on 127.0.0.1:port (0 = any free port, see port()). Registers every area's calls once. */
    public static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        if (!registered) {
            registered = true;
            CoreCalls.register();
            CommunityCalls.register();
            ArticleCalls.register();
            UserCalls.register();
            SettingCalls.register();
            MomentsCalls.register();
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new RuntimeException("server stand-in: cannot listen on 127.0.0.1:" + port, e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ch-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", ChServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
        }
    }

    /** The port it listens on (-1 when stopped). */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Runs the server alone until killed: java server.ChServer [port] (default 8089). */
    public static void main(String[] a) {
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 8089;
        start(port);
        System.out.println("server stand-in listening on 127.0.0.1:" + port()
                + " (use it as the HTTP proxy; -Dcigaretteholder.server=127.0.0.1:" + port() + ")");
    }

    /** Adds (or replaces) the call answering this path, e.g. "/ch/appinfo/version.action". */
    public static void route(String path, Call call) {
        ROUTES.put(path, call);
    }

    /** {"ret":0,"errMsg":"","info":info} */
    public static String ok(Object info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", 0);
        m.put("errMsg", "");
        m.put("info", info);
        return GSON.toJson(m);
    }

    /** {"ret":ret,"errMsg":msg,"info":null} */
    public static String err(int ret, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ret", ret);
        m.put("errMsg", msg);
        m.put("info", null);
        return GSON.toJson(m);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String url = uri.toString();
            if (!url.contains("://")) {
                String host = ex.getRequestHeaders().getFirst("Host");
                url = "http://" + (host == null ? "api.example" : host) + url;
            }
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            Req req = new Req(ex.getRequestMethod(), url, path);
            LAST_URL.put(path, url);
            parseForm(uri.getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && type != null) {
                if (type.toLowerCase().startsWith("multipart/form-data")) {
                    parseMultipart(body, type, req);
                } else if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), req);
                }
            }
            Call call = ROUTES.get(path);
            if (call != null) {
                send(ex, 200, "application/json; charset=UTF-8", call.answer(req).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] file = Store.file(path);
            if (file == null && path.startsWith("/ch/cigaimg/")) {
                file = Png.solid(path);
            }
            if (file != null) {
                send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                return;
            }
            send(ex, 404, "application/json; charset=UTF-8", err(404, "no such call: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8", err(500, String.valueOf(t)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String s, Req req) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            req.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data (what loopj sends when RequestParams holds a File): text parts and file parts. */
    private static void parseMultipart(byte[] body, String type, Req req) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).trim();
        if (boundary.indexOf(';') >= 0) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, data, 0, data.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (name != null) {
                if (fileName != null) {
                    req.files.put(name, data);
                    req.fileNames.put(name, fileName);
                } else {
                    req.params.put(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        for (String part : head.split("[;\r\n]")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) {
                String v = p.substring(key.length() + 1);
                return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
