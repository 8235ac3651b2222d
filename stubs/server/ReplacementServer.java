package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend (the ".../HdFdlApp/" service), which can't be had here.
 * A small JDK HTTP server on 127.0.0.1 that serves, under /HdFdlApp/, every endpoint the app
 * calls, with the paths, parameter names and reply fields its code uses. Every endpoint works
 * on the one in-memory {@link Store}; replies are {success, errorMsg, map}.
 * Requests may carry form fields (body or query string), a JSON body or a multipart upload.
 * Run alone (see the README): mvn -q test-compile exec:java -Dexec.mainClass=stubs.server.ReplacementServer
 * -Dexec.classpathScope=test [-Dexec.arguments=port], from the project root, which holds
 * stubs/server/seed.json.
 */
public class ReplacementServer {

    /** One endpoint: gets the parsed request, returns a reply map (sent as JSON) or a {@link Raw}. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** A parsed request: path below /HdFdlApp/, all parameters as text, uploaded files by part name. */
    public static final class Req {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter, trimmed; null when absent or blank. */
        public String p(String name) {
            String v = params.get(name);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        public int i(String name, int def) {
            try {
                return Integer.parseInt(p(name));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    public static final class Upload {
        public final String filename, contentType;
        public final byte[] bytes;

        Upload(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A reply that is not JSON (a stored file, the map page). */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final String ROOT = "/HdFdlApp/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    /** Prints one line per request (main turns it on). SMS codes are printed in any case. */
    public volatile boolean logRequests;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> routes = new HashMap<>();

    private ReplacementServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        new AccountApi(store, routes);
        new FilingApi(store, routes);
        new FileApi(store, routes);
        new SiteApi(store, routes);
        new InOutApi(store, routes);
        new BlackListApi(store, routes);
        new MapPage(store, routes);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seeds of stubs/server/seed.json. */
    public static ReplacementServer start(int port) {
        return start(port, Store.load(Paths.get("stubs/server/seed.json")));
    }

    public static ReplacementServer start(int port, Store store) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            ReplacementServer server = new ReplacementServer(http, store);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8200);
        server.logRequests = true;
        System.out.println("Replacement server on http://127.0.0.1:" + server.port() + ROOT);
    }

    // ---------------------------------------------------------------- request handling

    private void exchange(HttpExchange ex) throws IOException {
        String path = normalize(ex.getRequestURI().getPath());
        Req req = null;
        Raw raw;
        try {
            req = parse(ex, path);
            Endpoint endpoint = path == null ? null : routes.get(path);
            if (endpoint == null && path != null && path.startsWith(FileApi.DIR)) endpoint = routes.get(FileApi.DIR);
            if (endpoint == null) {
                raw = json(404, fail("接口不存在：" + ex.getRequestURI().getPath()));
            } else {
                synchronized (store) { // the reply is written out while the rows can't change
                    Object out = endpoint.handle(req);
                    raw = out instanceof Raw ? (Raw) out : json(200, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            raw = json(500, fail("服务器内部错误：" + e));
        }
        if (logRequests) {
            String what = raw.contentType.startsWith("application/json") ? new String(raw.bytes, StandardCharsets.UTF_8)
                    : raw.status + " " + raw.contentType;
            System.out.println("[server] " + ex.getRequestMethod() + " " + path + " "
                    + (req == null ? "" : masked(req.params)) + (req == null || req.files.isEmpty() ? "" : " files=" + req.files.keySet())
                    + " -> " + (what.length() > 300 ? what.substring(0, 300) + "…" : what));
        }
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes);
        }
    }

    private static Raw json(int status, Object reply) {
        return new Raw(status, "application/json;charset=UTF-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * "/HdFdlApp/X" -> "X"; also takes "//HdFdlApp/X" and the old screens' "/HdFdlApp/HdFdlApp/X".
     * Null for a path outside /HdFdlApp/.
     */
    static String normalize(String path) {
        String p = path.replaceAll("/{2,}", "/");
        if (!p.startsWith(ROOT)) return null;
        while (p.startsWith(ROOT)) p = p.substring(ROOT.length() - 1);
        return p.substring(1);
    }

    private static Req parse(HttpExchange ex, String path) throws IOException {
        Req req = new Req(ex.getRequestMethod(), path);
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && boundary.find()) {
            parseMultipart(body, boundary.group(1), req);
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) { // JSON, whatever the header says (some callers label JSON as a form)
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    req.params.put(e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            } else {
                parseForm(text, req.params);
            }
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = group("[;\\s]name=\"([^\"]*)\"", head);
            String filename = group("filename=\"([^\"]*)\"", head);
            if (name != null) {
                if (filename != null) {
                    req.files.put(name, new Upload(filename, group("(?im)^content-type:\\s*(\\S+)", head), content));
                } else {
                    req.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String group(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String masked(Map<String, String> params) {
        Map<String, String> copy = new LinkedHashMap<>(params);
        copy.replaceAll((k, v) -> k.toLowerCase().contains("password") ? "***" : v);
        return copy.toString();
    }

    // ---------------------------------------------------------------- replies

    /** An ordered map from key, value pairs. */
    public static Map<String, Object> kv(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) m.put((String) pairs[i], pairs[i + 1]);
        return m;
    }

    public static Map<String, Object> ok(Map<String, ?> map) {
        return ok(map, null);
    }

    /** success true; errorMsg is still shown by some screens when a list is empty. */
    public static Map<String, Object> ok(Map<String, ?> map, String errorMsg) {
        return kv("success", true, "errorMsg", errorMsg, "map", map);
    }

    public static Map<String, Object> fail(String errorMsg) {
        return kv("success", false, "errorMsg", errorMsg, "map", new LinkedHashMap<>());
    }

    /**
     * One page of rows as the paged screens read it: {pageNum, pageSize, pageCount, start, areaNum
     * (all rows), map: {list}}. pageNum and pageSize come from the request.
     */
    public static Map<String, Object> page(List<? extends Map<String, Object>> rows, Req req, int defaultSize) {
        int size = Math.max(1, req.i("pageSize", defaultSize));
        int num = Math.max(1, req.i("pageNum", 1));
        int start = Math.min((num - 1) * size, rows.size());
        List<Object> list = new ArrayList<>(rows.subList(start, Math.min(start + size, rows.size())));
        return kv("pageNum", num, "pageSize", size, "pageCount", (rows.size() + size - 1) / size,
                "start", start, "areaNum", rows.size(), "map", kv("list", list));
    }
}
